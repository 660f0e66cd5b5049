package com.ibm.ega.android.communication.models.dto

import com.ibm.health.common.annotations.KeepFields

/***
 * DTO describing a message error
 */
data class ErrorMessageDTO(
        val code: Int?,
        val traceId: String?,
        val message: String?,
        val description: String?
) : KeepFields

package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.health.common.annotations.KeepFields

/**
 * A data pool (its JSON value) and the subscription status (its name).
 */
data class DataPoolSubscriptionDTO(
    val dataPool: String?,
    val status: String?
) : KeepFields

/*
 * Holds a detail entry: a sequence number, plus a service code and net amount that are both
 * annotated Encrypted through ED.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields


data class DetailDTO(
        val sequence: Int?,
        @ED val service: CodeableConceptDTO?,
        @ED val net: MoneyDTO?
) : KeepFields

/*
 * Describes one item as a data class of nullable fields, where sequence is an Int and stays
 * unmarked while every other field carries @Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * Only bodySite defaults to null, so callers may leave it out, but every other argument must be
 * passed, even when its value is null.
 */
data class ItemDTO(
    val sequence: Int?,
    @Encrypted
    val detail: List<DetailDTO>?,
    @Encrypted
    val net: MoneyDTO?,
    @Encrypted
    val service: CodeableConceptDTO?,
    @Encrypted
    val serviceDate: Base64Value?,
    @Encrypted
    val quantity: QuantityDTO?,
    @Encrypted
    val encounter: List<ReferenceDTO>?,
    @Encrypted
    val bodySite: CodeableConceptDTO? = null
) : KeepFields

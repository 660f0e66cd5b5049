/*
 * Wire form of a ratio of two quantities; each side is marked @Encrypted and may be null.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class RatioDTO(
    @Encrypted val numerator: QuantityDTO?,
    @Encrypted val denominator: QuantityDTO?
) : KeepFields

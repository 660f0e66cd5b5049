/*
 * Bounds a range by low and high QuantityDTO values, each annotated @Encrypted and nullable, so
 * either end may be absent.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class RangeDTO (

    @Encrypted
    val low : QuantityDTO?,

    @Encrypted
    val high : QuantityDTO?


) : KeepFields

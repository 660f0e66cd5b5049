/*
 * Has the same low and high shape as RangeDTO, but with QuantityDTOPlain ends and no @Encrypted
 * annotations.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTOPlain
import com.ibm.health.common.annotations.KeepFields

data class RangeDTOPlain (

    val low : QuantityDTOPlain?,

    val high : QuantityDTOPlain?


) : KeepFields

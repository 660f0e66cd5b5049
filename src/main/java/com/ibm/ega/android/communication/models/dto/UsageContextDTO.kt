/*
 * Usage context that pairs a coding with a value given as a range, codeable concept or quantity,
 * each marked for encryption.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * No check limits how many of the three value fields are set.
 */
data class UsageContextDTO(
  @Encrypted val code: CodingDTO?,
  @Encrypted val valueRange: RangeDTO?,
  @Encrypted val valueCodeableConcept: CodeableConceptDTO?,
  @Encrypted val valueQuantity: QuantityDTO?
) : KeepFields

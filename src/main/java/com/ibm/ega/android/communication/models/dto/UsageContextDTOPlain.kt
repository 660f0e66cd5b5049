/*
 * Same four nullable fields as UsageContextDTO, using plain nested types without Encrypted
 * markers.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.ega.android.communication.models.dto.coding.CodingDTOPlain
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTOPlain
import com.ibm.health.common.annotations.KeepFields

/**
 * Declared as a plain class, not a data class, so equals compares references and no copy method is
 * generated.
 */
class UsageContextDTOPlain(
  val code: CodingDTOPlain?,
  val valueRange: RangeDTOPlain?,
  val valueCodeableConcept: CodeableConceptDTOPlain?,
  val valueQuantity: QuantityDTOPlain?
) : KeepFields

/*
 * Repeat schedule values, in plain nested types, used by the plain timing model.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.health.common.annotations.KeepFields

/**
 * An omitted count is null, and omitted lists are empty rather than null.
 */
data class RepeatDTOPlain(
  val frequency: Int?,
  val period: Double?,
  val periodUnit: PeriodUnitDTOPlain?,
  val count: Int? = null,
  val timeOfDay: List<String>? = listOf(),
  val dayOfWeek: List<String>? = listOf()
) : KeepFields

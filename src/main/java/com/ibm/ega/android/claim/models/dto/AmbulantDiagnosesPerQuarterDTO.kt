/*
 * Carries a quarter, a year and a number, each of which may be null.
 */
package com.ibm.ega.android.claim.models.dto

import com.ibm.health.common.annotations.KeepFields

data class AmbulantDiagnosesPerQuarterDTO(
    val quarter: Int?,
    val year: Int?,
    val number: Int?
) : KeepFields

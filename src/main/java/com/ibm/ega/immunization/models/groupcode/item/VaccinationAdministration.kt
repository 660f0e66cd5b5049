/*
 * One given vaccination: its vaccine code and when it was given, as a zoned date-time.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import org.threeten.bp.ZonedDateTime

data class VaccinationAdministration (
    val dateOfAdministration: ZonedDateTime,
    val vaccineCode : CodeableConcept
)

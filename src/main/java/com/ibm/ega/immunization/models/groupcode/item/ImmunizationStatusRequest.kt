/*
 * Input for a status query: the vaccinations given so far, plus the patient's birth date and
 * gender.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.common.model.Gender
import org.threeten.bp.LocalDate

data class ImmunizationStatusRequest(
    val vaccinationAdministrations: List<VaccinationAdministration>,
    val birthDate: LocalDate,
    val gender: Gender
)

/*
 * Request body with vaccination administrations, birth date and gender; the administrations list
 * defaults to empty in the constructor.
 */
package com.ibm.ega.immunization.models.groupcode.dto

import com.ibm.health.common.annotations.KeepFields

data class ImmunizationStatusRequestDTO(
        val vaccinationAdministrations: List<VaccinationAdministrationDTO>? = listOf(),
        val birthDate: String?,
        val gender: String?
) : KeepFields

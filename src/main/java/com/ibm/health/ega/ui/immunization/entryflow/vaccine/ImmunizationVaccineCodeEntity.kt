/*
 * Store entity holding a list of immunization vaccine codes, which is empty unless one is given.
 */
package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class ImmunizationVaccineCodeEntity(
    val vaccineCodes: List<ImmunizationVaccineCode> = listOf()
) : StoreEntity

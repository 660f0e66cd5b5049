/*
 * Converts one VaccinationAdministration into the DTO form that ImmunizationStatusRequestConverter
 * places into each status request. The administration date goes through toDtoValue and the vaccine
 * code through the plain codeable concept converter.
 */
package com.ibm.ega.immunization.converter

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.immunization.models.groupcode.dto.VaccinationAdministrationDTO
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VaccinationAdministrationConverter @Inject constructor(private val codeableConceptPlainConverter: CodeableConceptPlainConverter)
    : ModelConverter<VaccinationAdministrationDTO, VaccinationAdministration> {

    override fun from(objOf: VaccinationAdministration): VaccinationAdministrationDTO {
        // Both fields are read without null checks, so the model must supply a date and a vaccine
        // code.
        return VaccinationAdministrationDTO(
                dateOfAdministration = objOf.dateOfAdministration.toDtoValue(),
                vaccinationCode = codeableConceptPlainConverter.from(objOf.vaccineCode)
        )
    }

    override fun to(objFrom: VaccinationAdministrationDTO): VaccinationAdministration = TODO("not implemented")

}

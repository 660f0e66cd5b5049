/*
 * Builds the request body for the immunization status service from an ImmunizationStatusRequest.
 * Each vaccination administration is passed through the injected
 * VaccinationAdministrationConverter, the birth date becomes an ISO local date string and the
 * gender its enum constant name. Only this outgoing direction is supported.
 */
package com.ibm.ega.immunization.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationStatusRequestDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusRequest

import javax.inject.Inject
import javax.inject.Singleton

import org.threeten.bp.format.DateTimeFormatter

@Singleton
class ImmunizationStatusRequestConverter @Inject constructor(private val vaccinationAdministrationConverter: VaccinationAdministrationConverter)
    : ModelConverter<ImmunizationStatusRequestDTO, ImmunizationStatusRequest> {

    override fun from(objOf: ImmunizationStatusRequest): ImmunizationStatusRequestDTO = ImmunizationStatusRequestDTO(
            vaccinationAdministrations = objOf.vaccinationAdministrations.map { vaccinationAdministrationConverter.from(it) },
            birthDate = objOf.birthDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
            gender = objOf.gender.name
    )

    override fun to(objFrom: ImmunizationStatusRequestDTO): ImmunizationStatusRequest {
        // Responses have a different shape, so this direction throws an IllegalStateException
        // every time it is called.
        throw IllegalStateException("To convert the response of the immunization service use the ImmunizationStatusResponseConverter instead.")
    }

}

/*
 * Turns a response of the immunization status service into an ImmunizationStatusItem. The vaccine
 * code and the status are mandatory and their absence raises an IllegalStateException, while the
 * due date is optional. The reverse direction is not supported and throws an
 * IllegalStateException.
 */
package com.ibm.ega.immunization.converter

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationStatusResponseDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusItem

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationStatusResponseConverter @Inject constructor(private val codeableConceptPlainConverter: CodeableConceptPlainConverter)
    : ModelConverter<ImmunizationStatusResponseDTO, ImmunizationStatusItem> {

    override fun from(objOf: ImmunizationStatusItem): ImmunizationStatusResponseDTO {
        // This direction throws unconditionally, since requests are built by the request
        // converter.
        throw IllegalStateException("To convert the request of the immunization service use the ImmunizationStatusRequestConverter instead.")
    }

    override fun to(objFrom: ImmunizationStatusResponseDTO): ImmunizationStatusItem {
        // The code is converted with the plain converter, unlike the wrapped values in
        // ImmunizationConverter.
        val code = objFrom.vaccineCode?.let { codeableConceptPlainConverter.to(it) } ?: throw IllegalStateException("The code of the ImmunizationStatusResponseDTO has to be not null.")
        // valueOf requires the string to match an ImmunizationStatus constant name exactly,
        // otherwise it throws an IllegalArgumentException; a null status throws the
        // IllegalStateException instead.
        val status = objFrom.immunizationStatus?.let { ImmunizationStatus.valueOf(it) }
                ?: throw IllegalStateException("The status of the ImmunizationStatusResponseDTO has to be not null.")
        // A missing due date stays null.
        val dueDate = objFrom.dueDate?.toLocalDate()

        return ImmunizationStatusItem(immunizationStatus = status, vaccineCode = code, dueDate = dueDate)
    }

}

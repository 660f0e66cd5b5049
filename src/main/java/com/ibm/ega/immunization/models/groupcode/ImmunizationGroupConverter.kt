/*
 * Converts immunization group DTOs into ImmunizationGroup items, in one direction only. Each DTO
 * code is mapped by the injected CodeableConcept converter into one ImmunizationGroupCode.
 */
package com.ibm.ega.immunization.models.groupcode

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationGroupDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupCode

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationGroupConverter @Inject constructor(private val codeableConceptConverter: ModelConverter<CodeableConceptDTOPlain, CodeableConcept>) :
    ModelConverter<ImmunizationGroupDTO, ImmunizationGroup> {

    /**
     * Converting a group back to a DTO always throws UnsupportedOperationException, so this
     * converter cannot serve a write path.
     */
    override fun from(objOf: ImmunizationGroup): ImmunizationGroupDTO {
        throw UnsupportedOperationException("from is not supported for ImmunizationGroup because we can not save them in the backend.")
    }

    override fun to(objFrom: ImmunizationGroupDTO): ImmunizationGroup {
        // Only a missing groupName aborts the mapping, with MappingException. A null stiko becomes
        // false and null codes become an empty list, so a DTO holding just a name maps to a group
        // with no codes.
        return ImmunizationGroup(
            objFrom.groupName ?: throw NetworkError.MappingException("GroupName of ImmunizationGroupDTO is null."),
            objFrom.stiko ?: false,
            (objFrom.codes ?: listOf()).map { ImmunizationGroupCode(codeableConceptConverter.to(it)) }
        )
    }
}

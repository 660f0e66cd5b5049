/*
 * Turns a domain checkup examination into its request DTO and supports only that direction, since
 * the reverse call always throws. The date goes through toDtoValue, and the optional activity
 * definition code goes through the plain codeable-concept converter.
 */
package com.ibm.ega.android.procedure.converter

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.procedure.models.dto.CheckupExaminationDTO
import com.ibm.ega.android.procedure.models.item.CheckupExamination
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheckupExaminationConverter @Inject constructor(private val codeablePlainConverter: CodeableConceptPlainConverter) :
    ModelConverter<CheckupExaminationDTO, CheckupExamination> {

    override fun from(objOf: CheckupExamination) = CheckupExaminationDTO(
        procedureDate = objOf.procedureDate.toDtoValue(),
        activityDefinitionCode = objOf.activityDefinitionCode?.let { codeablePlainConverter.from(it) }
    )

    /**
     * Always throws IllegalStateException, because service responses are read into CheckupStatus
     * by CheckupStatusResponseConverter instead.
     */
    override fun to(objFrom: CheckupExaminationDTO): CheckupExamination =
        throw IllegalStateException("To convert the response of the preventativeCare service use the CheckupStatusResponseConverter instead.")
}

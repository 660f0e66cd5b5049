/*
 * Maps a questionnaire section between DTO and item. It copies linkId, title and warning text one
 * to one and hands each form to FormConverter, keeping the forms in their original order.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireSectionDTO
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuestionnaireSectionConverter @Inject constructor(
    private val formConverter: FormConverter
) : ModelConverter<QuestionnaireSectionDTO, QuestionnaireSection> {

    /**
     * The item's forms list is mapped without a null check, and each element goes through
     * formConverter.from.
     */
    override fun from(objOf: QuestionnaireSection): QuestionnaireSectionDTO {
        return QuestionnaireSectionDTO(
            linkId = objOf.linkId,
            title = objOf.title,
            additionalWarningText = objOf.additionalWarningText,
            forms = objOf.forms.map(formConverter::from)
        )
    }

    /**
     * A null linkId stops the mapping with MappingException. Null forms become an empty list, so a
     * DTO without forms still yields a section.
     */
    override fun to(objFrom: QuestionnaireSectionDTO): QuestionnaireSection {
        return QuestionnaireSection(
            linkId = objFrom.linkId ?: throw NetworkError.MappingException("linkId must be not null"),
            title = objFrom.title,
            additionalWarningText = objFrom.additionalWarningText,
            forms = objFrom.forms?.map(formConverter::to)?: listOf()
        )
    }

}

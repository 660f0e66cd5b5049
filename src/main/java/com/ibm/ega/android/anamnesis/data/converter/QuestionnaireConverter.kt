/*
 * Maps a whole questionnaire between domain model and transfer object. Each section goes through
 * QuestionnaireSectionConverter, and the status enum is translated through its raw string. version
 * and title are copied unchanged in both directions.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO
import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireType
import com.ibm.ega.android.communication.converter.ModelConverter
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts an [Questionnaire] to [QuestionnaireDTO] and vice versa.
 */
@Singleton
class QuestionnaireConverter @Inject constructor(
    private val questionnaireSectionConverter: QuestionnaireSectionConverter
) : ModelConverter<QuestionnaireDTO, Questionnaire> {

    /**
     * sections is non-null on the domain side and is mapped directly, while status is sent as its
     * rawType string.
     */
    override fun from(objOf: Questionnaire): QuestionnaireDTO {
        return objOf.run {
            QuestionnaireDTO(
                version = version,
                title = title,
                status = status.rawType,
                sections = sections.map { questionnaireSectionConverter.from(it) }
            )
        }
    }

    /**
     * A missing status is replaced by UNKNOWN's rawType before it goes through fromString, so
     * parsing always gets a string. Missing sections become an empty list, so a DTO with neither
     * field still yields a Questionnaire.
     */
    override fun to(objFrom: QuestionnaireDTO): Questionnaire {
        return objFrom.run {
            Questionnaire(
                version = version,
                title = title,
                status = QuestionnaireType.fromString(status ?: QuestionnaireType.UNKNOWN.rawType),
                sections = sections?.map { questionnaireSectionConverter.to(it) } ?: listOf()
            )
        }
    }

}

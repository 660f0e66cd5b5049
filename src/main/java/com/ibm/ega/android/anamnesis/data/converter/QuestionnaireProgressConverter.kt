/*
 * Maps a questionnaire's progress value and its last-update timestamp between domain model and
 * transfer object. It needs no collaborators, so the injected constructor takes no arguments.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireProgress
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts an [QuestionnaireProgress] to [QuestionnaireProgressDTO] and vice versa.
 */
@Singleton
class QuestionnaireProgressConverter @Inject constructor() :
    ModelConverter<QuestionnaireProgressDTO, QuestionnaireProgress> {

    /**
     * progress is copied as it is. The timestamp is converted with toDtoValue only when present,
     * so a null lastUpdated stays null.
     */
    override fun from(objOf: QuestionnaireProgress): QuestionnaireProgressDTO {
        return QuestionnaireProgressDTO(
            progress = objOf.progress,
            lastUpdated = objOf.lastUpdated?.toDtoValue()
        )
    }

    /**
     * Incoming, progress is required, and a null value throws MappingException. A missing
     * lastUpdated stays null, and a present one is parsed by toZonedDateTime.
     */
    override fun to(objFrom: QuestionnaireProgressDTO): QuestionnaireProgress {
        return objFrom.run {
            QuestionnaireProgress(
                progress = progress
                    ?: throw NetworkError.MappingException("Progress can't be null for QuestionnaireProgressDTO"),
                lastUpdated = lastUpdated?.toZonedDateTime()
            )
        }
    }

}

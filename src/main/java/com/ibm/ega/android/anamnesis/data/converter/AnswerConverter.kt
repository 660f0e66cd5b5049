/*
 * Maps an answer between its domain model and its transfer object in both directions, passing each
 * nested value through AnswerValueConverter. linkId is wrapped with plainStringToBase64Value on
 * the way out and read back through decoded on the way in, so the two directions mirror each
 * other.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.AnswerDTO
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts an [Answer] to [AnswerDTO] and vice versa.
 */
@Singleton
class AnswerConverter @Inject constructor(
    private val answerValueConverter: AnswerValueConverter
) : ModelConverter<AnswerDTO, Answer> {

    /**
     * A null answerValues list stays null in the DTO instead of becoming an empty list.
     */
    override fun from(objOf: Answer): AnswerDTO {
        return AnswerDTO(
            linkId = objOf.linkId.plainStringToBase64Value(),
            answerValues = objOf.answerValues?.map { answerValueConverter.from(it) }
        )
    }

    /**
     * A null linkId, or a null decoded linkId, throws MappingException. Missing answerValues
     * become an empty list, so a null list does not survive a round trip.
     */
    override fun to(objFrom: AnswerDTO): Answer {
        return Answer(
            linkId = objFrom.linkId?.decoded ?: throw NetworkError.MappingException("linkId must be not null"),
            answerValues = objFrom.answerValues?.map { answerValueConverter.to(it) } ?: listOf()
        )
    }
}

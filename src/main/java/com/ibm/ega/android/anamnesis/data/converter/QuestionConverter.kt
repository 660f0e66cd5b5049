/*
 * Maps a question between domain model and transfer object. Its options go through
 * CodingPlainConverter, and its two enum fields are converted to and from their raw string form.
 * Text fields and combinedLinkId are copied unchanged in both directions, and linkId is passed
 * through without wrapping.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.QuestionDTO
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionInputType
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.http.NetworkError
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts an [Question] to [QuestionDTO] and vice versa.
 */
@Singleton
class QuestionConverter @Inject constructor(
    private val codingPlainConverter: CodingPlainConverter
) : ModelConverter<QuestionDTO, Question> {

    /**
     * type and keyboardInputType are read without a null check and written as their rawType
     * strings. A null options list stays null.
     */
    override fun from(objOf: Question): QuestionDTO {
        return objOf.run {
            QuestionDTO(
                linkId = linkId,
                title = title,
                description = description,
                inline = inline,
                type = type.rawType,
                options = options?.map { codingPlainConverter.from(it) },
                additionalElementText = additionalElementText,
                additionalElementDescription = additionalElementDescription,
                keyboardInputType = keyboardInputType.rawType,
                combinedLinkId = combinedLinkId
            )
        }
    }

    /**
     * Incoming, a null linkId throws MappingException, a null inline becomes false, and a null
     * type or keyboardInputType falls back to UNKNOWN. Only a non-null string goes through
     * fromString. For example, a DTO with type null and inline null yields a Question with
     * QuestionType.UNKNOWN and inline false.
     */
    override fun to(objFrom: QuestionDTO): Question {
        return objFrom.run {
            Question(
                linkId = linkId ?: throw NetworkError.MappingException("linkId must be not null"),
                title = title,
                description = description,
                inline = inline ?: false,
                type = type?.let { QuestionType.fromString(it) } ?: QuestionType.UNKNOWN,
                options = options?.map { codingPlainConverter.to(it) },
                additionalElementText = additionalElementText,
                additionalElementDescription = additionalElementDescription,
                keyboardInputType = keyboardInputType?.let { QuestionInputType.fromString(it) }
                        ?: QuestionInputType.UNKNOWN,
                combinedLinkId = combinedLinkId
            )
        }
    }

}

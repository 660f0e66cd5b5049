/*
 * Maps a form between domain model and transfer object and passes each question to
 * QuestionConverter. Title, description and overview are copied unchanged. Unlike the answer
 * converters, this one passes linkId through as it is, with no wrapping.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.FormDTO
import com.ibm.ega.android.anamnesis.models.item.Form
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts an [Form] to [FormDTO] and vice versa.
 */
@Singleton
class FormConverter @Inject constructor(
    private val questionConverter: QuestionConverter
) : ModelConverter<FormDTO, Form> {

    /**
     * Outgoing, all fields are copied as they are, and a null questions list stays null.
     */
    override fun from(objOf: Form): FormDTO {
        return objOf.run {
            FormDTO(
                linkId = linkId,
                title = title,
                description = description,
                saveAnswer = saveAnswer,
                questions = questions?.map { questionConverter.from(it) },
                overview = overview
            )
        }
    }

    /**
     * Incoming, a null linkId throws MappingException and a null saveAnswer defaults to false.
     * Questions may stay null, unlike answerValues in AnswerConverter, which default to an empty
     * list.
     */
    override fun to(objFrom: FormDTO): Form {
        return objFrom.run {
            Form(
                linkId = linkId ?: throw NetworkError.MappingException("linkId must be not null"),
                title = title,
                description = description,
                saveAnswer = saveAnswer ?: false,
                questions = questions?.map { questionConverter.to(it) },
                overview = overview
            )
        }
    }
}

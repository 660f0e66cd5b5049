/*
 * Maps a single answer value between domain model and transfer object; the value may carry text,
 * codings, a date and a boolean. Outgoing, each scalar field is turned into a string and wrapped
 * with plainStringToBase64Value. Incoming, it is read back through decoded and parsed, and
 * CodingConverter handles each coding element. Every field is optional, and a null stays null in
 * both directions.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.AnswerValueDTO
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts an [AnswerValue] to [AnswerValueDTO] and vice versa.
 */
@Singleton
class AnswerValueConverter @Inject constructor(
    private val codingConverter: CodingConverter
) : ModelConverter<AnswerValueDTO, AnswerValue> {

    /**
     * Dates go through toDtoValue before they are wrapped, and booleans go through toString, so
     * true is sent as the wrapped string "true".
     */
    override fun from(objOf: AnswerValue): AnswerValueDTO {
        return AnswerValueDTO(
            valueString = objOf.valueString?.plainStringToBase64Value(),
            valueCoding = objOf.valueCoding?.map { codingConverter.from(it) },
            valueDate = objOf.valueDate?.toDtoValue()?.plainStringToBase64Value(),
            valueBoolean = objOf.valueBoolean?.toString()?.plainStringToBase64Value()
        )
    }

    /**
     * toBoolean on the decoded text yields true only for "true", ignoring case. Any other text,
     * such as "yes", becomes false rather than failing.
     */
    override fun to(objFrom: AnswerValueDTO): AnswerValue {
        return AnswerValue(
            valueCoding = objFrom.valueCoding?.map { codingConverter.to(it) },
            valueString = objFrom.valueString?.decoded,
            valueDate = objFrom.valueDate?.decoded?.toZonedDateTime(),
            valueBoolean = objFrom.valueBoolean?.decoded?.toBoolean()
        )
    }

}

/*
 * Converts a questionnaire response between the domain item and its DTO, delegating the
 * questionnaire reference, each answer and the meta block to the injected converters. from()
 * encodes the status raw type with plainStringToBase64Value, and to() reads it back through the
 * DTO status's decoded value, so the two directions agree on status. to() also builds a
 * ServerFlag.Synced from the meta timestamps and revision. Neither direction keeps state between
 * calls.
 */
package com.ibm.ega.android.anamnesis.data.converter

import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireAnswerStatus
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds only the three injected converters and no mutable state, so one shared instance can serve
 * every conversion.
 */
@Singleton
class QuestionnaireResponseResourceConverter @Inject constructor(private val metaConverter: MetaConverter,
                                                                 private val referenceConverter: ReferenceConverter,
                                                                 private val answerConverter: AnswerConverter) :
    ModelConverter<QuestionnaireResponseResourceDTO, QuestionnaireResponseResource> {
    /**
     * The two nulls are passed by position, so their meaning depends on the DTO constructor's
     * parameter order and changes if that order changes. Null answers and null meta stay null
     * here. to() turns null answers into an empty list, so an item with null answers comes back
     * with an empty list after a round trip.
     */
    override fun from(objOf: QuestionnaireResponseResource): QuestionnaireResponseResourceDTO = QuestionnaireResponseResourceDTO(
        referenceConverter.from(objOf.questionnaire),
        objOf.answers?.map(answerConverter::from),
        objOf.status.rawType.plainStringToBase64Value(),
        null,
        null,
        objOf.meta?.let(metaConverter::from)
    )

    /**
     * A missing id becomes "NONE" for both id and localIdentifier, and missing answers become an empty
     * list. A missing questionnaire reference throws MappingException. A missing status maps
     * through UNKNOWN's raw type, a missing sortDate falls back to lastUpdate, and a missing
     * revision makes the Synced flag "0".
     */
    override fun to(objFrom: QuestionnaireResponseResourceDTO): QuestionnaireResponseResource = QuestionnaireResponseResource(
        id = objFrom.id ?: "NONE",
        localIdentifier = objFrom.id ?: "NONE",
        questionnaire = objFrom.questionnaire?.let(referenceConverter::to)
            ?: throw NetworkError.MappingException("questionnaireReference can't be null"),
        answers = objFrom.answers?.map(answerConverter::to) ?: emptyList(),
        status = QuestionnaireAnswerStatus.fromString(
            objFrom.status?.decoded ?: QuestionnaireAnswerStatus.UNKNOWN.rawType),
        revision = objFrom.revision,
        meta = objFrom.metaInformation?.copy(
            sortDate = objFrom.metaInformation?.sortDate ?: objFrom.metaInformation?.lastUpdate
        )?.let(metaConverter::to),
        serverFlag = ServerFlag.Synced(objFrom.metaInformation?.created?.toZonedDateTime(),
            objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
            objFrom.revision ?: "0")
    )

}

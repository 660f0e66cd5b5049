/*
 * Maps suggestions between the domain Suggestion and its SuggestionDTO form, delegating the meta
 * block to the injected meta converter in both directions.
 */
package com.ibm.ega.condition.suggestion.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.condition.suggestion.models.dto.SuggestionDTO
import com.ibm.ega.condition.suggestion.models.dto.SuggestionStartDateDTO
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import javax.inject.Inject

class SuggestionConverter @Inject constructor(
    private val metaConverter: ModelConverter<MetaDTO, Meta>
) : ModelConverter<SuggestionDTO, Suggestion> {

    override fun from(objOf: Suggestion): SuggestionDTO {
        // The two leading fields are sent as null. Every start date keeps its slot: a null date
        // becomes a DTO entry with a null value, and the others are converted with toDtoValue and
        // then Base64 encoded.
        return SuggestionDTO(
            null,
            null,
            objOf.processedStartDates.map {
                SuggestionStartDateDTO(
                    it?.toDtoValue()?.plainStringToBase64Value()
                )
            }, objOf.meta?.let { metaConverter.from(it) })
    }


    override fun to(objFrom: SuggestionDTO): Suggestion {
        return Suggestion(
            objFrom.processedStartDates
                .mapNotNull {
                    // mapNotNull drops entries whose startDate or decoded value is missing, so
                    // three DTO dates with one empty yield two ZonedDateTimes.
                    it.startDate?.decoded?.toZonedDateTime()
                },
            objFrom.id ?: "NONE",
            objFrom.id ?: "NONE",
            meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        )
    }


}

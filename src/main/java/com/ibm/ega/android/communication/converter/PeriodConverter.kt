/*
 * Converts a period between its domain and DTO forms. Outgoing, each present bound becomes its DTO
 * string via toDtoValue and is wrapped with plainStringToBase64Value. Incoming, each decoded bound
 * is parsed with toZonedDateTime.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.PeriodDTO
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for [PeriodDTO] ↔ [Period].
 */
@Singleton
class PeriodConverter @Inject constructor() : ModelConverter<PeriodDTO, Period> {
    /**
     * Start and end are handled independently, so an open-ended period keeps its null bound.
     */
    override fun from(objOf: Period): PeriodDTO {
        val start = objOf.start?.toDtoValue()?.plainStringToBase64Value()
        val end = objOf.end?.toDtoValue()?.plainStringToBase64Value()
        return PeriodDTO(start, end)
    }

    override fun to(objFrom: PeriodDTO): Period {
        val start = objFrom.start?.decoded?.toZonedDateTime()
        val end = objFrom.end?.decoded?.toZonedDateTime()
        return Period(start, end)
    }
}

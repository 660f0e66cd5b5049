/*
 * Converts a period to and from its unwrapped DTO form. Each present bound goes through toDtoValue
 * going out and toZonedDateTime coming back, and null bounds stay null.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.PeriodDTOPlain
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for not encrypted [PeriodDTOPlain] ↔ [Period].
 */
@Singleton
class PeriodPlainConverter @Inject constructor() : ModelConverter<PeriodDTOPlain, Period> {
    /**
     * Named arguments keep start and end from being swapped if PeriodDTOPlain's parameter order
     * changes.
     */
    override fun from(objOf: Period): PeriodDTOPlain =
        PeriodDTOPlain(start = objOf.start?.toDtoValue(), end = objOf.end?.toDtoValue())

    override fun to(objFrom: PeriodDTOPlain): Period =
        Period(start = objFrom.start?.toZonedDateTime(), end = objFrom.end?.toZonedDateTime())
}

/*
 * Maps the seven period units one to one between the domain type and the unencrypted DTO units.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.PeriodUnitDTOPlain
import com.ibm.ega.android.communication.models.items.PeriodUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for not encrypted [PeriodUnitDTOPlain] ↔ [PeriodUnit].
 */
@Singleton
class PeriodUnitPlainConverter @Inject constructor() : ModelConverter<PeriodUnitDTOPlain, PeriodUnit> {
    /**
     * Here PeriodUnit values are matched by equality rather than with `is`, which works as long as
     * each unit is a single object. For example, WEEK maps to PeriodUnitDTOPlain.WEEK and back to
     * WEEK.
     */
    override fun from(objOf: PeriodUnit): PeriodUnitDTOPlain = when (objOf) {
        PeriodUnit.SECOND -> PeriodUnitDTOPlain.SECOND
        PeriodUnit.MINUTE -> PeriodUnitDTOPlain.MINUTE
        PeriodUnit.HOUR -> PeriodUnitDTOPlain.HOUR
        PeriodUnit.DAY -> PeriodUnitDTOPlain.DAY
        PeriodUnit.WEEK -> PeriodUnitDTOPlain.WEEK
        PeriodUnit.MONTH -> PeriodUnitDTOPlain.MONTH
        PeriodUnit.YEAR -> PeriodUnitDTOPlain.YEAR
    }

    /**
     * There is no else branch, so a new PeriodUnitDTOPlain value needs a branch here before this
     * compiles.
     */
    override fun to(objFrom: PeriodUnitDTOPlain): PeriodUnit = when (objFrom) {
        PeriodUnitDTOPlain.SECOND -> PeriodUnit.SECOND
        PeriodUnitDTOPlain.MINUTE -> PeriodUnit.MINUTE
        PeriodUnitDTOPlain.HOUR -> PeriodUnit.HOUR
        PeriodUnitDTOPlain.DAY -> PeriodUnit.DAY
        PeriodUnitDTOPlain.WEEK -> PeriodUnit.WEEK
        PeriodUnitDTOPlain.MONTH -> PeriodUnit.MONTH
        PeriodUnitDTOPlain.YEAR -> PeriodUnit.YEAR
    }
}

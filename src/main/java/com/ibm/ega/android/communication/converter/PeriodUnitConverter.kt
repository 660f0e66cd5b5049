/*
 * Maps each of the seven period units one to one between the domain type and its DTO counterpart.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.PeriodUnitDTO
import com.ibm.ega.android.communication.models.items.PeriodUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for [PeriodUnitDTO] ↔ [PeriodUnit].
 */
@Singleton
class PeriodUnitConverter @Inject constructor() : ModelConverter<PeriodUnitDTO, PeriodUnit> {
    /**
     * PeriodUnit is matched with `is`, so its units are subtypes of a sealed type. Because this
     * when has no else branch, adding a unit breaks compilation here until it gets a branch.
     */
    override fun from(objOf: PeriodUnit): PeriodUnitDTO = when (objOf) {
        is PeriodUnit.SECOND -> PeriodUnitDTO.SECOND
        is PeriodUnit.MINUTE -> PeriodUnitDTO.MINUTE
        is PeriodUnit.HOUR -> PeriodUnitDTO.HOUR
        is PeriodUnit.DAY -> PeriodUnitDTO.DAY
        is PeriodUnit.WEEK -> PeriodUnitDTO.WEEK
        is PeriodUnit.MONTH -> PeriodUnitDTO.MONTH
        is PeriodUnit.YEAR -> PeriodUnitDTO.YEAR
    }

    /**
     * DTO values are matched by equality. This mapping and `from` must list the same seven units,
     * so that a round trip returns the starting unit.
     */
    override fun to(objFrom: PeriodUnitDTO): PeriodUnit = when (objFrom) {
        PeriodUnitDTO.SECOND -> PeriodUnit.SECOND
        PeriodUnitDTO.MINUTE -> PeriodUnit.MINUTE
        PeriodUnitDTO.HOUR -> PeriodUnit.HOUR
        PeriodUnitDTO.DAY -> PeriodUnit.DAY
        PeriodUnitDTO.WEEK -> PeriodUnit.WEEK
        PeriodUnitDTO.MONTH -> PeriodUnit.MONTH
        PeriodUnitDTO.YEAR -> PeriodUnit.YEAR
    }
}

/*
 * Pairs a calendar quarter (1–4) with its year, derived from a date.
 */
package com.ibm.ega.android.common.model

import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.IsoFields

/**
 * Helper to encapsulate quarter data state.
 */
data class Quarter(
    val quarter: Int,
    val year: Int
) {
    companion object {
        /**
         * For example, 2024-05-10 gives Quarter(2, 2024), since months April to June fall in
         * quarter 2.
         */
        fun from(date: LocalDate) = Quarter(
            quarter = date.get(IsoFields.QUARTER_OF_YEAR),
            year = date.year
        )
    }
}

package com.ibm.health.ega.ui.anamnesis

import org.threeten.bp.LocalDate

/**
 * Constants related to anamnesis data presentation inside the app.
 */
object AnamnesisConstants {
    /**
     * Date that is visually highlighted in the calendar if no date had been picked so far.
     */
    val DEFAULT_SELECTED_DATE = LocalDate.of(1980, 1, 1)

    /**
     * Placeholder for [Coding.code].
     */
    internal const val CODING_CODE_PLACE_HOLDER = "Code"

    /**
     * Placeholder for [Coding.system].
     */
    internal const val CODING_SYSTEM_PLACE_HOLDER = "System"
}

/*
 * Holds app-wide date bounds, an accepted decimal character set and a click throttle interval.
 */
package com.ibm.health.ui.util

import org.threeten.bp.LocalDate

object Constants {
    private val minDate = LocalDate.of(1903, 1, 1)
    /**
     * Fixed when the object is first used: first use in year Y gives 31 December of Y+20.
     */
    private val maxDate = LocalDate.of(LocalDate.now().year.plus(20), 12, 31)
    val MIN_DATE get() = minDate
    val MAX_DATE get() = maxDate
    const val DECIMAL_NUMBER_MASK_UNIVERSAL = "0123456789,."
    const val CLICK_THROTTLE_MS: Long = 250
}

package com.ibm.health.epa.ui.settings.notification.period.predefined

/**
 * Result of the predefined period popup: a count and its unit, or nothing when it was left.
 */
interface PeriodTypeCallback {
    fun onPeriodNotSelected()

    fun retrieveSelectedPeriod(number: Int, period: TimeRangeTypeItem)
}

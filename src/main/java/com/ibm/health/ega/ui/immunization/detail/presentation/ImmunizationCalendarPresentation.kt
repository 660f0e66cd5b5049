/*
 * Holds what is needed to add one immunization to a calendar: display texts, start, end and
 * reminder times in epoch milliseconds, and two flags.
 */
package com.ibm.health.ega.ui.immunization.detail.presentation

data class ImmunizationCalendarPresentation(
        val title: String?,
        val type: String?,
        val location: String?,
        val startTimeMillis: Long,
        val endTimeMillis: Long,
        val notifyTimeMillis: Long,
        val isAllDayEvent: Boolean,
        val isExportable: Boolean
)

/*
 * Holds the display title of a notification period option and its optional value text.
 */
package com.ibm.health.epa.ui.settings.mapper

data class NotificationPeriodPresentation(
    val periodOption: String,
    val periodValue: String?
)

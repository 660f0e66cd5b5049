/*
 * Holds the display text for a checkup detail screen; the subtitle is a string resource id, and
 * only date and time may be null.
 */
package com.ibm.health.ega.ui.checkup.detail.presentation

import androidx.annotation.StringRes

data class CheckupDetailPresentation(
    val title: String,
    val practitioner: String,
    @StringRes val subtitleResId: Int,
    val isArrowUp: Boolean,
    val date: String?,
    val time: String?,
    val note: String,
    val interval: String,
    val description: String
)

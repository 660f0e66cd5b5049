/*
 * Maps each medication daytime to the drawable and the string resource the UI shows for it, with
 * one function per resource kind; MISC uses the "other" icon and label.
 */
package com.ibm.health.ega.ui.common.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.R

@DrawableRes
fun MedicationDaytime.getIconResId(): Int {
    // The when has no else branch, so it must name every daytime constant, and a new constant
    // needs an entry here and in getTitleResId.
    return when (this) {
        MedicationDaytime.MORNING -> R.drawable.ega_ic_daytimeswitcher_mornings
        MedicationDaytime.NOON -> R.drawable.ega_ic_daytimeswitcher_noons
        MedicationDaytime.EVENING -> R.drawable.ega_ic_daytimeswitcher_evenings
        MedicationDaytime.NIGHT -> R.drawable.ega_ic_daytimeswitcher_nights
        MedicationDaytime.MISC -> R.drawable.ega_ic_daytimeswitcher_other
    }
}

@StringRes
fun MedicationDaytime.getTitleResId(): Int {
    return when (this) {
        MedicationDaytime.MORNING -> R.string.ega_medication_plan_morning_label
        MedicationDaytime.NOON -> R.string.ega_medication_plan_noon_label
        MedicationDaytime.EVENING -> R.string.ega_medication_plan_evening_label
        MedicationDaytime.NIGHT -> R.string.ega_medication_plan_night_label
        MedicationDaytime.MISC -> R.string.ega_medication_plan_other_usage_label
    }
}

package com.ibm.health.ega.ui.medication.reminder

import com.ibm.health.common.android.utils.BaseEvents

/**
 * Events of the reminder states: the sheet closes once the change is stored.
 */
interface MedicationReminderEvents : BaseEvents {
    fun notifyClosing()
}

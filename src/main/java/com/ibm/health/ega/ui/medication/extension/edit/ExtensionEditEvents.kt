package com.ibm.health.ega.ui.medication.extension.edit

import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.health.common.android.utils.BaseEvents

/**
 * Events of the active medication edit state: the confirmed schedule (regular or when necessary)
 * and the intake option to show.
 */
interface ExtensionEditEvents : BaseEvents {
    fun onIntakeWhenNecessary(period: Period, dosages: List<Dosage>)
    fun onRegularIntake(period: Period, dosages: List<Dosage>)
    fun selectIntakeOption(pos: Int)
}

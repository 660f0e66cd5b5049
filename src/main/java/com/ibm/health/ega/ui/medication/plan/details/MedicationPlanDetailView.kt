/*
 * The screen gives its orientation and label, shows the plan from a JSON string, and is called
 * back after deletions.
 */
package com.ibm.health.ega.ui.medication.plan.details

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.navigation.android.Orientation
import com.ibm.health.ui.dialog.DialogView

/**
 * The detail screen of an imported medication plan.
 */
interface MedicationPlanDetailView : BaseEvents, DialogView {
    val orientation: Orientation
    val medicationPlanLabel: String
    fun onMedicationPlanDeleted()
    fun onTrackingInformationDeleted()
    /**
     * The plan details arrive as a JSON string, and the title may be null.
     */
    fun showMedicationPlan(title: String?, detailsJson: String)
}

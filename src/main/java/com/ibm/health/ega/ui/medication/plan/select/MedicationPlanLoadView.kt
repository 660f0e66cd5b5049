/*
 * Callbacks the presenter drives: the progress state, the choice between scan and consent screens,
 * and the outcome of the ePA load.
 */
package com.ibm.health.ega.ui.medication.plan.select

import com.ibm.health.common.android.utils.BaseEvents

interface MedicationPlanLoadView : BaseEvents {
    fun showScanMedicationPlanFragment()
    fun showMedicationConsentFragment()
    fun setProgress(inProgress: Boolean)
    fun onMedicationPlanLoaded()
    fun onNoEpaMedicationPlanFound()
}

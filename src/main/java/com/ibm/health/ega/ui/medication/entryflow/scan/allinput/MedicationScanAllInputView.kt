/*
 * Declares what the medication all-input screen exposes to its presenter. It offers the entered
 * package quantity, prescriber, pharmacy and note as read-only values, plus commands for
 * dismissing the sheet, showing a medication, alerts, loading state, strings and tab navigation.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.allinput

import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity

interface MedicationScanAllInputView : BaseEvents {

    val quantityOfPackages: Double?
    val prescriber: String
    val pharmacy: String
    val note: String
    fun dismissBottomSheet(requestRefresh: Boolean = false)
    fun setMedication(medication: MedicationEntity)
    fun openRemoveActiveMedicationAlert(medicationId: String)
    fun openAddToActiveMedicationAlert(medicationId: String, name: String)
    fun showLoading()
    fun hideLoading()
    fun getString(@StringRes stringRes: Int): String
    fun navigateToMedicationTab()
}

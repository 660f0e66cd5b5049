/*
 * Defines what a presenter can read from and call on the manual medication summary screen. It
 * exposes the entered values as properties, holds three mutable values for the prescription flag,
 * package quantity and unit position, and offers navigation, bottom-sheet, optional-field and
 * alert actions.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.summary

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ui.dialog.LoadingView

interface ManualMedicationSummaryView : BaseEvents, LoadingView {
    val medicationName: String
    val ingredients: String
    /**
     * Only dosageForm, quantityOfPackages and unit among the read-only values are nullable, so
     * they may be absent while the other fields always return a String.
     */
    val dosageForm: String?
    val manufacturer: String
    val pharmaceuticalNumber: String
    val quantityOfPackages: Double?
    val prescriber: String
    val pharmacy: String
    val note: String
    val unit: String?
    var prescriptionIsRequired: Boolean?
    var packageQuantity: String?
    var unitPosition: Int?

    fun setMedication(medication: MedicationEntity)
    fun navigateToDatePicker()
    fun navigateToMedicationTab()
    fun dismissBottomSheet(requestRefresh: Boolean)
    fun navigateToMedicationForm()
    fun showOptionalFields()
    fun areOptionalsVisible(): Boolean
    fun updateFabState()
    fun getString(stringRes: Int): String
    fun openAddToActiveMedicationAlert(medicationId: String, name: String?)
    fun openRemoveActiveMedicationAlert(medicationId: String)
}

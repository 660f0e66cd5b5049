/*
 * Declares the view contract for a medication detail screen, so that presentation logic can drive
 * the screen without depending on a concrete fragment or activity. It combines the shared events,
 * bottom sheet, dialog, loading and medical case tag capabilities with setters for each detail
 * row. Most setters take a nullable string, so callers can pass optional fields as they stand.
 * Header, menu and edit-sheet calls receive flags and data, not widgets.
 */
package com.ibm.health.ega.ui.medication.detail

import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ega.ui.medication.extension.ActiveMedicationEvents
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

internal interface MedicationDetailView : BaseEvents, ActiveMedicationEvents, BottomSheetActivity,
    DialogView, LoadingView, MedicalCaseTagsView {

    fun showMedicationEditMode(medicationId: String)

    fun setDetailViewHeaderInfo(title: String, subtitle: String)

    fun setupMenu(
        isMedicationPlan: Boolean,
        isSelfAdded: Boolean
    )

    fun setPractitioner(value: String?)

    fun setIngredients(value: String?)

    fun setDosageForm(value: String?)

    fun setIntakeInterval(repeat: Repeat?)

    /**
     * All four counts default to 0, so a caller names only the times that apply:
     * setIntakeQuantity(morningCount = 1, eveningCount = 2) leaves noon and night at 0.
     */
    fun setIntakeQuantity(morningCount: Int = 0, noonCount: Int = 0, eveningCount: Int = 0, nightCount: Int = 0)

    fun setPznNumber(value: String?)

    fun setPackageSize(value: String?)

    fun setQuantityValue(value: String?)

    fun setPharmacyInfo(value: String?)

    fun setPrescriptionInfo(value: String?)

    fun setManufacturer(value: String?)

    fun setPurchaseDate(value: String?)

    fun setNoteText(value: String?)

    fun setHint(value: String?)

    /**
     * The add, edit and remove actions arrive as lambdas, so the view only wires clicks and the
     * caller keeps the reminder logic.
     */
    fun setupActiveHeader(
        enableAddReminders: Boolean,
        hasIndividualReminders: Boolean,
        onAddClicked: () -> Unit,
        onEditClicked: () -> Unit,
        onRemoveClicked: () -> Unit
    )

    fun close()

    /**
     * Resolves a string resource id, so code holding only this interface can build display text.
     */
    fun getString(stringRes: Int): String

    /**
     * The period and dosages are passed as they are, and either may be null when nothing is set
     * yet.
     */
    fun showExtensionEditBottomSheet(
        entryId: String,
        displayHint: String?,
        period: Period?,
        dosages: List<Dosage>?
    )
}

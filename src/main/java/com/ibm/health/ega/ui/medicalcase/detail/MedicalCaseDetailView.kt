/*
 * A presenter uses these calls to fill the case screen. It reads the case id through
 * getMedicalCaseId, and it routes a tapped entry to the matching open call.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.DialogView
import androidx.annotation.StringRes

/**
 * The detail screen of one medical case: its entries, header, note, and the opening of each entry.
 */
interface MedicalCaseDetailView : BaseEvents, DialogView {
    /**
     * Lets the presenter turn a resource id into text through the view.
     */
    fun getString(@StringRes resId: Int): String
    fun displayMedicalEntries(entries: List<MedicalCaseEntriesPresentation>)
    /**
     * Rebinds a single entry with the CloseSwipeMenu payload, so its open swipe menu closes
     * without redrawing the whole list.
     */
    fun displayMedicalCaseEntry(medicalCaseEntry: MedicalCaseEntriesPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu)
    /**
     * Each open call below takes the id of the tapped entry, and each one handles a different
     * entry type.
     */
    fun openEncounterAmbulantDetail(itemId: String)
    fun openEncounterDentalDetail(itemId: String)
    fun openHospitalDetail(itemId: String)
    fun openDocumentDetail(itemId: String)
    fun openDisabilityDetail(itemId: String)
    fun openAppointmentDetail(itemId: String)
    fun openMedicationDispenseDetail(itemId: String)
    fun openMedicationPlanDetail(itemId: String)
    fun getMedicalCaseId(): String
    /**
     * Every argument is nullable.
     */
    fun setDetailViewHeaderInfo(title: String?, count: String?, dates: String?, isUploadedData: Boolean?)
    /**
     * With true, the screen shows its empty state instead of the entry list.
     */
    fun toggleEmptyState(shouldShowEmptyList: Boolean)
    fun setNoteValue(noteValue: String?)
    fun selectTab(tab: String?)
    fun showMedicalCaseEditSheet()
    fun close()
}

/*
 * Contract for a timeline screen. Together with base events, dialogs, loading state and
 * active-medication events, it receives presentation models to show, single-item updates, scroll
 * and pagination signals, a delete-data-pool dialog and a data pool's display name. It also
 * declares navigation calls that open detail screens by item id, or show a bottom sheet fragment.
 */
package com.ibm.health.ega.ui.timeline

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.medication.extension.ActiveMedicationEvents
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.LoadingView

interface TimelineView : BaseEvents, DialogView, LoadingView, ActiveMedicationEvents {
    /**
     * Replaces the shown list; the DiffResult is optional and defaults to null, so callers may
     * pass the new list alone.
     */
    fun displayTimeline(timelinePresentationModels: List<TimelinePresentation>, diffResult: DiffUtil.DiffResult? = null)
    fun displayTimelineItem(timelinePresentation: TimelinePresentation, payloadType: TimelinePayloadType)
    fun scrollToTop()
    fun paginationResult(status: PaginationStatus)
    fun paginateForward()

    fun presentDeleteDataPoolDialogFragment(model: EgaDialog.DeleteDataPool)
    fun getName(dataPool: DataPool): String

    fun openDocumentDetail(itemId: String)
    fun openMedicationDetail(itemId: String)
    fun openImportedMedicationDetail(itemId: String)
    fun openQuestionnaire(progress: Float)
    fun openImmunizationDetail(itemId: String)
    fun openCheckupDetail(itemId: String)
    fun openSickLeaveDetail(itemId: String)
    fun openAppointmentDetail(itemId: String)
    fun openKvConnectWrapperDetail(itemId: String)
    fun openEncounterDentalDetail(itemId: String)
    fun openHospitalDetail(itemId: String)
    fun openEncounterAmulantDetail(itemId: String)

    fun showBottomSheet(fragment: Fragment)
}

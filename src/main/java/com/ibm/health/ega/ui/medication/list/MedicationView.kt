package com.ibm.health.ega.ui.medication.list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.medication.extension.ActiveMedicationEvents
import com.ibm.health.ega.ui.medication.model.ActiveCompositionTracking
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.popupmenu.EgaPopupMenu

/**
 * Screen contract for the medication list. It combines the event, dialog, stage, loading and
 * active-medication callbacks, so an implementation must satisfy all of them.
 */
interface MedicationView :
    BaseEvents,
    DialogView,
    StageView,
    LoadingView,
    ActiveMedicationEvents {

    /**
     * Receives the pagination state for the timeline that `displayTimeline` shows.
     */
    fun paginationResult(status: PaginationStatus)

    /**
     * The caller passes the fragment to present in, so this interface needs no knowledge of the
     * fragment host.
     */
    fun onHintButtonClicked(fragment: Fragment)

    /**
     * Presents a dialog.
     */
    fun showInfoDialog(model: EgaDialog)

    /**
     * Shows the medication plan consent
     */
    fun showMedPlanConsent()

    /**
     * Displays the timeline
     */
    fun displayTimeline(
        list: List<TimelinePresentation>,
        diffResult: DiffUtil.DiffResult? = null
    )

    /**
     * Displays a single timeline item
     */
    fun displayTimelineItem(item: TimelinePresentation, payloadType: TimelinePayloadType)

    /**
     * `itemId` picks the entry the sheet is shown for.
     */
    fun showBottomSheet(itemId: String)

    /**
     * Get String ressource
     */
    fun getString(stringRes: Int): String

    /**
     * Open Medication Detail
     */
    fun openMedicationDetail(itemId: String, isMedicationPlan: Boolean)

    /**
     * Open the imported Medication Detail
     */
    fun openImportedMedicationDetail(itemId: String)

    /**
     * Show CompositionTrackingDialog with active CompositionTrackings
     */
    fun showCompositionTrackingDialog(activeCompositionTracking: List<ActiveCompositionTracking>)

    /**
     * Shows the medication plan in a View
     */
    fun displayMedicationPlan(medicationPlanId: String?, isReminderActive: Boolean, items: List<ActiveMedicationItem>?)

    /**
     * Shows the medication protocol in a view with the given composition id
     */
    fun displayProtocol(compositionId: String)

    /**
     * Hides the medication plan
     */
    fun displayNoMedicationPlan()

    /**
     * Shows the view for sharing the medication plan
     */
    fun showShareMedPlanView(compositionId: String)

    /**
     * Adds Menu-Items to current toolbar
     */
    fun addMenuItems(menuItems: List<EgaPopupMenu.Item>)

    /**
     * Open ReminderBottomSheet and set reminderActive
     */
    fun showReminderBottomSheet(timings: MedicationTimings, reminderActive: Boolean)

    /**
     * Set time of all medication dayparts
     */
    fun setTimings(medicationTimings: MedicationTimings)

    /**
     * Accepts only the `DeleteDataPool` variant, so other `EgaDialog` types cannot be routed here.
     */
    fun presentDeleteDataPoolDialogFragment(
        dialogModel: EgaDialog.DeleteDataPool
    )
}

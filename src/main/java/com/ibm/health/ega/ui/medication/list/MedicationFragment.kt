/*
 * Shows a medication plan action card, a list of active medications and a paginated medication
 * timeline, and acts as the view for a presenter. The presenter is bound in onResume and unbound
 * in onPause. While bound, it drives the screen through the MedicationView methods, which fill
 * both adapters, toggle visibility and open other screens. Taps from the adapters, the header menu
 * and the tracking dialog are forwarded back to the presenter. Whether the timeline list and its
 * title are visible is worked out again from both adapters' contents after updates. Tracking
 * dialogs closed on pause set a flag that forces one refresh on the next resume.
 */
package com.ibm.health.ega.ui.medication.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.get
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.features.EgaEmbeddedTab
import com.ibm.health.ega.ui.medication.detail.MedicationDetailActivity
import com.ibm.health.ega.ui.medication.edit.MedicationEditBottomSheet
import com.ibm.health.ega.ui.medication.extension.ActiveMedicationCallBacks
import com.ibm.health.ega.ui.medication.extension.ui.ExtensionAlertBottomSheetNav
import com.ibm.health.ega.ui.medication.hints.MedicationPlanConsentBottomSheet
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationAdapter
import com.ibm.health.ega.ui.medication.model.ActiveCompositionTracking
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem
import com.ibm.health.ega.ui.medication.plan.details.MedicationFragmentType
import com.ibm.health.ega.ui.medication.plan.details.MedicationPlanDetailActivity
import com.ibm.health.ega.ui.medication.plan.share.MedicationPlanShareActivity
import com.ibm.health.ega.ui.medication.reminder.MedicationReminderBottomSheet
import com.ibm.health.ega.ui.medication.reminder.MedicationReminderBottomSheetNav
import com.ibm.health.ega.ui.medication.reminder.tracking.MedicationTrackingDialog
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ega.ui.medication.view.MedicationPlanHeaderView
import com.ibm.health.ega.ui.timeline.TimelineAdapter
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ega.ui.timeline.view.NestedScrollViewChangeListener
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.decorations.EgaDividerItemDecoration
import com.ibm.health.ui.dialog.DeleteDataPoolDialogFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.toggleFragment
import org.threeten.bp.LocalTime

/**
 * Implements the view, adapter click, bottom sheet, tracking dialog and reminder close interfaces
 * itself, so every callback from those sources lands on this instance and is mostly handed on to
 * the presenter.
 */
class MedicationFragment : BaseFragment(), MedicationView, ActiveMedicationCallBacks,
    BottomSheetDelegate, EgaEmbeddedTab, MedicationTrackingDialog.MedicationStatusChangeListener,
    ActiveMedicationAdapter.ActiveMedicationAdapterClickListener,
    MedicationReminderBottomSheet.ClosingListener {

    override val fragment: Fragment
        get() = this

    /**
     * Built on first use with the fragment's lifecycleScope, so the presenter's coroutines are
     * cancelled when the fragment's lifecycle is destroyed.
     */
    private val presenter: MedicationPresenter by lazy { MedicationPresenter(coroutineScope = lifecycleScope) }
    /**
     * Starts with no items. Click, menu, delete, edit, calendar and refresh callbacks go to the
     * presenter, while accept, decline, document and appointment actions do nothing. Only
     * medication entries are shown, through the MEDICATION filter.
     */
    private val timelineAdapter: TimelineAdapter by lazy {
        TimelineAdapter(listOf(),
            onItemClickListener = presenter::onItemClicked,
            onItemMenuOpenedListener = presenter::onItemMenuOpened,
            onClickDeleteListener = presenter::onDeleteItemClicked,
            onClickEditListener = presenter::onEditItemClicked,
            onClickCalendarListener = presenter::onCalendarItemClicked,
            onClickAcceptListener = {},
            onClickDeclineListener = {},
            documentActionButtonAction = {},
            appointmentActionButtonAction = {},
            refreshAction = presenter::refresh,
            filter = TimelineFilter.MEDICATION
        )
    }
    /**
     * The fragment is passed as the click listener, so taps on active medications arrive in
     * onActiveMedicationClicked, onAddReminderClicked and onRemoveClicked.
     */
    private val activeMedicationAdapter: ActiveMedicationAdapter by lazy {
        ActiveMedicationAdapter(this)
    }
    /**
     * Set to true in onPause only when open tracking dialogs were dismissed. It is read in
     * onResume to trigger a refresh and cleared by doRefresh.
     */
    private var dismissTrackingDialogs: Boolean = false

    /**
     * Creating the listener also subscribes the presenter to its observable, so pagination is
     * observed only once setupHeader first touches this property.
     */
    private val scrollListener: NestedScrollViewChangeListener by lazy {
        NestedScrollViewChangeListener().also {
            presenter.observePagination(it.observable)
        }
    }

    companion object {
        fun newInstance() = MedicationFragment()
    }

    /**
     * Diffs two timeline lists: identify() decides whether two entries are the same item, and full
     * equality decides whether their contents changed.
     */
    class DiffUtilCallback(
        private val oldList: List<TimelinePresentation>,
        private val newList: List<TimelinePresentation>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Positions past the end of either list give false instead of an index error.
            return oldList.size > oldItemPosition && newList.size > newItemPosition && oldList[oldItemPosition].identify() == newList[newItemPosition].identify()
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    /**
     * Collects every MedicationTrackingDialog in the fragment manager and dismisses each one,
     * allowing state loss so the call does not throw after state is saved. The flag becomes true
     * only if at least one dialog was found, and stays unchanged when there is no fragment
     * manager.
     */
    private fun dismissTrackingDialogs() {
        fragmentManager?.fragments?.filterIsInstance<MedicationTrackingDialog>()?.apply {
            dismissTrackingDialogs = isNotEmpty()
        }?.forEach { it.dismissAllowingStateLoss() }
    }

    /**
     * Sets the header title and text, then attaches the scroll listener, which also starts
     * pagination observation through its lazy initializer. Finally it queues the action card to be
     * placed under the header after layout.
     */
    private fun setupHeader() {
        val header = getString(R.string.ega_medication_header_text)
        val title = getString(R.string.ega_tab_medication_title)

        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medications_medication_plan_header)
            .setupHeaderOnly(title, header)
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medications_medication_plan_header)
            .setOnScrollChangeListener(scrollListener)
        placeActionHeader()
    }

    /**
     * Wires both adapters to their lists and turns off nested scrolling on the timeline list. The
     * divider decoration is added only to the active medication list.
     */
    private fun setupRecyclerViews() {
        requireView().findViewById<RecyclerView>(R.id.ega_medications_medication_fragment_recycler).apply {
            adapter = timelineAdapter
        }
        ViewCompat.setNestedScrollingEnabled(
            requireView().findViewById(R.id.ega_medications_medication_fragment_recycler),
            false
        )
        requireView().findViewById<RecyclerView>(R.id.ega_medications_medication_fragment_active_medication_rv)
            .apply {
                adapter = activeMedicationAdapter
            }
        ViewCompat.setNestedScrollingEnabled(
            requireView().findViewById(R.id.ega_medications_medication_fragment_recycler),
            false
        )
        requireView().findViewById<RecyclerView>(R.id.ega_medications_medication_fragment_active_medication_rv)
            .addItemDecoration(
                EgaDividerItemDecoration(
                    requireContext(), RecyclerView.VERTICAL,
                    R.layout.ega_medication_list_item
                )
            )
    }

    /**
     * Waits for the next global layout before making the action card the header's bottom view. The
     * listener removes itself on its first call, so each call to this method attaches the card
     * once. The isAlive check is needed because a dead ViewTreeObserver throws when listeners are
     * removed from it.
     */
    private fun placeActionHeader() {
        val viewTreeObserver =
            requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medications_medication_plan_header).viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medications_medication_plan_header)
                        .setBottomView(
                            requireView().findViewById(R.id.ega_medications_medication_plan_action_card)
                        )
                }
            }
        })
    }

    /**
     * The timeline list is hidden only when its first item is an EmptyPresentation and the active
     * list both has items and is visible. For example, with timeline [EmptyPresentation], 2 active
     * items and a VISIBLE active list, the timeline becomes GONE. With 0 active items it stays
     * VISIBLE, so its empty state shows.
     */
    private fun updateRecyclerVisibility() {
        val hasActiveMedications = activeMedicationAdapter.itemCount > 0
        val activeRecyclerVisible =
            requireView().findViewById<View>(R.id.ega_medications_medication_fragment_active_medication_rv).visibility == VISIBLE
        requireView().findViewById<View>(R.id.ega_medications_medication_fragment_recycler).visibility =
            if (timelineAdapter.items.firstOrNull() is TimelinePresentation.EmptyPresentation && hasActiveMedications && activeRecyclerVisible) GONE else VISIBLE
    }

    /**
     * The menu shows only for a non-empty item list. A clicked item is matched by its icon
     * resource to share, deactivate consent or show protocol, and items with any other icon are
     * ignored.
     */
    override fun addMenuItems(menuItems: List<EgaPopupMenu.Item>) {
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medications_medication_plan_header)
            .setMenuVisibility(menuItems.isNotEmpty())
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medications_medication_plan_header)
            .setupHeaderOnly(
                popupItemClickListener = {
                    when (it.iconRes) {
                        R.drawable.ega_hui_ic_document_share -> presenter.onShareMedPlan()
                        R.drawable.ega_hui_ic_deactivate -> presenter.onDeactivateConsentDialogShow()
                        R.drawable.ega_hui_ic_protocol -> presenter.onDisplayProtocolClicked()
                    }
                },
                popupItems = menuItems
            )
    }

    /**
     * Fills the action card and the active list. hasMedicationData is true only for a non-null,
     * non-empty list. The info action opens the plan detail when both a plan id and a host
     * activity exist, and otherwise goes to the presenter's hint handler. The adapter is only
     * given new items when the list is non-null, so a null call keeps the old items but hides the
     * list. updateRecyclerVisibility then sees that the list is GONE and keeps the timeline
     * visible.
     */
    override fun displayMedicationPlan(
        medicationPlanId: String?,
        reminderEnabled: Boolean,
        activeMedicationItems: List<ActiveMedicationItem>?
    ) {
        val hasMedicationData = activeMedicationItems.orEmpty().isNotEmpty()

        requireView().findViewById<MedicationPlanHeaderView>(R.id.ega_medications_medication_plan_action_card)
            .apply {
                setReminderStatus(reminderEnabled)
                setAvailableInformation(
                    {
                        val hostActivity = activity
                        when {
                            medicationPlanId != null && hostActivity != null -> startActivity(
                                MedicationPlanDetailActivity.createIntent(hostActivity, medicationPlanId)
                            )
                            else -> presenter.onHintButtonClicked()
                        }
                    },
                    { presenter.showReminderBottomSheet(reminderEnabled) },
                    medicationPlanId != null,
                    hasMedicationData
                )
                visibility = VISIBLE
            }
        placeActionHeader()
        requireView().findViewById<View>(R.id.ega_medications_medication_fragment_active_medication_rv).visibility =
            if (hasMedicationData) VISIBLE else GONE
        // The reminder row needs both active medications and an activated MEDICATION_REMINDERS
        // feature.
        requireView().findViewById<View>(R.id.ega_active_medications_reminder_text_row).visibility =
            if (hasMedicationData && EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_REMINDERS)) VISIBLE else GONE

        activeMedicationItems?.let { it ->
            activeMedicationAdapter.setItems(it, reminderEnabled)
        }
        updateRecyclerVisibility()
    }

    /**
     * Hides the menu, then reuses displayMedicationPlan with no plan id, reminders off and no
     * items. This hides the active list and the reminder row, and the card's info action falls
     * back to the hint.
     */
    override fun displayNoMedicationPlan() {
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medications_medication_plan_header)
            .setMenuVisibility(false)

        displayMedicationPlan(null, false, null)
    }

    override fun displayProtocol(containerId: String) {
        startActivity(
            MedicationPlanDetailActivity.createIntent(
                requireContext(),
                containerId,
                MedicationFragmentType.PROTOCOL
            )
        )
    }

    /**
     * With no diff result, the whole adapter is refreshed and the timeline's visibility is left
     * unchanged. With a diff result, only the computed changes are dispatched and visibility is
     * worked out again. The title is hidden when the list is empty or starts with an
     * EmptyPresentation.
     */
    override fun displayTimeline(newItems: List<TimelinePresentation>, result: DiffUtil.DiffResult?) {
        timelineAdapter.items = newItems
        if (result == null) {
            timelineAdapter.notifyDataSetChanged()
        } else {
            result.dispatchUpdatesTo(timelineAdapter)
            updateRecyclerVisibility()
        }
        requireView().findViewById<View>(R.id.ega_medications_medication_fragment_title).visibility =
            if (newItems.isEmpty() || newItems.firstOrNull() is TimelinePresentation.EmptyPresentation) GONE else VISIBLE
    }

    /**
     * Looks the entry up by equality, so an item that matches no current entry is ignored. On a
     * match, the item is written back at its index, and only that position is notified, with the
     * payload type for a partial rebind.
     */
    override fun displayTimelineItem(timelineItem: TimelinePresentation, payloadType: TimelinePayloadType) {
        val index = timelineAdapter.items.indexOf(timelineItem)
        if (index < 0) {
            return
        }
        (timelineAdapter.items as MutableList<TimelinePresentation>)[index] = timelineItem
        timelineAdapter.notifyItemChanged(index, payloadType)
    }

    /**
     * Clearing the flag first means a refresh triggered by resume happens only once per batch of
     * dismissed dialogs.
     */
    override fun doRefresh() {
        dismissTrackingDialogs = false
        presenter.refresh()
    }

    /**
     * Items without an identifier cannot be opened. prescribed is passed as the inverse of
     * isSelfAdded.
     */
    override fun onActiveMedicationClicked(item: ActiveMedicationItem) {
        if (item.identifier != null) {
            openMedicationDetail(item.identifier, !item.isSelfAdded)
        }
    }

    /**
     * Same identifier guard. The sheet title is built from the item title, and a missing display
     * hint becomes an empty string.
     */
    override fun onAddReminderClicked(item: ActiveMedicationItem) {
        if (item.identifier != null) {
            findNavigator().push(
                ExtensionAlertBottomSheetNav(
                    item.identifier,
                    getString(R.string.ega_active_medication_input_title, item.title),
                    item.displayHint.orEmpty()
                )
            )
        }
    }

    /**
     * Asks the presenter for both refreshMedications and refresh after an item is added to the
     * active medications.
     */
    override fun onAddToActiveMedicationComplete() {
        presenter.refreshMedications()
        presenter.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_medications_medication_fragment, container, false)
    }

    /**
     * Only reminderActive is used; the daytime and reminder time of the header are ignored.
     */
    override fun onHeaderClicked(
        medicationDaytime: MedicationDaytime,
        reminderActive: Boolean,
        reminderTime: LocalTime
    ) {
        presenter.showReminderBottomSheet(reminderActive)
    }

    override fun onHintButtonClicked(navigationScreen: Fragment) {
        findNavigator().push(navigationScreen)
    }

    override fun onMedicationReminderFragmentClose() {
        presenter.refresh()
    }

    override fun onMedicationTrackingStatusChange(
        trackings: Map<String, MedicationDaytime>,
        reminderSubscribed: Boolean
    ) {
        presenter.onMedicationTrackingStatusChange(trackings, reminderSubscribed)
    }

    /**
     * Unbinds the presenter so no view callbacks arrive while paused, closes any open header
     * popup, and dismisses tracking dialogs, recording whether any were open.
     */
    override fun onPause() {
        super.onPause()
        presenter.unbind()
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medications_medication_plan_header)
            .dismissMenuPopup()
        dismissTrackingDialogs()
    }

    override fun onRemoveClicked(item: ActiveMedicationItem) {
        presenter.removeActiveMedicationitem(item)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return false
    }

    /**
     * The presenter is bound before the conditional refresh, so that refresh's results can reach
     * this view.
     */
    override fun onResume() {
        super.onResume()
        presenter.bind(this)
        if (dismissTrackingDialogs) {
            doRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // autoRun runs again whenever presenter.isLoading changes, switching the loading view on
        // or off.
        autoRun { setLoading(get(presenter.isLoading)) }
        setupHeader()
        setupRecyclerViews()
    }

    override fun openImportedMedicationDetail(itemId: String) {
        egaDeps.navigators.medicationNavigator(findNavigator()).openImportedMedicationDetail(itemId)
    }

    /**
     * Starts the detail activity only while a context is attached, and otherwise does nothing.
     */
    override fun openMedicationDetail(itemId: String, prescribed: Boolean) {
        context?.let {
            it.startActivity(MedicationDetailActivity.createIntent(itemId, it))
        }
    }

    /**
     * Overscroll is turned off while a page is pending or requested, and restored once no page is
     * requested.
     */
    override fun paginationResult(status: PaginationStatus) {
        requireView().findViewById<RecyclerView>(R.id.ega_medications_medication_fragment_recycler)
            .apply {
                overScrollMode = when (status) {
                    PaginationStatus.PENDING, PaginationStatus.REQUESTED -> View.OVER_SCROLL_NEVER
                    PaginationStatus.NOT_REQUESTED -> View.OVER_SCROLL_IF_CONTENT_SCROLLS
                }
            }
    }

    override fun presentDeleteDataPoolDialogFragment(dialog: EgaDialog.DeleteDataPool) {
        DeleteDataPoolDialogFragment.newInstance(dialog).show(requireActivity().supportFragmentManager)
    }

    /**
     * Uses view?. so a missing view passes null as the header view instead of throwing.
     */
    override fun setLoading(loading: Boolean) {
        toggleFragment(loading, R.id.ega_loading_medications_medication_fragment, view?.findViewById<View>(R.id.ega_medications_medication_plan_header))
    }

    override fun setTimings(timings: MedicationTimings) {
        activeMedicationAdapter.setReminderTimings(timings)
    }

    override fun showBottomSheet(localInterceptIdentifier: String) {
        findNavigator().push(
            MedicationEditBottomSheet.createInstance(localInterceptIdentifier)
        )
    }

    /**
     * Shown only when a fragment manager exists. This fragment, which implements
     * MedicationStatusChangeListener, is set as the target fragment with request code 0.
     */
    override fun showCompositionTrackingDialog(activeCompositionTrackings: List<ActiveCompositionTracking>) {
        fragmentManager?.let { manager ->
            MedicationTrackingDialog.createInstance(activeCompositionTrackings)
                .apply { setTargetFragment(this@MedicationFragment, 0) }
                .show(manager)
        }
    }

    /**
     * The presenter is always told about the dialog, but the dialog itself is suppressed while the
     * medication plan consent sheet is shown in the child fragment manager.
     */
    override fun showDialog(dialog: EgaDialog) {
        presenter.isDialogDeleteShown(dialog)
        if (!with(MedicationPlanConsentBottomSheet) { childFragmentManager.isMedicationPlanConsentShown() }) {
            super.showDialog(dialog)
        }
    }

    /**
     * Skips the consent check that showDialog applies, so info dialogs always appear.
     */
    override fun showInfoDialog(dialog: EgaDialog) {
        super.showDialog(dialog)
    }

    /**
     * The consent sheet is shown under the tag CONSENT_FRAGMENT, and only when the host activity
     * is a HealthEngineActivity.
     */
    override fun showMedPlanConsent() {
        (activity as? HealthEngineActivity)?.showBottomSheet(
            MedicationPlanConsentBottomSheet.newInstance(true),
            "CONSENT_FRAGMENT"
        )
    }

    override fun showReminderBottomSheet(timings: MedicationTimings, reminderEnabled: Boolean) {
        findNavigator().push(MedicationReminderBottomSheetNav(timings, reminderEnabled))
    }

    override fun showShareMedPlanView(containerId: String) {
        context?.let {
            startActivity(MedicationPlanShareActivity.createIntent(it, containerId))
        }
    }

    override fun startAddToActiveMedication(medicationId: String, title: String?, displayHint: String) {
        findNavigator().push(
            ExtensionAlertBottomSheetNav(
                medicationId,
                getString(R.string.ega_active_medication_input_title, title),
                displayHint
            )
        )
    }

    /**
     * Hiding turns off the action card, the reminder row, the header and its bottom view. Showing
     * again does not restore the reminder row; that is left to the next displayMedicationPlan.
     */
    override fun toggleStageView(newVisibility: Boolean) {

        requireView().findViewById<View>(R.id.ega_medications_medication_plan_action_card).visibility =
            if (newVisibility) VISIBLE else GONE

        if (!newVisibility) {
            requireView().findViewById<View>(R.id.ega_active_medications_reminder_text_row).visibility =
                GONE
        }
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medications_medication_plan_header)
            .setHeaderVisibility(newVisibility)
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medications_medication_plan_header)
            .setBottomViewVisibility(newVisibility)
    }
}

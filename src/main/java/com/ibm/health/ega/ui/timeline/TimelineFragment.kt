/*
 * Shows a health-record timeline, narrowed by a filter, in a RecyclerView and acts as the view
 * half of a presenter pair. The filter name travels in the fragment arguments. The lazily built
 * presenter and adapter each read it. Taps, menu actions and suggestions in the adapter go
 * straight to presenter methods. The presenter answers through the view callbacks below: list and
 * single-item updates, pagination state, and navigation to detail screens or bottom sheets. The
 * presenter is bound in onViewCreated, refreshed in every onResume and unbound in onDestroyView,
 * and its loading flag is observed reactively.
 */
package com.ibm.health.ega.ui.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.get
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.features.FeaturePromotionItem
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.AnamnesisDetailActivity
import com.ibm.health.ega.ui.anamnesis.hints.AnamnesisHintBottomSheet
import com.ibm.health.ega.ui.appointment.detail.AppointmentDetailActivity
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.checkup.detail.CheckupDetailActivity
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.condition.detail.ConditionDetailActivity
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.detail.DocumentDetailActivity
import com.ibm.health.ega.ui.encounter.ambulant.EncounterAmbulantDetailActivity
import com.ibm.health.ega.ui.encounter.dental.EncounterDentalDetailActivity
import com.ibm.health.ega.ui.encounter.hospital.EncounterHospitalDetailActivity
import com.ibm.health.ega.ui.features.EgaEmbeddedTab
import com.ibm.health.ega.ui.immunization.detail.ImmunizationDetailActivity
import com.ibm.health.ega.ui.kvconnect.KvConnectWrapperDetailActivity
import com.ibm.health.ega.ui.medication.detail.MedicationDetailActivity
import com.ibm.health.ega.ui.medication.extension.ActiveMedicationCallBacks
import com.ibm.health.ega.ui.medication.extension.ui.ExtensionAlertBottomSheetNav
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ui.AnimatedPullToRefreshLayout
import com.ibm.health.ui.dialog.DeleteDataPoolDialogFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toggleFragment

class TimelineFragment : BaseFragment(), TimelineView, EgaEmbeddedTab, Refreshable,
    ActiveMedicationCallBacks {

    /**
     * Built on first access, so the arguments must already hold a known filter or getFilter
     * throws. It shares the fragment's lifecycleScope, so its coroutines are cancelled with the
     * fragment.
     */
    private val presenter by lazy {
        TimelinePresenter(
            getFilter(),
            egaDeps.useCases.listTimelineItemsUseCase(),
            egaDeps.timeline.deleteTimelineItemUseCase(),
            egaDeps.useCases.deleteDataPoolUseCase(),
            egaDeps.dataTransfer.getDataPoolSubscriptionsUseCase(),
            egaDeps.useCases.activeMedicationUseCase(),
            egaDeps.appointment.store(),
            egaDeps.suggestion.interactor(),
            egaDeps.communication.containedToResourcePractitionerConverter(),
            egaDeps.schedulerProvider,
            lifecycleScope,
            egaDeps.insuranceChecker()
        )
    }

    /**
     * Starts with no items; the list is later replaced in displayTimeline. Every constructor
     * callback is a presenter method reference, so creating the adapter also creates the
     * presenter.
     */
    private val adapter by lazy {
        TimelineAdapter(
            emptyList(),
            presenter::onItemClicked,
            presenter::onItemMenuOpened,
            presenter::onDeleteItemClicked,
            presenter::onEditItemClicked,
            presenter::onCalendarItemClicked,
            presenter::onAcceptSuggestion,
            presenter::onDeclineSuggestion,
            presenter::onDocumentActionCardClicked,
            presenter::onAppointmentActionCardClicked,
            presenter::refreshTimeline,
            getFilter()
        )
    }

    /**
     * Lets the embedding tab host reach this object as a plain Fragment.
     */
    override val fragment: Fragment
        get() = this

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_timeline_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // autoRun re-runs the block whenever presenter.isLoading changes, so the loading overlay
        // follows the presenter's state. This is also where the presenter is first created.
        autoRun {
            setLoading(get(presenter.isLoading))
        }
        // Paired with unbind in onDestroyView, so the presenter only talks to a live view.
        presenter.bind(this)
        setupRecycler()
        setupPagination()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, for example after returning from a detail activity that may
        // have changed data.
        doRefresh()
    }

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(R.id.ega_timeline_fragment_recycler).adapter =
            adapter
    }

    /**
     * Over-scrolling past the top or bottom of the pull-to-refresh layout is turned into a
     * backward or forward page request.
     */
    private fun setupPagination() {
        requireView().findViewById<AnimatedPullToRefreshLayout>(R.id.pullToRefreshLayout)
            .onPaginationType = object :
                com.ibm.health.ui.AnimatedPullToRefreshLayout.PaginationType {
                override fun onPageBackward() = presenter.paginateBackward()

                override fun onPageForward() = paginateForward()

            }
    }

    /**
     * Over-scroll is allowed only when no page is requested. Both PENDING and REQUESTED switch it
     * off until the presenter reports NOT_REQUESTED again.
     */
    override fun paginationResult(overScrollState: PaginationStatus) {
        requireView().findViewById<RecyclerView>(R.id.ega_timeline_fragment_recycler).overScrollMode =
            when (overScrollState) {
                PaginationStatus.PENDING -> View.OVER_SCROLL_NEVER
                PaginationStatus.NOT_REQUESTED -> View.OVER_SCROLL_IF_CONTENT_SCROLLS
                PaginationStatus.REQUESTED -> View.OVER_SCROLL_NEVER
            }
    }

    /**
     * Retrieving the filter argument from the arguments Bundle.
     * @throws IllegalArgumentException in case no filter has been passed or the mapper does not know it.
     */
    private fun getFilter(): TimelineFilter {
        // The key is written by newInstance from the enum's name, so arguments built any other way
        // may hit the exception.
        val filterName = this.arguments?.getString(FILTER)
        return filterName?.let {
            TimelineFilter.fromName(it)
        } ?: throw IllegalArgumentException("Unknown filter.")
    }

    /**
     * Both refresh entry points, one from the pull gesture and one from the tab host, do the same
     * presenter reload.
     */
    override fun doRefresh() = presenter.refreshTimeline()

    override fun refresh() = presenter.refreshTimeline()

    /**
     * Stored on the adapter, which decides how the promotion is rendered.
     */
    override fun onPromotion(item: FeaturePromotionItem?) {
        adapter.featurePromotion = item
    }

    override fun paginateForward() = presenter.paginateForward()

    override fun onDestroyView() {
        presenter.unbind()
        super.onDestroyView()
    }

    /**
     * Lets DiffUtil find items by identify() and then detect changed content through equals. Only
     * items that pass the identity check have their contents compared.
     */
    class DiffUtilCallback(
        private val oldList: List<TimelinePresentation>, private val newList: List<TimelinePresentation>
    ) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Positions outside either list never count as the same item, so no index lookup can
            // go out of bounds.
            if (oldList.size > oldItemPosition && newList.size > newItemPosition) {
                return oldList[oldItemPosition].identify() == newList[newItemPosition].identify()
            }
            return false
        }
    }

    /**
     * adapter.itemCount is read before the new list is assigned, so the extra forward page is
     * requested only when the previous list was empty and a diff was computed.
     */
    override fun displayTimeline(
        presentationList: List<TimelinePresentation>, diffResult: DiffUtil.DiffResult?
    ) {
        // do pagination if on first set of items
        if (adapter.itemCount == 0 && diffResult != null) {
            paginateForward()
        }
        // Items are swapped before the updates are dispatched, so the adapter already serves the
        // new list when DiffUtil notifies it. Without a diff, the whole list is rebound.
        adapter.items = presentationList
        diffResult?.let {
            it.dispatchUpdatesTo(adapter)
        } ?: adapter.notifyDataSetChanged()

        // If the last row is the pagination status row, the list jumps to it. For example, with 21
        // items it scrolls to position 20 so the loading indicator is visible.
        when (adapter.items.lastOrNull()) {
            is TimelinePresentation.PaginationStatusPresentation -> {
                requireView().findViewById<RecyclerView>(R.id.ega_timeline_fragment_recycler)
                    .scrollToPosition(adapter.itemCount - 1)
            }
            else -> Unit
        }
    }

    override fun displayTimelineItem(
        presentationItem: TimelinePresentation, payloadType: TimelinePayloadType
    ) {
        // indexOf uses equals, so the match is an item equal to the given one, which then replaces
        // it at the same position.
        val itemIndex = adapter.items.indexOf(presentationItem)

        // no matching item found
        if (itemIndex < 0) return

        (adapter.items as MutableList<TimelinePresentation>)[itemIndex] = presentationItem
        // The payload type is passed so the adapter can rebind only the affected part of the row.
        adapter.notifyItemChanged(itemIndex, payloadType)
    }

    override fun showBottomSheet(bottomSheetFragment: Fragment) {
        findNavigator().push(bottomSheetFragment)
    }

    /**
     * view may already be null here, because this also runs from autoRun. The layout reference
     * passed on is then null too.
     */
    override fun setLoading(isLoading: Boolean) {
        toggleFragment(
            isLoading,
            R.id.ega_loading_fragment_timeline,
            view?.findViewById<AnimatedPullToRefreshLayout>(R.id.pullToRefreshLayout)
        )
    }

    override fun scrollToTop() {
        requireView().findViewById<RecyclerView>(R.id.ega_timeline_fragment_recycler)
            .smoothScrollToPosition(0)
    }

    private fun showAnamnesisHint() {
        val navigateTo = AnamnesisHintBottomSheet()
        findNavigator().push(navigateTo)
    }

    /**
     * A progress of exactly 0.0f, meaning not started, first shows the hint sheet. Any other
     * value, such as 0.4f, opens the questionnaire directly. Nothing happens without an attached
     * activity.
     */
    override fun openQuestionnaire(progress: Float) {
        activity?.let {
            when (progress) {
                0.0f -> showAnamnesisHint()
                else -> startActivity(AnamnesisDetailActivity.createIntent(it))
            }
        }
    }

    /**
     * Imported medications are opened through the medication navigator, unlike the other detail
     * screens, which start activities from intents.
     */
    override fun openImportedMedicationDetail(medicationId: String) {
        egaDeps.navigators.medicationNavigator(findNavigator()).openImportedMedicationDetail(medicationId)
    }

    override fun openMedicationDetail(medicationId: String) {
        // These open methods do nothing when the fragment is detached and has no context.
        context?.let { startActivity(MedicationDetailActivity.createIntent(medicationId, it)) }
    }

    override fun openEncounterDentalDetail(encounterId: String) {
        context?.let { startActivity(EncounterDentalDetailActivity.createIntent(encounterId, it)) }
    }

    override fun openEncounterAmulantDetail(encounterId: String) {
        context?.let {
            startActivity(
                EncounterAmbulantDetailActivity.createIntent(
                    encounterId, it
                )
            )
        }
    }

    override fun openHospitalDetail(encounterId: String) {
        context?.let {
            startActivity(
                EncounterHospitalDetailActivity.createIntent(
                    encounterId, it
                )
            )
        }
    }

    override fun openKvConnectWrapperDetail(kvConnectWrapperId: String) {
        context?.let {
            startActivity(KvConnectWrapperDetailActivity.createIntent(kvConnectWrapperId, it))
        }
    }

    override fun openCheckupDetail(checkupId: String) {
        context?.let { startActivity(CheckupDetailActivity.createIntent(checkupId, it)) }
    }

    override fun openImmunizationDetail(immunizationId: String) {
        context?.let {
            startActivity(
                ImmunizationDetailActivity.createIntent(
                    immunizationId, it
                )
            )
        }
    }

    /**
     * Started through the host activity with request code 1, so the result goes to the activity's
     * result handling, not to this fragment.
     */
    override fun openSickLeaveDetail(sickLeaveId: String) {
        context?.let { ctx ->
            activity?.startActivityForResult(
                ConditionDetailActivity.createIntent(
                    sickLeaveId, ctx
                ), 1
            )
        }
    }

    override fun openDocumentDetail(documentId: String) {
        context?.let { startActivity(DocumentDetailActivity.createIntent(documentId, it)) }
    }

    override fun openAppointmentDetail(appointmentId: String) {
        context?.let { startActivity(AppointmentDetailActivity.createIntent(appointmentId, it)) }
    }

    override fun presentDeleteDataPoolDialogFragment(dialogModel: EgaDialog.DeleteDataPool) {
        // Shown on the activity's fragment manager, so the dialog is not tied to this fragment's
        // own child manager.
        DeleteDataPoolDialogFragment.newInstance(dialogModel).show(requireActivity().supportFragmentManager)
    }

    /**
     * Only five data pools have a display name. Any other pool gets an empty name.
     */
    override fun getName(dataPool: DataPool): String {
        return when (dataPool) {
            DataPool.MedicationDispense -> getString(R.string.ega_datarequest_medication_dispense)
            DataPool.AmbulantClaim -> getString(R.string.ega_datarequest_ambulant_claim)
            DataPool.DentalClaim -> getString(R.string.ega_datarequest_dental_claim)
            DataPool.HospitalClaim -> getString(R.string.ega_datarequest_hospital_claim)
            DataPool.Disability -> getString(R.string.ega_datarequest_disability)
            else -> ""
        }
    }

    /**
     * Reloads the timeline so the item reflects its new active-medication state.
     */
    override fun onAddToActiveMedicationComplete() {
        refresh()
    }

    override fun startAddToActiveMedication(
        medicationStatementId: String, medicationName: String?, icon: String
    ) {
        // medicationName may be null and is formatted into the title as it is. The icon is passed
        // on as the display hint.
        findNavigator().push(
            ExtensionAlertBottomSheetNav(
                entryId = medicationStatementId,
                title = getString(R.string.ega_active_medication_input_title, medicationName),
                displayHint = icon
            )
        )
    }

    /**
     * The argument key and the factory live together, so the key written here is the one getFilter
     * reads.
     */
    companion object {
        /**
         * Encoded [TimelineFilter] identifier used to pass arguments to the [TimelineFragment].
         */
        private const val FILTER = "FILTER"

        /**
         * Returns a tab fragment with a timeline filtered by the given [filter].
         */
        fun newInstance(filter: TimelineFilter = TimelineFilter.ALL): TimelineFragment =
            TimelineFragment().apply {
                // Sized for the single filter entry.
                arguments = Bundle(1).apply {
                    putString(FILTER, filter.name)
                }
            }
    }


}

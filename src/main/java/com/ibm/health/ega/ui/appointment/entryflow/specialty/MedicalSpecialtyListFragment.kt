/*
 * Shows a selectable list of medical specialties in a bottom sheet and serves as the view for a
 * presenter. The presenter pushes entries, selection and loading state in here and is told about
 * taps. The adapter is built in onCreate and attached in onViewCreated. The presenter is bound in
 * onStart and unbound in onStop. A fragment argument decides whether the bottom bar shows Cancel
 * and whether backing out or dismissing clears the store.
 */
package com.ibm.health.ega.ui.appointment.entryflow.specialty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.datepicker.AppointmentDateFragment
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyPresenter.ListItem
import com.ibm.health.ega.ui.appointment.entryflow.summary.AppointmentSummaryFragment
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.addDefaultItemDecoration

class MedicalSpecialtyListFragment : BaseFragment(), MedicalSpecialtyListView, BottomSheetDelegate {

    lateinit var adapter: MedicalSpecialityAdapter
    /**
     * Built lazily on first access, normally the bind call in onStart.
     */
    private val presenter: MedicalSpecialtyPresenter by lazy {
        MedicalSpecialtyPresenter(
            egaDeps.appointment.specialtyInteractor(),
            egaDeps.appointment.store(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * The setter uses the lateinit adapter, so any assignment before onCreate throws
     * UninitializedPropertyAccessException.
     */
    override var listEntries: List<ListItem> = listOf()
        set(value) {
            field = value
            adapter.updateList(value)
            adapter.notifyDataSetChanged()
        }

    /**
     * Falls back to true only when there are no arguments. A Bundle that lacks the key makes
     * getBoolean return false.
     */
    private val isCancelButtonVisible: Boolean
        get() = arguments?.getBoolean(IS_CANCEL_BUTTON_VISIBLE_KEY) ?: true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each tap only forwards the item and its index; the check mark moves once the presenter
        // assigns selectedPosition.
        adapter = MedicalSpecialityAdapter { event ->
            presenter.listEntrySelected(event.item, event.position)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_appointment_medical_specialty_list, container, false)

    override fun onStart() {
        super.onStart()
        showCancelButton(isCancelButtonVisible)
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT

        val recyclerView = view.findViewById<RecyclerView>(R.id.ega_speciality_select_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addDefaultItemDecoration()

        // Nested scrolling is off, so this RecyclerView does not dispatch nested scroll events to
        // a scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Passes straight through to the adapter, whose observer redraws both the old row and the new
     * row.
     */
    override var selectedPosition: Int?
        set(value) {
            adapter.selectedPosition = value
        }
        get() = adapter.selectedPosition

    /**
     * Child 1 is the loaded list and child 0 is the loading state. Both calls cast the lookup
     * result, so they must run while the view exists.
     */
    override fun hideLoading() {
        (view?.findViewById<View>(R.id.ega_speciality_list_view_switcher) as ViewSwitcher).displayedChild = 1
    }

    override fun showLoading() {
        (view?.findViewById<View>(R.id.ega_speciality_list_view_switcher) as ViewSwitcher).displayedChild = 0
    }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    /**
     * Passes AppointmentSummaryFragment's class along with a factory that builds a new
     * AppointmentDateFragment.
     */
    override fun navigateToNext() {
        bottomSheet()?.popToOrPresentOnBottomSheet(AppointmentSummaryFragment::class) { AppointmentDateFragment() }
    }

    override fun navigateToSummary() {
        bottomSheet()?.presentOnBottomSheet(AppointmentSummaryFragment())
    }

    /**
     * The store is cleared only in the cancellable variant, and the same check repeats on
     * dismissal.
     */
    override fun onBottomSheetBackPressed() {
        super.onBottomSheetBackPressed()
        if (isCancelButtonVisible) {
            presenter.clearStore()
        }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun onBottomSheetDismissed() {
        super.onBottomSheetDismissed()
        if (isCancelButtonVisible) {
            presenter.clearStore()
        }
    }

    override fun shouldShowConfirmationAlertBeforeCancelling() = true

    private fun showCancelButton(cancelButtonVisible: Boolean) {
        bottomSheetBarState(
            if (cancelButtonVisible) BottomSheet.BottomBarState.Cancel else BottomSheet.BottomBarState.Gone
        )
    }

    companion object {
        private const val IS_CANCEL_BUTTON_VISIBLE_KEY = "IS_CANCEL_BUTTON_VISIBLE_KEY"

        /**
         * Writes the flag under the private key that isCancelButtonVisible reads back.
         */
        fun createInstance(isCancelButtonVisible: Boolean) = MedicalSpecialtyListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_CANCEL_BUTTON_VISIBLE_KEY, isCancelButtonVisible)
            }
        }
    }
}

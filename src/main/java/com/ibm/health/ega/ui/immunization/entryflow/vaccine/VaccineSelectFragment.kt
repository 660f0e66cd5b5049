/*
 * Shows a list of vaccine codes, narrowed by a VaccineCodeFilter taken from the fragment
 * arguments, as one step of the immunization entry flow inside a bottom sheet. The fragment is a
 * passive view: it binds a lazily built VaccineSelectPresenter in onStart and unbinds it in
 * onStop. It forwards list taps, back presses and sheet dismissal to the presenter. The presenter
 * pushes list entries, selection, loading state and navigation requests back through the
 * VaccineSelectView members. All navigation goes through the enclosing bottom sheet.
 */
package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.immunization.entryflow.datepicker.ImmunizationDateFragment
import com.ibm.health.ega.ui.immunization.entryflow.optionals.ImmunizationOptionalsFragment
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectPresenter.ListItem
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectPresenter.VaccineCodeFilter
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheet.ContentMode
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.addDefaultItemDecoration
import com.ibm.health.ui.util.argument

internal class VaccineSelectFragment : BaseFragment(),
    VaccineSelectView,
    BottomSheetDelegate {

    /**
     * Built lazily because it reads vaccineCodeFilter, which needs the arguments set by
     * createInstance; its first use is in onStart or in a list tap.
     */
    private val presenter by lazy {
        VaccineSelectPresenter(
            egaDeps.immunization.vaccineCodeInteractor(),
            vaccineCodeFilter,
            egaDeps.immunization.immunizationDataStore(),
            egaDeps.immunization.immunizationVaccineCodeStore(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * Read from the arguments Bundle under KEY_VACCINE_CODE_FILTER, which createInstance stores as
     * a Serializable.
     */
    private val vaccineCodeFilter by argument<VaccineCodeFilter>(KEY_VACCINE_CODE_FILTER)

    /**
     * Assigned in onCreate; listEntries and selectedPosition go straight to it, so neither may be
     * touched before onCreate runs.
     */
    lateinit var adapter: VaccineSelectAdapter

    override var listEntries: List<ListItem> = emptyList()
        set(value) {
            field = value
            // The adapter gets the new list first, and then a full rebind redraws every row.
            adapter.updateList(value)
            adapter.notifyDataSetChanged()
        }

    override var selectedPosition: Int?
        get() = adapter.selectedPosition
        set(value) {
            adapter.selectedPosition = value
        }

    /**
     * Falls back to false when there are no arguments or the key is missing.
     */
    override val isModal: Boolean
        get() = arguments?.getBoolean(KEY_OPENED_MODALLY, false) ?: false

    /**
     * onViewCreated passes !isModal, so a modal screen hides the cancel bar.
     */
    override fun showCancelButton(show: Boolean) {
        if (show) {
            bottomSheetBarState(this, BottomBarState.Cancel)
        } else {
            bottomSheetBarState(this, BottomBarState.Gone)
        }
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun navigateToNext() {
        // Asks the sheet to pop to an ImmunizationOptionalsFragment, with the lambda supplying an
        // ImmunizationDateFragment for the present path.
        bottomSheet(this)?.popToOrPresentOnBottomSheet(
            ImmunizationOptionalsFragment::class
        ) { ImmunizationDateFragment.createInstance(true) }
    }

    override fun navigateToOptionals() {
        bottomSheet(this)?.presentOnBottomSheet(
            ImmunizationOptionalsFragment.createInstance(false)
        )
    }

    override fun navigateToCombinedList(delayed: Boolean) {
        executeWithDelay(delayed) {
            bottomSheet(this)?.presentOnBottomSheet(
                createInstance(VaccineCodeFilter.COMBINED, isModal)
            )
        }
    }

    /**
     * With delayed set, the action waits DELAY_BEFORE_FOCUS (300 ms) via view.postDelayed; if the
     * view is already gone, nothing runs.
     */
    private fun executeWithDelay(delayed: Boolean, exec: () -> Unit) {
        if (delayed) {
            view?.postDelayed({ exec.invoke() }, DELAY_BEFORE_FOCUS)
        } else {
            exec.invoke()
        }
    }

    override fun navigateBack() {
        // Pops the bottom sheet's own back stack, returning to the previous screen in the sheet.
        bottomSheet(this)?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun onBottomSheetBackPressed() {
        presenter.onBack()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each tap hands the tapped item and its position to the presenter, which decides on
        // selection and navigation.
        adapter = VaccineSelectAdapter { event ->
            presenter.listEntrySelected(event.item, event.position)
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding here, after onViewCreated, lets the presenter call showLoading and hideLoading,
        // which use requireView and throw without a view.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_immunization_vaccine_select_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheet(this)?.contentMode = ContentMode.MATCH_PARENT
        requireView().findViewById<RecyclerView>(R.id.ega_vaccine_select_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@VaccineSelectFragment.adapter
            addDefaultItemDecoration()
        }
        showCancelButton(!isModal)
    }

    override fun hideLoading() {
        // Child index 1 of the switcher is shown once loading ends and index 0 while it runs,
        // following the child order in the layout.
        requireView().findViewById<ViewSwitcher>(R.id.ega_vaccine_list_view_switcher)
            .apply {
                displayedChild = 1
            }
    }

    override fun showLoading() {
        requireView().findViewById<ViewSwitcher>(R.id.ega_vaccine_list_view_switcher)
            .apply {
                displayedChild = 0
            }
    }

    companion object {
        private const val KEY_VACCINE_CODE_FILTER = "KEY_VACCINE_CODE_FILTER"
        private const val KEY_OPENED_MODALLY = "KEY_OPENED_MODALLY"
        private const val DELAY_BEFORE_FOCUS: Long = 300

        /**
         * openedModal defaults to false, which makes the screen show its cancel button.
         */
        fun createInstance(
            vaccineCodeFilter: VaccineCodeFilter,
            openedModal: Boolean = false
        ): VaccineSelectFragment = VaccineSelectFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_VACCINE_CODE_FILTER, vaccineCodeFilter)
                putBoolean(KEY_OPENED_MODALLY, openedModal)
            }
        }
    }
}

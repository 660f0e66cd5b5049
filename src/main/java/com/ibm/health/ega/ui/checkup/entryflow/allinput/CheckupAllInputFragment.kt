/*
 * Fragment shown inside a bottom sheet that collects a checkup's type header, date, time,
 * practitioner and note. Every click and text edit is forwarded to one lazily built
 * CheckupAllInputPresenter, which calls back through the CheckupAllInputView getters, setters and
 * navigation methods. The presenter is bound in onStart and unbound in onStop, so it reaches the
 * view only while the fragment is started. Date, time and type selection push child screens onto
 * the same bottom sheet. The floating button either confirms the entry (Ok state) or asks before
 * cancelling (Cancel state).
 */
package com.ibm.health.ega.ui.checkup.entryflow.allinput

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.checkup.entryflow.datepicker.CheckupDatePickerFragment
import com.ibm.health.ega.ui.checkup.entryflow.timepicker.CheckupTimeFragment
import com.ibm.health.ega.ui.checkup.entryflow.typeslist.CheckupTypesListFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.pagination.PaginationListener
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.hideFragment
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.showFragment
import kotlinx.android.synthetic.main.ega_checkup_all_input_fragment.*
import org.threeten.bp.LocalTime

internal class CheckupAllInputFragment : BaseFragment(), CheckupAllInputView {

    /**
     * Built on first access with every collaborator taken from egaDeps. The instance lives as long
     * as the fragment, so each onStart rebinds the same presenter and keeps its state.
     */
    private val presenterLazy = lazy {
        CheckupAllInputPresenter(
            appointmentTypeInteractor = egaDeps.appointment.typeInteractor(),
            appointmentInteractor = egaDeps.appointment.interactor(),
            procedureInteractor = egaDeps.procedure.interactor(),
            addProcedureToAppointmentUseCase = egaDeps.procedure.getAddProcedureToAppointmentUseCase(),
            egaPaginatingTimelineInteractor = egaDeps.timeline.paginatingTimelineInteractor(),
            getProcedureOfAppointmentUseCase = egaDeps.procedure.getProcedureOfAppointmentUseCase(),
            updateAppointmentProcedureUseCase = egaDeps.procedure.updateAppointmentProcedureUseCase(),
            checkupNotificationUseCase = egaDeps.notification.checkupNotificationUseCase(),
            store = egaDeps.procedure.store(),
            scheduler = egaDeps.schedulerProvider
        )
    }
    /**
     * Every view event goes through this accessor, which always returns the single presenter
     * instance.
     */
    private val loadingDialogManager get() = presenterLazy.value

    companion object {
        /**
         * A null checkupId is stored as a null value, which getCheckupId later turns into an empty
         * string.
         */
        fun createInstance(checkupId: String? = null): CheckupAllInputFragment =
            CheckupAllInputFragment().apply {
                arguments = Bundle().apply {
                    putString("CheckupId", checkupId)
                }
            }
    }

    override fun shouldShowConfirmationAlertBeforeCancelling() = true
    override fun shouldShowConfirmationAlertBeforeBackPress() = true

    /**
     * getString with a default returns the default when the key is missing or maps to null, and
     * orEmpty covers a missing arguments bundle, so the result is never null.
     */
    override fun getCheckupId(): String = arguments?.getString("CheckupId", "").orEmpty()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.ega_checkup_all_input_fragment,
            container,
            false
        )

    override fun onStart() {
        super.onStart()
        // The presenter is bound before the bar is set to Cancel. The presenter can later switch
        // the bar to Ok through setBottomBarState.
        loadingDialogManager.bind(this)
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops the presenter from calling view methods while the
        // fragment is stopped.
        loadingDialogManager.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButton()
        ega_checkup_all_input_header.setOnClickListener { loadingDialogManager.onHeaderClicked() }
        ega_checkup_date_field_edit.setOnClickListener { loadingDialogManager.onDateClicked() }
        ega_checkup_time_field_edit.setOnClickListener { loadingDialogManager.onTimeClicked() }
        // afterTextChanged sends the whole current text after each edit. It also fires when
        // setPractitioner replaces the text, so the presenter hears back its own value.
        ega_checkup_practitioner_field_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loadingDialogManager.onDoctorTextChanged(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        ega_checkup_note_field_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loadingDialogManager.onNoteTextChanged(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Lets the sheet size itself to this form instead of a fixed height.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
    }

    override fun onBottomSheetDismissed() {
        loadingDialogManager.onBottomSheetDismissed()
    }

    /**
     * The event is always reported as consumed. In any bar state other than Ok or Cancel, such as
     * Loading, the tap does nothing.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        when {
            bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok -> loadingDialogManager.onCheckPressed()
            bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel -> bottomSheet.dismissBottomSheetWithConfirmation()
            else -> {
            }
        }
        return true
    }

    override fun navigateToDatePicker() {
        presentOnBottomSheet(CheckupDatePickerFragment.createInstance())
    }

    /**
     * The picker opens preset to the time the presenter passes in.
     */
    override fun navigateToTimePicker(localTime: LocalTime) {
        presentOnBottomSheet(CheckupTimeFragment.createInstance(localTime))
    }

    override fun navigateToCheckupTypesList() {
        presentOnBottomSheet(CheckupTypesListFragment.createInstance(false))
    }

    /**
     * Switches tabs by the checkup filter's title string. Nothing happens if the host activity is
     * not a HealthEngineActivity.
     */
    override fun navigateToCheckupTab() {
        (activity as? HealthEngineActivity)?.navigateToTab(getString(TimelineFilter.CHECKUP.titleStringRes))
    }

    /**
     * In this class only showOptionals makes the container visible, so this reads whether that has
     * happened.
     */
    override fun areOptionalsVisible(): Boolean = ega_checkup_optional_information_container.isVisible

    override fun getPractitioner(): String = ega_checkup_practitioner_field_edit.text.toString()

    override fun setPractitioner(value: String) {
        // Assigning the text triggers the practitioner TextWatcher, so onDoctorTextChanged runs
        // with this value.
        ega_checkup_practitioner_field_edit.text = Editable.Factory.getInstance().newEditable(value)
    }

    override fun getNote(): String = ega_checkup_note_field_edit.text.toString()

    override fun setNote(value: String) {
        // This also fires the note TextWatcher, which calls onNoteTextChanged.
        ega_checkup_note_field_edit.text = Editable.Factory.getInstance().newEditable(value)
    }

    override fun getDate() = ega_checkup_date_field_edit.text.toString()

    override fun setDate(value: String) {
        ega_checkup_date_field_edit.text = Editable.Factory.getInstance().newEditable(value)
    }

    /**
     * LocalTime.toString prints HH:mm, or HH:mm:ss when seconds are nonzero; for example, 9:05
     * shows as 09:05.
     */
    override fun setTime(localTime: LocalTime) {
        ega_checkup_time_field_edit.text =
            Editable.Factory.getInstance().newEditable(localTime.toString())
    }

    override fun getHeader(): String = ega_checkup_all_input_header.heading

    override fun setHeader(value: String) {
        ega_checkup_all_input_header.heading = value
    }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) {
        bottomSheetBarState(state)
    }

    override fun showOptionals() {
        ega_checkup_optional_information_container.isVisible = true
    }

    override fun dismissBottomSheet(refreshRequested: Boolean) {
        bottomSheet()?.dismissBottomSheet(refreshRequested)
    }

    /**
     * Asks the host activity to load the next page (true means forward). Nothing happens if the
     * activity is not a PaginationListener.
     */
    override fun paginateForward() {
        (activity as? PaginationListener)?.paginate(true)
    }

    /**
     * While loading, the whole form is hidden and the child loading fragment declared in the
     * layout is shown. When loading ends, the form returns and the loading fragment is hidden.
     */
    override fun setLoading(isLoading: Boolean) {
        ega_checkup_all_input_container.visibility = if (isLoading) View.GONE else View.VISIBLE

        if (isLoading) {
            showFragment(childFragmentManager.findFragmentById(R.id.ega_checkup_all_input_loading_fragment) as Fragment, true)
        } else {
            hideFragment(childFragmentManager.findFragmentById(R.id.ega_checkup_all_input_loading_fragment) as Fragment, true)
        }
    }

    /**
     * The Loading state makes onBottomSheetFabClicked ignore taps until the bar changes again.
     */
    override fun showFabLoading() {
        bottomSheetBarState(BottomSheet.BottomBarState.Loading)
    }

    /**
     * This always restores Ok, never Cancel, so the next tap confirms.
     */
    override fun hideFabLoading() {
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
    }

    /**
     * Replaces the sheet's left side button with a back arrow that routes to the activity's back
     * handling.
     */
    private fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment).configureSideButtons { leftButton, _ ->
            leftButton.setImageResource(R.drawable.ega_common_back_arrow)
            leftButton.visibility = View.VISIBLE
            leftButton.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * The keyboard is hidden through the view's window token before the next screen is pushed.
     * This step is skipped when the view is already gone.
     */
    private fun presentOnBottomSheet(fragment: Fragment) {
        view?.apply {
            activity?.hideKeyboard(windowToken)
        }
        bottomSheet()?.presentOnBottomSheet(fragment)
    }

}

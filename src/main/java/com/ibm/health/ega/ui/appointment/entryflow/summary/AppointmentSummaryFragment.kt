/*
 * Shows the appointment summary inside a bottom sheet and acts as the passive view for
 * AppointmentSummaryPresenter. Clicks on the type, date, time and header fields, and edits in the
 * doctor and note fields, are passed straight to the presenter. The presenter writes values back
 * and drives navigation through the AppointmentSummaryView members. It is bound in onStart and
 * unbound in onStop. Picker pages are pushed onto the same bottom sheet through presentFragment,
 * and the bottom bar's FAB either calls presenter.onNext or asks to dismiss, depending on the bar
 * state.
 */
package com.ibm.health.ega.ui.appointment.entryflow.summary

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.datepicker.AppointmentDateFragment
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyListFragment
import com.ibm.health.ega.ui.appointment.entryflow.timepicker.AppointmentTimeFragment
import com.ibm.health.ega.ui.appointment.entryflow.typeslist.AppointmentTypesFragment
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.pagination.PaginationListener
import com.ibm.health.ui.HuiEgaFsPickerField
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.toggleFragment
import org.threeten.bp.LocalTime

internal class AppointmentSummaryFragment : BaseFragment(), BottomSheetDelegate, AppointmentSummaryView {

    companion object {
        /**
         * Argument key under which createInstance stores the appointment id and which
         * appointmentId reads back.
         */
        private const val APPOINTMENT_ID_KEY = "APPOINTMENT_ID_KEY"
        /**
         * With no id, a null string is stored, so appointmentId reads as empty and the sheet keeps
         * the WRAP_CONTENT mode set in onViewCreated.
         */
        fun createInstance(appointmentId: String? = null): AppointmentSummaryFragment =
            AppointmentSummaryFragment().apply {
                arguments = Bundle().apply {
                    putString(APPOINTMENT_ID_KEY, appointmentId)
                }
            }
    }

    /**
     * Built lazily on first use, normally the bind in onStart, from the appointment interactor,
     * store, save-or-update use case and scheduler provider in egaDeps.
     */
    private val presenter: AppointmentSummaryPresenter by lazy {
        AppointmentSummaryPresenter(
            egaDeps.appointment.interactor(),
            egaDeps.appointment.store(),
            egaDeps.appointment.saveOrUpdateAppointmentUseCase(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * Bundle.getString with a default returns "" both when the key is missing and when the stored
     * value is null, and the elvis covers missing arguments, so this is never null.
     */
    override val appointmentId: String
        get() = arguments?.getString(APPOINTMENT_ID_KEY, "") ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_appointment_summary, container, false)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
        // onViewCreated runs before onStart, so for an id such as "42" WRAP_CONTENT is set first
        // and then replaced by MATCH_PARENT here; a blank id leaves WRAP_CONTENT.
        if (appointmentId.isNotBlank()) {
            bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        }
        // The bar starts in Cancel, so the FAB asks to dismiss until the presenter moves it to Ok
        // through setBottomBarState or toggleFabLoading.
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops presenter callbacks from reaching the view while it
        // is being stopped.
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButton()
        requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_appointment_type_field).setOnClickListener {
            presenter.onAppointmentTypePressed()
        }
        requireView().findViewById<TextInputEditText>(R.id.ega_appointment_date_field_edit).setOnClickListener {
            presenter.onAppointmentDatePressed()
        }
        requireView().findViewById<TextInputEditText>(R.id.ega_appointment_time_field_edit).setOnClickListener {
            presenter.onAppointmentTimePressed()
        }
        requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_appointment_type_field).setOnClearAction {
            presenter.onAppointmentTypeCleared()
        }
        requireView().findViewById<HuiFsHeader>(R.id.ega_appointment_summary_header).setOnClickListener {
            presenter.onTypeClickedAction()
        }
        // Default sizing for the sheet; onStart switches to MATCH_PARENT when an appointment id is
        // present.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
    }

    /**
     * The text watchers are added once the fields' saved text is restored (on return from a page
     * presented over this one), so that restoring writes nothing to the store; written then, it
     * raced the presenter's first read of the store and the optional fields showed or not by chance.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        requireView().findViewById<TextView>(R.id.ega_appointment_doctor_field_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.onDoctorTextChanged(s.toString())
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        requireView().findViewById<TextView>(R.id.ega_appointment_note_field_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    presenter.onNoteTextChanged(s.toString())
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            })
    }

    /**
     * The getter returns the picker's current fieldValue; the setter also resets the field title
     * to the intention label each time a value is written.
     */
    override var appointmentType: String
        get() = requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_appointment_type_field).fieldValue
        set(value) {
            requireView().findViewById<HuiEgaFsPickerField>(R.id.ega_appointment_type_field).apply {
                fieldValue = value
                title = getString(R.string.ega_appointment_intention_label)
            }
        }

    override var appointmentDate: String
        get() = requireView().findViewById<TextInputEditText>(R.id.ega_appointment_date_field_edit).text.toString()
        set(value) {
            // Setting text on the date field fires no watcher, since text watchers are only
            // attached to the doctor and note fields.
            requireView().findViewById<TextInputEditText>(R.id.ega_appointment_date_field_edit)
                .setText(Editable.Factory.getInstance().newEditable(value))
        }

    override var header: String
        get() = requireView().findViewById<HuiFsHeader>(R.id.ega_appointment_summary_header).heading
        set(value) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_appointment_summary_header).heading = value
        }

    override var practitioner: String
        get() = requireView().findViewById<TextInputEditText>(R.id.ega_appointment_doctor_field_edit).text.toString()
        set(value) {
            requireView().findViewById<TextInputEditText>(R.id.ega_appointment_doctor_field_edit)
                .setText(Editable.Factory.getInstance().newEditable(value))
        }

    override var note: String
        get() = requireView().findViewById<TextInputEditText>(R.id.ega_appointment_note_field_edit).text.toString()
        set(value) {
            requireView().findViewById<TextInputEditText>(R.id.ega_appointment_note_field_edit)
                .setText(Editable.Factory.getInstance().newEditable(value))
        }

    /**
     * LocalTime.toString gives ISO form, for example 09:05 becomes "09:05" and 09:05:30 becomes
     * "09:05:30", because seconds are shown only when non-zero.
     */
    override fun setTime(localTime: LocalTime) {
        requireView().findViewById<TextInputEditText>(R.id.ega_appointment_time_field_edit)
            .setText(Editable.Factory.getInstance().newEditable(localTime.toString()))
    }

    override fun setBottomBarState(state: BottomSheet.BottomBarState) {
        bottomSheetBarState(state)
    }

    /**
     * Only two outcomes: true gives Loading and false gives Ok. Ending a load therefore never puts
     * the bar back to Cancel.
     */
    override fun toggleFabLoading(visible: Boolean) {
        bottomSheetBarState(
            when (visible) {
                true -> BottomSheet.BottomBarState.Loading
                else -> BottomSheet.BottomBarState.Ok
            }
        )
    }

    /**
     * Lets the presenter query the optional container's current visibility, for example before
     * calling showOptionals.
     */
    override fun areOptionalsVisible(): Boolean {
        return requireView().findViewById<LinearLayout>(R.id.ega_appointment_optional_information_container).visibility == View.VISIBLE
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun showOptionals() {
        requireView().findViewById<LinearLayout>(R.id.ega_appointment_optional_information_container).setVisibility(
            View.VISIBLE
        )
    }

    override fun navigateToAppointmentTypesList() {
        presentFragment(AppointmentTypesFragment())
    }

    override fun navigateToDatePicker() {
        presentFragment(AppointmentDateFragment.createInstance(true))
    }

    override fun setLoading(visible: Boolean) {
        // Shows or hides the loading fragment inside the summary container; if the view is gone, a
        // null container is passed.
        toggleFragment(visible, R.id.ega_appointment_summary_loading_fragment, view?.findViewById(R.id.ega_appointment_summary_container))
    }

    override fun navigateToTimePicker(localTime: LocalTime) {
        presentFragment(AppointmentTimeFragment.createInstance(localTime, true))
    }

    /**
     * Always consumes the click. In any state other than Ok or Cancel, such as Loading, a press
     * does nothing.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        when {
            bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok -> presenter.onNext()
            bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel -> bottomSheet.dismissBottomSheetWithConfirmation()
        }
        return true
    }

    override fun navigateToMedicalSpecialtyList() {
        presentFragment(MedicalSpecialtyListFragment.createInstance(false))
    }

    /**
     * Does nothing unless the host activity is a HealthEngineActivity. The tab is picked by the
     * localized title of the appointment timeline filter.
     */
    override fun navigateToAppointmentsTab() {
        val activity = activity
        if (activity is HealthEngineActivity) {
            activity.navigateToTab(getString(TimelineFilter.APPOINTMENT.titleStringRes))
        }
    }

    /**
     * The keyboard is hidden first, using this view's window token, so that it does not stay open
     * over the presented picker. Hiding is skipped when the view is null.
     */
    private fun presentFragment(fragment: Fragment) {
        view?.apply {
            activity?.hideKeyboard(windowToken)
        }
        bottomSheet()?.presentOnBottomSheet(fragment)
    }

    /**
     * Requests the next page only when the host activity implements PaginationListener; otherwise
     * nothing happens.
     */
    override fun paginateForward() {
        val activity = activity
        if (activity is PaginationListener) {
            activity.paginate(true)
        }
    }

    /**
     * This screen always reports that cancelling needs a confirmation alert.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return true
    }

    override fun dismissBottomSheet(refreshRequested: Boolean) {
        bottomSheet()?.dismissBottomSheet(refreshRequested)
    }

    /**
     * Requires the host bottom sheet to be a BaseBottomSheetFragment; the cast throws if it is
     * null or of another type.
     */
    fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment)
            .configureSideButtons { actionButton, _ ->
                actionButton.apply {
                    setImageResource(R.drawable.ega_common_back_arrow)
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // The side action button behaves as the activity's back press, which can
                        // pop a page presented over this one.
                        activity?.onBackPressed()
                    }
                }
            }
    }
}

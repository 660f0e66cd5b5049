/*
 * Shows a calendar in a bottom sheet for picking an appointment date and hands every user action
 * to an AppointmentDatePresenter, which writes the date into the shared appointment store. The
 * fragment serves as the presenter's view, exposing the calendar date and the header heading as
 * properties the presenter reads and writes. The presenter is bound in onStart and unbound in
 * onStop, so store results reach the view only while it is started. The sheet's confirm button
 * saves the date and then moves on to the time step, while the side button and, when allowed, the
 * header lead back.
 */
package com.ibm.health.ega.ui.appointment.entryflow.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.timepicker.AppointmentTimeFragment
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.localDate
import com.ibm.health.ui.util.initState
import com.ibm.health.ui.util.selectedCalendarDate
import kotlinx.android.synthetic.main.ega_calendar_fragment.*
import org.threeten.bp.LocalDate

class AppointmentDateFragment : BaseFragment(), AppointmentDateView, BottomSheetDelegate {

    companion object {
        const val CAN_MODIFY_MEDICAL_SPECIALTY = "CAN_MODIFY_MEDICAL_SPECIALTY"

        /**
         * Creates a new instance of [AppointmentDateFragment]
         */
        fun createInstance(canModifyMedicalSpeciality: Boolean = false) =
            AppointmentDateFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(CAN_MODIFY_MEDICAL_SPECIALTY, canModifyMedicalSpeciality)
                }
            }
    }

    /**
     * The presenter is created lazily, so the dependencies are looked up on first use in onStart
     * or a listener, not at construction. The same instance serves every bind and unbind cycle.
     */
    private val presenter: AppointmentDatePresenter by lazy { AppointmentDatePresenter(getEgaDeps().appointment.store(), getEgaDeps().schedulerProvider) }

    /**
     * This falls back to false when there are no arguments or the flag was never stored.
     */
    override val canModifyMedicalSpeciality: Boolean
        get() = arguments?.getBoolean(CAN_MODIFY_MEDICAL_SPECIALTY, false) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_calendar_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        bottomSheet()?.let {
            it.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        }

        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ega_fs_header.subtitle = getString(R.string.ega_appointment_choose_date_subtitle)

        ega_calendar_view.initState()

        enableBackButton()

        // The header becomes a back link only when the specialty cannot be modified from this
        // screen.
        if (!canModifyMedicalSpeciality) {
            ega_fs_header.setOnClickListener { presenter.onTypeClicked() }
        }

        // Every calendar change is saved to the store right away, not only on confirm.
        ega_calendar_view.dateChangedListener = {
            presenter.onDateChanged(it.localDate)
        }
    }

    override var selectedDate: LocalDate
        get() = ega_calendar_view.selectedCalendarDate
        set(value) {
            ega_calendar_view.selectedCalendarDate = value
        }

    override var medicalSpecialtyName: String
        get() = ega_fs_header.heading
        set(value) {
            ega_fs_header.heading = value
        }

    override fun navigateToMandatoryFields() {
        bottomSheet()?.popToOrPresentOnBottomSheet(AppointmentTimeFragment::class, TimeFragmentFactory)
    }

    /**
     * A stateless singleton used as the factory function for the time step fragment.
     */
    private object TimeFragmentFactory : () -> Fragment {
        override fun invoke(): Fragment {
            return AppointmentTimeFragment()
        }
    }

    /**
     * A singleton action that pops the top entry from the fragment manager the bottom sheet
     * supplies.
     */
    private object PopBackStackAction : (FragmentManager) -> Unit {
        override fun invoke(fm: FragmentManager) {
            fm.popBackStack()
        }
    }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager(PopBackStackAction)
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment).configureSideButtons { buttonIcon, _ ->
            buttonIcon.setImageResource(R.drawable.ega_common_back_arrow)
            buttonIcon.visibility = View.VISIBLE
            // Delegates to the activity's back handling, then hides the button.
            buttonIcon.setOnClickListener {
                activity?.onBackPressed()
                buttonIcon.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Navigation does not happen here. The presenter saves the calendar's current date and moves
     * to the time step only after the store update succeeds.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    /**
     * Dismissing the sheet removes the stored appointment entity through the presenter.
     */
    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }
}

/*
 * Shows the time-of-day step of the appointment entry flow inside a bottom sheet and forwards user
 * actions to AppointmentTimePresenter. The presenter sets values back through the
 * AppointmentTimeView members. It is created lazily from the appointment store and scheduler
 * provider, bound in onStart and unbound in onStop. The minute picker works on indexes of
 * five-minute steps, so selectedTime and setCurrentTime convert between real minutes and indexes.
 * Arguments built by createInstance carry the specialty flag and an optional preset time.
 */
package com.ibm.health.ega.ui.appointment.entryflow.timepicker

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TimePicker
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.summary.AppointmentSummaryFragment
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.threeten.bp.LocalTime

internal class AppointmentTimeFragment : BaseFragment(),
    BottomSheetDelegate,
    AppointmentTimeView {

    private val presenter: AppointmentTimePresenter by lazy {
        AppointmentTimePresenter(egaDeps.appointment.store(), egaDeps.schedulerProvider)
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_clock_fragment, container, false)

    /**
     * The subtitle and back arrow are set up on every view creation. The header click is wired to
     * presenter.onTypeClicked only when the specialty flag from the arguments is false.
     */
    @SuppressLint("PrivateResource")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<HuiFsHeader>(R.id.ega_fs_header).subtitle = getString(R.string.ega_appointment_choose_time_subtitle)
        enableBackButton()

        if (!canModifyMedicalSpeciality) {
            view.findViewById<HuiFsHeader>(R.id.ega_fs_header).setOnClickListener { presenter.onTypeClicked() }
        }
    }

    override fun onStart() {
        super.onStart()
        // The sheet is set to wrap its content and show the OK bottom bar before the presenter is
        // bound and starts setting view values.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    /**
     * Replaces the sheet's side button with a visible back arrow, and a click on it is handled as
     * an activity back press.
     */
    private fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment).configureSideButtons { imageView, _ ->
            imageView.setImageResource(R.drawable.ega_common_back_arrow)
            imageView.visibility = View.VISIBLE
            imageView.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * The sheet's FAB serves as the confirm action for the chosen time and is forwarded to
     * presenter.onNext.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    /**
     * Yields false both when the fragment has no arguments and when the flag is absent from them.
     */
    override val canModifyMedicalSpeciality: Boolean
        get() = arguments?.getBoolean(CAN_MODIFY_MEDICAL_SPECIALTY, false) ?: false

    override var medicalSpecialtyName: String
        get() = requireView().findViewById<HuiFsHeader>(R.id.ega_fs_header).heading
        set(medicalSpecialtyName) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_fs_header).heading = medicalSpecialtyName
        }

    override var selectedTime: LocalTime
        // the minute picker shows steps of five minutes
        get() = requireView().findViewById<TimePicker>(R.id.ega_clock_view).run {
            LocalTime.of(currentHour, currentMinute * 5)
        }
        set(current) {
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentHour = current.hour
            // Writing 14:37 stores index 37 / 5 = 7, so the time reads back as 14:35.
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentMinute = current.minute / 5
        }

    /**
     * The passed time is written first with its raw minute. When the arguments hold a LOCAL_TIME,
     * that preset then overwrites both fields, with its minute divided by 5 into an index. The
     * inner val shadows the parameter of the same name.
     */
    override fun setCurrentTime(localTime: LocalTime) {
        requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentMinute = localTime.minute
        requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentHour = localTime.hour

        val localTime = arguments?.getSerializable(LOCAL_TIME) as? LocalTime
        localTime?.let {
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentMinute = it.minute.div(5)
        }
        localTime?.let {
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).currentHour = it.hour
        }
    }

    /**
     * Looks up the platform's internal minute NumberPicker by its id name and replaces its range
     * with the given labels. The range comes from the array size, so twelve labels give indexes 0
     * to 11, one index per label.
     */
    override fun setTimePicker(displayedValues: Array<String>) {
        Resources.getSystem().getIdentifier("minute", "id", "android").run {
            requireView().findViewById<TimePicker>(R.id.ega_clock_view).findViewById<NumberPicker>(this).apply {
                minValue = 0
                maxValue = displayedValues.size - 1
                this.displayedValues = displayedValues
            }
        }
        // The hour picker is switched to 24-hour mode, so currentHour covers 0 to 23 with no AM/PM
        // field.
        requireView().findViewById<TimePicker>(R.id.ega_clock_view).setIs24HourView(true)
    }

    /**
     * Hands popToOrPresentOnBottomSheet the summary fragment class and a factory that builds a
     * fresh AppointmentSummaryFragment.
     */
    override fun navigateToMandatoryFields() {
        bottomSheet()?.popToOrPresentOnBottomSheet(AppointmentSummaryFragment::class) {
            AppointmentSummaryFragment()
        }
    }

    /**
     * Pops one entry off the bottom sheet's own fragment manager back stack, not the activity's.
     */
    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
        }
    }

    companion object {
        const val CAN_MODIFY_MEDICAL_SPECIALTY = "CAN_MODIFY_MEDICAL_SPECIALTY"

        /**
         * Builds the fragment without a preset time, so setCurrentTime keeps the time passed to
         * it.
         */
        fun createInstance(canModifyMedicalSpecialty: Boolean = false) =
            AppointmentTimeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(
                        CAN_MODIFY_MEDICAL_SPECIALTY,
                        canModifyMedicalSpecialty
                    )
                }
            }
        private const val LOCAL_TIME = "localTime"

        /**
         * Also stores the preset time as a Serializable. setCurrentTime reads it back and lets it
         * override the time passed to it.
         */
        fun createInstance(localTime: LocalTime, canModifyMedicalSpecialty: Boolean = false) =
            AppointmentTimeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(
                        CAN_MODIFY_MEDICAL_SPECIALTY,
                        canModifyMedicalSpecialty
                    )
                    putSerializable(LOCAL_TIME, localTime)
                }
            }
    }

}

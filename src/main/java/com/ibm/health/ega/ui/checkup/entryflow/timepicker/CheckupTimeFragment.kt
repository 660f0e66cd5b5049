/*
 * Shows a bottom-sheet step where the user picks a checkup time on a 24-hour clock whose minute
 * column offers only 5-minute steps. The presenter is bound in onStart and unbound in onStop, and
 * it fills the title, the minute labels and the starting time through this view's methods. The
 * sheet's action button has the presenter save the chosen time and then call navigateToAllInput,
 * while dismissing the sheet has it remove the stored entity.
 */
package com.ibm.health.ega.ui.checkup.entryflow.timepicker

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.checkup.entryflow.allinput.CheckupAllInputFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import kotlinx.android.synthetic.main.ega_clock_fragment.*
import org.threeten.bp.LocalTime

internal class CheckupTimeFragment : BaseFragment(), CheckupTimeView {

    private val presenter by lazy { CheckupTimePresenter(egaDeps.procedure.store(), egaDeps.schedulerProvider) }

    override fun navigateToAllInput() {
        // Does nothing when no bottom sheet is attached.
        bottomSheet()?.popToOrPresentOnBottomSheet(CheckupAllInputFragment::class) { CheckupAllInputFragment() }
    }

    // The minute picker holds indices of 5-minute steps.
    override var selectedTime: LocalTime
        get() = LocalTime.of(ega_clock_view.currentHour, ega_clock_view.currentMinute * 5)
        set(value) {
            ega_clock_view.currentHour = value.hour
            // Example: 14:25 sets hour 14 and minute index 5, and 14:27 also gives index 5 because
            // the division rounds down.
            ega_clock_view.currentMinute = value.minute / 5
        }

    override var title: String
        get() = ega_fs_header.heading
        set(value) {
            ega_fs_header.heading = value
        }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ega_fs_header.subtitle = getString(R.string.ega_procedure_choose_time_subtitle)
        enableBackButton()
    }

    /**
     * Applies the presenter's rounded time, whose minute is already an index, and then lets a time
     * passed in through createInstance override it, converting that minute from real minutes to an
     * index (for example, 14:25 gives 5).
     */
    override fun setCurrentTime(localTime: LocalTime) {
        ega_clock_view.currentMinute = localTime.minute
        ega_clock_view.currentHour = localTime.hour
        val time = arguments?.getSerializable("localTime") as? LocalTime
        if (time != null) {
            ega_clock_view.currentMinute = time.minute / 5
            ega_clock_view.currentHour = time.hour
        }
    }

    /**
     * Replaces the clock's minute column, found by the platform's "minute" id, with the given
     * labels, so the presenter's 12 labels give indices 0 to 11.
     */
    override fun setTimePicker(displayedValues: Array<String>) {
        val picker = ega_clock_view.findViewById<NumberPicker>(
            Resources.getSystem().getIdentifier("minute", "id", "android")
        )
        picker.minValue = 0
        picker.maxValue = displayedValues.size - 1
        picker.displayedValues = displayedValues
        ega_clock_view.setIs24HourView(true)
    }

    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        // Binding here and unbinding in onStop ties the presenter's subscriptions to the time the
        // fragment is started.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_clock_fragment, container, false)

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    private fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment).configureSideButtons { startView, _ ->
            startView.setImageResource(R.drawable.ega_common_back_arrow)
            startView.visibility = View.VISIBLE
            startView.setOnClickListener {
                activity?.onBackPressed()
                startView.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        /**
         * A null time stores null under the key, so setCurrentTime keeps the rounded current time.
         */
        fun createInstance(localTime: LocalTime?): CheckupTimeFragment {
            val args = Bundle()
            args.putSerializable("localTime", localTime)
            val fragment = CheckupTimeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

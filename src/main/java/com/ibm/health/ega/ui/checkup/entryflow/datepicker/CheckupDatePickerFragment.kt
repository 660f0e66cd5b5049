/*
 * Shows a calendar in a bottom sheet for picking a checkup date, and passes its events to a
 * presenter that reads and writes the stored checkup entity. The presenter is bound in onStart and
 * unbound in onStop, so it fills the header title and calendar date only while the fragment is
 * started. Each calendar change is saved at once. The OK button saves the current date and then
 * opens the time picker, and dismissing the sheet removes the stored entity.
 */
package com.ibm.health.ega.ui.checkup.entryflow.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.checkup.entryflow.timepicker.CheckupTimeFragment
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.getSelectedCalendarDate
import com.ibm.health.ui.util.initState
import com.ibm.health.ui.util.setSelectedCalendarDate
import kotlinx.android.synthetic.main.ega_calendar_fragment.*
import org.threeten.bp.LocalDate

class CheckupDatePickerFragment : BaseFragment(), CheckupDatePickerView {

    /**
     * Built on first access, which is the bind call in onStart, and kept for the fragment's
     * lifetime, so later start/stop cycles rebind the same instance.
     */
    private val presenter by lazy { CheckupDatePickerPresenter(getEgaDeps().procedure.store(), getEgaDeps().schedulerProvider) }

    companion object {
        fun createInstance(): CheckupDatePickerFragment {
            return CheckupDatePickerFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_calendar_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        // Binding comes last, so the title and date the presenter loads land on views that
        // onViewCreated has already set up.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ega_fs_header.subtitle = getString(R.string.ega_procedure_choose_date_subtitle)

        ega_calendar_view.initState()


        // Reads the date back through the selectedDate property rather than any listener argument,
        // so the presenter saves whatever the calendar reports, including null.
        ega_calendar_view.dateChangedListener = {
            presenter.onDateChanged(selectedDate)
        }
        enableBackButton()
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        // Returning true marks the click as handled; the presenter opens the next page only after
        // the save succeeds.
        return true
    }

    fun enableBackButton() {
        (bottomSheet() as BaseBottomSheetFragment).configureSideButtons { im, _ ->
            im.setImageResource(R.drawable.ega_common_back_arrow)
            im.visibility = View.VISIBLE
            // Uses the activity's back handling, then hides the arrow until enableBackButton runs
            // again.
            im.setOnClickListener { view ->
                activity?.onBackPressed()
                im.visibility = View.INVISIBLE
            }
        }
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    /**
     * Backed directly by the calendar view; the fragment keeps no copy of the date.
     */
    override var selectedDate: LocalDate?
        get() = ega_calendar_view.getSelectedCalendarDate()
        set(date) = ega_calendar_view.setSelectedCalendarDate(date)

    override var title: String?
        get() = ega_fs_header.heading
        set(title) {
            // A null title from the stored entity shows as an empty heading.
            ega_fs_header.heading = title.orEmpty()
        }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun navigateToTimePicker() {
        bottomSheet()?.popToOrPresentOnBottomSheet(CheckupTimeFragment::class) {
            CheckupTimeFragment()
        }
    }
}

/*
 * A bottom sheet that shows a HuiCalendar configured from HuiDatePickerBottomSheetNav arguments.
 * It reports the chosen date to the first DatePickerListener reached while popping the navigator.
 * The sheet is itself the calendar's date callback (a (CalendarDay) -> Unit). Each tap updates the
 * selection and, if the action button was in Cancel state, switches it to Next with the confirm
 * text. The action button delivers the date only in the Next state.
 */
package com.ibm.health.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.fab.FabState
import com.ibm.health.ui.util.Constants
import com.ibm.health.ui.util.getSelectedCalendarDate
import com.ibm.health.ui.util.initState
import com.ibm.health.ui.util.localDate
import com.ibm.health.ui.util.setSelectedCalendarDate
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.threeten.bp.LocalDate

class HuiDatePickerBottomSheet :
        HuiBottomSheetFragment(),
        HuiBottomSheetDelegate,
        (CalendarDay) -> Unit
{
    interface DatePickerListener {
        fun onDateSelected(selectedDate: LocalDate?, requestId: String?)
        /**
         * Default body does nothing, and nothing in this class calls it.
         */
        fun dateNotSelected() { }
    }

    // Parsed from the fragment arguments once, on first access.
    private val navArgs: HuiDatePickerBottomSheetNav by lazy { getArgs<HuiDatePickerBottomSheetNav>() }
    private val startDate: LocalDate? get() { return navArgs.startRange }
    private val endDate: LocalDate? get() { return navArgs.endRange }
    // Reads the selection straight from the calendar view. Before the view exists, a null receiver
    // is handed to the extension.
    val selectedDate: LocalDate?
        get() {
            val frameLayout = view?.findViewById<HuiCalendar>(R.id.general_calendar_view)
            return frameLayout.getSelectedCalendarDate()
        }

    // Returns false on both paths. In Cancel state it returns early and delivers nothing.
    override fun onActionButtonClicked(): Boolean {
        if (actionButtonState == FabState.Cancel) {
            return false
        }

        // Captured before popping, since reading it needs this fragment's view.
        val finalSelectedDate: LocalDate? = selectedDate
        // For anything that is not a DatePickerListener, the safe cast gives null and the
        // predicate is false. For a listener, the date is delivered first and the Unit result
        // makes the predicate true.
        findNavigator().popUntil {
            (it as? DatePickerListener)?.onDateSelected(finalSelectedDate, navArgs.requestId) != null
        }
        return false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ega_date_picker_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to today when no predefined date was passed.
        setSelectedDate(navArgs.predefinedDate ?: LocalDate.now())
        configureTitle(navArgs.title ?: getString(R.string.ega_document_choose_date_popup_title))

        // With a start range, the button begins as Cancel, so a date must be tapped before it can
        // confirm. Without one, only the button text is set.
        if (startDate != null) {
            actionButtonState = FabState.Cancel
        } else {
            val buttonTextResId = navArgs.buttonTextResId ?: R.string.ega_confirm
            configureActionButtonText(buttonTextResId)
        }

        // Missing range ends fall back to Constants.MIN_DATE and Constants.MAX_DATE.
        view.findViewById<HuiCalendar>(R.id.general_calendar_view).initState(
            startDate ?: Constants.MIN_DATE,
            endDate   ?: Constants.MAX_DATE
        )

        val calendarView = view.findViewById<HuiCalendar>(R.id.general_calendar_view)
        calendarView.dateChangedListener = this
    }

    // Does nothing useful before the view is created, because view is null then.
    fun setSelectedDate(selectedDay: LocalDate) {
        view?.findViewById<HuiCalendar>(R.id.general_calendar_view).setSelectedCalendarDate(selectedDay)
    }

    // Both supertypes declare this, so the delegate's default is chosen explicitly. The same
    // applies to the back-press variant below.
    override fun shouldShowConfirmationAlertBeforeCancelling()
        = super<HuiBottomSheetDelegate>.shouldShowConfirmationAlertBeforeCancelling()

    override fun shouldShowConfirmationAlertBeforeBackPress()
        = super<HuiBottomSheetDelegate>.shouldShowConfirmationAlertBeforeBackPress()

    // Runs on each calendar date change. It only switches the button the first time it leaves
    // Cancel.
    override fun invoke(date: CalendarDay) {
        setSelectedDate(date.localDate)
        if (actionButtonState == FabState.Cancel) {
            actionButtonState = FabState.Next
            val buttonTextResId = navArgs.buttonTextResId ?: R.string.ega_confirm
            configureActionButtonText(buttonTextResId)
        }
    }
}

package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ibm.health.common.android.utils.isDebuggable
import com.ibm.health.ui.calendar.TodayDecorator
import com.ibm.health.ui.dialog.YearPickerDialogFragment
import com.ibm.health.ui.util.LocaleContextWrapper
import com.ibm.health.ui.util.localDate
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.format.TitleFormatter
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

/**
 * An overridden component of the public library MaterialCalendarView.
 *
 * @constructor
 *
 * @param context The context to get Theme information from.
 * @param attrs The XML file to get attributes from.
 */
class HuiCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCalendarView(context, attrs) {

    /**
     * Called with the widget's selectedDate after each change, not with the date the callback
     * reported. It is not called when nothing is selected.
     */
    var dateChangedListener: ((selectedDate: CalendarDay) -> Unit)? = null

    /**
     * Weekday and month names use LocaleContextWrapper.originalLocale rather than the view
     * context's locale.
     */
    private companion object {
        /**
         * Format the week day to a short week day, i.e. Monday would be Mon.
         *
         * @return the week day formatted as short, ex. Mon.
         */
        private fun formatWeekDay(day: DayOfWeek): CharSequence =
            day.getDisplayName(TextStyle.SHORT, LocaleContextWrapper.originalLocale)

        /**
         * Format the month into its full name.
         *
         * @return the month formatted as ex. November.
         */
        private fun formatMonthTitle(day: CalendarDay): CharSequence =
            day.localDate.format(
                DateTimeFormatter.ofPattern("MMMM")
                    .withLocale(LocaleContextWrapper.originalLocale)
            )
    }

    init {
        registerDateListener()
        setupMonthClick()

        // The custom formatters are installed only in debuggable builds. Otherwise the calendar
        // keeps its default formatters.
        if (isDebuggable()) {
            setupFormatters()
        }
    }

    /**
     * Set the formatters for week day and month title.
     */
    private fun setupFormatters() {
        // Set the formatters.
        setWeekDayFormatter(WeekDayFormatter { formatWeekDay(DayOfWeek.SUNDAY.plus(it - 1L)) })
        // The "MMMM" pattern gives the full month name, for example November.
        setTitleFormatter(TitleFormatter { formatMonthTitle(it) })
    }

    /**
     * Register a listener for whenever the date's changed.
     */
    private fun registerDateListener() = setOnDateChangedListener { widget, date, selected ->
        onDateChanged(this, widget, date, selected)
    }

    /**
     * Set up the listener for when the user presses the month name.
     *
     * The main purpose of this clicklistener is to bring up the YearPickerDialog when the user taps
     * on the date.
     */
    private fun setupMonthClick() {
        // If no view with this id exists, no click handler is attached and the year picker cannot
        // open.
        findViewById<TextView?>(R.id.month_name)?.let { monthName ->
            monthName.setOnClickListener {
                showYearPicker(this, it)
            }
        }
    }

    /**
     * This function updates the decorator, i.e. adds it or removes it, based on if the date
     * selected today's date or not.
     *
     * @param selectedDate today's date.
     */
    fun updateDecorator(selectedDate: CalendarDay?) {
        // A null selection, such as after a deselect, leaves the decorators unchanged.
        selectedDate?.let {
            // If today's date is selected, remove the TodayDecorator.
            // Otherwise, if the user selects a date that is not today, add it.
            if (selectedDate.localDate == LocalDate.now()) {
                // removeDecorators removes every decorator on the calendar, not only
                // TodayDecorator.
                removeDecorators()
            } else {
                addDecorator(TodayDecorator(context))
            }
        }
    }

    /**
     * This function updates the decorator when the date is changed and notifies the listener.
     *
     * @param widget The calendar.
     * @param calendarDay The calendar view that reported the change.
     * @param date The date after it's changed.
     * @param selected If it's actually selected or deselected.
     */
    private fun onDateChanged(
        widget: HuiCalendar,
        calendarDay: MaterialCalendarView,
        date: CalendarDay,
        selected: Boolean
    ) {
        // Update the decorator.
        widget.updateDecorator(widget.selectedDate)

        // The listener runs after the decorator update and before the selection sync below.
        widget.selectedDate?.let { widget.dateChangedListener?.invoke(it) }

        // Let's make sure that the date selected is the same date
        // as the widget's date selected.
        widget.selectedDate?.let {
            if (!it.equals(date.date)) {
                widget.selectedDate = date
            }
        }
    }

    /**
     * Opens up the YearPickerDialog for the user.
     *
     * @param widget The calendar.
     * @param view The clicked view.
     */
    private fun showYearPicker(widget: HuiCalendar, view: View) {
        // Only show the picker when both the minimumDate and maximumDate are set.
        val minimumDate = widget.minimumDate
        val maximumDate = widget.maximumDate
        // The year range comes from the min and max dates, so without both the picker is not
        // shown. It is also not shown when no date is selected.
        if (minimumDate == null || maximumDate == null) {
            return
        }

        // Set up the selected date so that it can be sent over to YearPickerDialogFragment.
        widget.selectedDate?.let { date ->
            val fragment =
                YearPickerDialogFragment.newInstance(
                    date.localDate,
                    minimumDate.year,
                    maximumDate.year
                )

            fragment.setListener { _, year, month, dayOfMonth ->
                onYearPicked(widget, year, month, dayOfMonth)
            }

            // The view's context must be a FragmentActivity, otherwise this cast throws a
            // ClassCastException.
            fragment.show((widget.context as FragmentActivity).supportFragmentManager, "javaClass")
        }
    }

    /**
     * Handles the Listener from YearPickerDialogFragment.
     *
     * @param widget The calendar.
     * @param year
     * @param month
     * @param dayOfMonth
     */
    private fun onYearPicked(widget: HuiCalendar, year: Int, month: Int, dayOfMonth: Int) {
        // The picked date becomes both the selection and the displayed month.
        val date = CalendarDay.from(year, month - 1, dayOfMonth)

        widget.selectedDate = date
        widget.currentDate = date
        // This notifies the registered date listener, so onDateChanged and dateChangedListener run
        // just as they would for a tap.
        widget.dispatchOnDateSelected(date, true)
    }
}

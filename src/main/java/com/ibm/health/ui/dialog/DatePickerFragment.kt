/*
 * Shows the platform date picker opened at CalendarConstants.DEFAULT_DATE, with selection limited
 * to the range from START_DATE up to the current moment. The chosen day is reported as a LocalDate
 * to the listener that newInstance stores in a plain field.
 */
package com.ibm.health.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.ibm.health.ui.util.CalendarConstants
import org.threeten.bp.LocalDate
import java.util.Calendar
import java.util.Date

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    companion object {

        fun newInstance(dateSelectionListener: DateSelectionListener): DatePickerFragment {
            val datePickerFragment = DatePickerFragment()
            datePickerFragment.listener = dateSelectionListener
            return datePickerFragment
        }

        interface DateSelectionListener {
            fun onDateChanged(date: LocalDate)
        }
    }

    private var listener: DateSelectionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        CalendarConstants.DEFAULT_DATE.let { date ->
            return DatePickerDialog(requireContext(), this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
                .apply {
                    // Bounds are in epoch milliseconds; maxDate is taken once, when the dialog is
                    // created.
                    this.datePicker.minDate = CalendarConstants.START_DATE.timeInMillis
                    this.datePicker.maxDate = Date().time
                }
        }
    }

    /**
     * DatePicker months are zero-based while LocalDate.of expects 1 to 12; picking March gives
     * month 2, so the LocalDate gets month 3.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        listener?.onDateChanged(LocalDate.of(year, month + 1, day))
    }
}

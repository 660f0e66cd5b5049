/*
 * Shows the calendar inside the date picker sheet and passes the user's choice back. It reads the
 * range, preselected date and date type from its arguments and limits the calendar to that range.
 * Each tapped day goes to DatePickerPresenter, which stores it and writes it back to the calendar
 * through selectedDate. The presenter is bound in onStart and unbound in onStop. On confirm, its
 * stored date goes to the first DatePickerListener found while popping.
 */
package com.ibm.health.epa.ui.common.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.util.Constants
import com.ibm.health.ui.util.getSelectedCalendarDate
import com.ibm.health.ui.util.initState
import com.ibm.health.ui.util.localDate
import com.ibm.health.ui.util.setSelectedCalendarDate
import kotlinx.android.synthetic.main.epa_permission_date_picker.*
import org.threeten.bp.LocalDate

class DatePickerFragment :
    BaseFragment(),
    DatePickerView,
    HuiBottomSheetDelegate {

    private val presenter by lazy { DatePickerPresenter() }

    /**
     * Defaults to START when the key is missing, matching the default in getInstance.
     */
    private val dateType: DatePickerDateType
        get() = arguments?.getSerializable(DatePickerBottomSheet.DATE_TYPE) as? DatePickerDateType ?: DatePickerDateType.START

    private val startRangeDate: LocalDate?
        get() = arguments?.getSerializable(DatePickerBottomSheet.START_RANGE_DATE) as? LocalDate

    private val endRangeDate: LocalDate?
        get() = arguments?.getSerializable(DatePickerBottomSheet.END_RANGE_DATE) as? LocalDate

    /**
     * Falls back to today, so the presenter always has a date to seed the calendar with.
     */
    override val preselectedDate: LocalDate
        get() = arguments?.getSerializable(DatePickerBottomSheet.SELECTED_DATE) as? LocalDate ?: LocalDate.now()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.epa_permission_date_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        epa_permission_change_calendar_view.apply {
            // A missing bound leaves that side open as far as MIN_DATE or MAX_DATE.
            initState(startRangeDate ?: Constants.MIN_DATE, endRangeDate ?: Constants.MAX_DATE)
            dateChangedListener = { day ->
                presenter.onDateChanged(day.localDate)
            }
        }
    }

    /**
     * Backed directly by the calendar view, so reading it returns what the calendar currently
     * shows as selected.
     */
    override var selectedDate: LocalDate?
        get() = epa_permission_change_calendar_view.getSelectedCalendarDate()
        set(value) {
            epa_permission_change_calendar_view.setSelectedCalendarDate(value)
        }

    /**
     * Does nothing when the presenter holds no date; dateType tells the listener whether the START
     * or END date was picked.
     */
    override fun onActionButtonClicked(): Boolean {
        presenter.selectedDate?.let { selectedDate ->
            // Pops back to the first fragment that listens for the chosen date and hands it over.
            findNavigator()
                .popUntil { fragment ->
                    (fragment as? DatePickerListener)?.apply {
                        onDateSelected(selectedDate = selectedDate, dateType = dateType)
                        return@popUntil true
                    }

                    return@popUntil false
                }
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        // Binding here lets afterBind push the stored or preselected date into the calendar each
        // time the fragment starts.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }
}

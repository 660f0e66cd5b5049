/*
 * Keeps the picked date across view rebinds. The first bind seeds it from the view's preselected
 * date, later binds reapply it, and each calendar change updates both the stored date and the
 * calendar.
 */
package com.ibm.health.epa.ui.common.datepicker

import com.ibm.health.epa.ui.common.base.BasePresenter
import org.threeten.bp.LocalDate

class DatePickerPresenter : BasePresenter<DatePickerView>() {

    var selectedDate: LocalDate? = null
        private set

    override fun afterBind(view: DatePickerView) {
        if (selectedDate == null) {
            selectedDate = view.preselectedDate
        }

        selectedDate?.let {
            view.selectedDate = it
        }
    }

    fun onDateChanged(date: LocalDate?) {
        this.selectedDate = date
        view?.selectedDate = date
    }
}

/*
 * Contract for opening the date picker popup with an optional preselected date, date range and
 * title resource.
 */
package com.ibm.health.epa.ui.common.datepicker

import androidx.annotation.StringRes
import org.threeten.bp.LocalDate

interface DatePickerNavigator {

    fun showDatePickerPopup(
        selectedDate: LocalDate?,
        startRangeDate: LocalDate?,
        endRangeDate: LocalDate?,
        @StringRes popupTitle: Int? = null,
    )
}

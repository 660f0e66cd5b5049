/*
 * Receives the picked date with its type; dateNotSelected does nothing unless overridden.
 */
package com.ibm.health.epa.ui.common.datepicker

import org.threeten.bp.LocalDate

interface DatePickerListener {

    fun onDateSelected(selectedDate: LocalDate, dateType: DatePickerDateType)

    fun dateNotSelected() {
    }
}

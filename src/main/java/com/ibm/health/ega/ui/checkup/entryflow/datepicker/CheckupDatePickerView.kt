/*
 * Contract between the date picker presenter and its screen: header title, a nullable calendar
 * date, and back and forward navigation.
 */
package com.ibm.health.ega.ui.checkup.entryflow.datepicker

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.threeten.bp.LocalDate

interface CheckupDatePickerView : BaseEvents, BottomSheetDelegate {
    fun navigateBack()

    var title: String?

    var selectedDate: LocalDate?

    fun navigateToTimePicker()
}

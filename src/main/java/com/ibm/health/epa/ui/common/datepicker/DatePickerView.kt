/*
 * Gives the presenter the initial date and read-write access to the shown selection.
 */
package com.ibm.health.epa.ui.common.datepicker

import com.ibm.health.common.android.utils.BaseEvents
import org.threeten.bp.LocalDate

interface DatePickerView : BaseEvents {

    val preselectedDate: LocalDate

    var selectedDate: LocalDate?
}

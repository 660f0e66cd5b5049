package com.ibm.health.ega.ui.checkup.entryflow.timepicker

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.threeten.bp.LocalTime

/**
 * Combines the bottom sheet delegate callbacks with the base events, so one implementation serves
 * both the sheet and the time picker screen.
 */
interface CheckupTimeView : BottomSheetDelegate, BaseEvents {

    /**
     * Navigates back
     */
    fun navigateBack()

    /**
     * Navigates to the screen showing all input
     */
    fun navigateToAllInput()

    /**
     * Displays the data contained by the [displayedValues]
     */
    fun setTimePicker(displayedValues: Array<String>)

    /**
     * Displays the current time to the user before they make their choice
     */
    fun setCurrentTime(localTime: LocalTime)

    /**
     * Title displayed on the bottom sheet
     */
    var title: String

    /**
     * Time selected by the user
     */
    var selectedTime : LocalTime
}

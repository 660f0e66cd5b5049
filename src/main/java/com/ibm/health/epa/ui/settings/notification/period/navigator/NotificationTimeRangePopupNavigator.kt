/*
 * Opens the screen's two popups: a sheet for choosing a predefined range, and a date picker with
 * optional bounds.
 */
package com.ibm.health.epa.ui.settings.notification.period.navigator

import androidx.annotation.StringRes
import com.ibm.health.epa.ui.settings.notification.period.predefined.PeriodTypeCallback
import com.ibm.health.epa.ui.settings.notification.period.predefined.TimeRangeTypeItem
import org.threeten.bp.LocalDate

/**
 * Popups of the notification time range screen.
 */
interface NotificationTimeRangePopupNavigator {
    fun showTimeRangePopup(callback: PeriodTypeCallback, count: Int, type: TimeRangeTypeItem)

    /**
     * Any of the dates may be null. titleRes is a string resource.
     */
    fun showDatePickerPopup(date: LocalDate?, minDate: LocalDate?, maxDate: LocalDate?, @StringRes titleRes: Int)
}

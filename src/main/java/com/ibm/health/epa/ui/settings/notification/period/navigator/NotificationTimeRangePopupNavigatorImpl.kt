/*
 * Pushes each popup as a bottom sheet through the injected Navigator. The class is open, so it can
 * be subclassed.
 */
package com.ibm.health.epa.ui.settings.notification.period.navigator

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.epa.ui.common.datepicker.DatePickerBottomSheet
import com.ibm.health.epa.ui.settings.notification.period.predefined.PeriodTypeCallback
import com.ibm.health.epa.ui.settings.notification.period.predefined.PredefinedNotificationTimeRangeBottomSheet
import com.ibm.health.epa.ui.settings.notification.period.predefined.TimeRangeTypeItem
import org.threeten.bp.LocalDate

open class NotificationTimeRangePopupNavigatorImpl(private val navigator: Navigator) : NotificationTimeRangePopupNavigator {

    /**
     * The sheet is configured through properties set before it is pushed. callback is how the
     * chosen range reaches the caller.
     */
    override fun showTimeRangePopup(callback: PeriodTypeCallback, count: Int, type: TimeRangeTypeItem) {
        navigator.push(PredefinedNotificationTimeRangeBottomSheet().apply {
            this.callback = callback
            this.count = count
            this.type = type
        })
    }

    /**
     * The chosen date comes back to the DatePickerListener of the calling sheet.
     */
    override fun showDatePickerPopup(date: LocalDate?, minDate: LocalDate?, maxDate: LocalDate?, titleRes: Int) {
        // The bounds map onto the picker as minDate to startDate and maxDate to endDate, and date
        // becomes the preselected date. Nulls are passed on unchanged.
        navigator.push(
            DatePickerBottomSheet.getInstance(
                startDate = minDate,
                endDate = maxDate,
                selectedDate = date,
                title = titleRes
            )
        )
    }
}

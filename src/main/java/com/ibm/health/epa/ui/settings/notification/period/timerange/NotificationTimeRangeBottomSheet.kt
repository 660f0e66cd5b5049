/*
 * Hosts the time range selection screen inside a bottom sheet and relays date picker results to
 * it. When the activity is created, the sheet sets its title and action button text, then puts a
 * new NotificationTimeRangeFragment into the sheet's content container. The callback and
 * notificationPeriod fields must be assigned before that point, because they are copied into the
 * child only once. Date picker events arrive at the sheet as a DatePickerListener and are passed
 * to the first child fragment that also implements that interface.
 */
package com.ibm.health.epa.ui.settings.notification.period.timerange

import android.os.Bundle
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.common.datepicker.DatePickerListener
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import org.threeten.bp.LocalDate

class NotificationTimeRangeBottomSheet : HuiBottomSheetFragment(), DatePickerListener {

    var callback: NotificationPeriodCallback? = null
    var notificationPeriod: NotificationPeriod? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        configureTopView(
            title = getString(R.string.epa_notifications_timerange_title)
        )

        configureActionButtonText(textResId = R.string.epa_document_upload_general_popup_action_button_text)

        setState(1)

        // The child gets the current callback and period values, not a live link, so later
        // assignments to this sheet's fields do not reach it.
        val fragment = NotificationTimeRangeFragment()
        fragment.callback = callback
        fragment.notificationPeriod = notificationPeriod
        // replace, not add, keeps at most one fragment under the tag in the content container when
        // this runs again.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                fragment,
                NOTIFICATION_TIME_RANGE_FRAGMENT_TAG
            )
            .commit()
    }

    /**
     * The picker reports to the sheet, so the result is forwarded to the child fragment; if no
     * child implements DatePickerListener, it is dropped.
     */
    override fun onDateSelected(selectedDate: LocalDate, dateType: DatePickerDateType) {
        childFragmentManager.fragments.filterIsInstance<DatePickerListener>().firstOrNull()?.onDateSelected(selectedDate, dateType)
    }

    override fun dateNotSelected() {
        childFragmentManager.fragments.filterIsInstance<DatePickerListener>().firstOrNull()?.dateNotSelected()
    }

    companion object {

        private const val NOTIFICATION_TIME_RANGE_FRAGMENT_TAG = "NOTIFICATION_TIME_RANGE_FRAGMENT"
    }
}

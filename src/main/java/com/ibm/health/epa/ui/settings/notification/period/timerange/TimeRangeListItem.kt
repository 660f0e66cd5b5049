/*
 * Lists the three time range rows, each with its fixed list index, title resource and subtitle.
 */
package com.ibm.health.epa.ui.settings.notification.period.timerange

import com.ibm.health.epa.ui.R

/**
 * position must equal the item's index in TIME_RANGE_LIST.
 */
enum class TimeRangeListItem(val position: Int, val title: Int, var subtitle: String) {
    SINCE_LAST_LOGIN(0, R.string.epa_notification_time_range_popup_since_last_login_item, ""),
    PREDEFINED_PERIOD(1, R.string.epa_notifications_timerange_custom_period, ""),
    OWN_PERIOD(2, R.string.epa_notifications_timerange_calendar_period, "")
}

package com.ibm.health.epa.ui.settings.notification.period.predefined

import androidx.annotation.StringRes
import com.ibm.health.epa.ui.R

/**
 * Unit of a predefined notification period. Days have no item: a period in days is stored with a
 * null type (see NotificationPeriodEntityMapper).
 */
enum class TimeRangeTypeItem(@StringRes val title: Int) {
    WEEKS(R.string.epa_predefined_notification_time_range_popup_weeks_item),
    MONTHS(R.string.epa_predefined_notification_time_range_popup_months_item)
}

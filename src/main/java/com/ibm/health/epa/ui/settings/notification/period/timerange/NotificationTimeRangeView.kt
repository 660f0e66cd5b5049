/*
 * Defines the commands the presenter gives its screen: the period passed in and out, the list and
 * its selection, the row subtitle setters, and a redraw call.
 */
package com.ibm.health.epa.ui.settings.notification.period.timerange

import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.health.common.android.utils.BaseEvents

/**
 * The view showing the selectable notification time ranges.
 */
interface NotificationTimeRangeView : BaseEvents {

    var notificationPeriod: NotificationPeriod?
    var list: List<TimeRangeListItem>
    var selectedPosition: Int
    /**
     * title is a string resource id that the view resolves.
     */
    fun setPredefinedTimeRangeValues(value: Int, title: Int)
    fun setEmptyPredefinedTimeRange()
    fun setOwnPeriodSubtitle(title: String)
    fun notifyAdapter()
}

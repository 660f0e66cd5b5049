/*
 * Describes a chosen notification period, either as an own date or as a predefined range type with
 * a count. Each factory fills one of these shapes and leaves the other fields at null or 0.
 */
package com.ibm.health.epa.ui.settings.mapper

import com.ibm.health.epa.ui.settings.notification.period.predefined.TimeRangeTypeItem
import com.ibm.health.epa.ui.settings.notification.period.timerange.TimeRangeListItem
import org.threeten.bp.ZonedDateTime

data class NotificationPeriodEntity(
    val timeRangeListItem: TimeRangeListItem,
    var date: ZonedDateTime? = null,
    var timeRangeTypeItem: TimeRangeTypeItem? = null,
    var timeRangeEntityCount: Int = 0
) {

    companion object {
        /**
         * For example, of(date) gives OWN_PERIOD with timeRangeTypeItem null and a count of 0.
         */
        fun of(date: ZonedDateTime): NotificationPeriodEntity {
            return NotificationPeriodEntity(TimeRangeListItem.OWN_PERIOD, date)
        }

        /**
         * Here date stays null, and count is stored unchanged as timeRangeEntityCount.
         */
        fun of(timeRangeType: TimeRangeTypeItem, count: Int): NotificationPeriodEntity {
            return NotificationPeriodEntity(
                timeRangeListItem = TimeRangeListItem.PREDEFINED_PERIOD,
                timeRangeTypeItem = timeRangeType,
                timeRangeEntityCount = count
            )
        }
    }


}

/*
 * Converts between the client's NotificationPeriod variants, a NotificationPeriodEntity holding
 * the selected list item, predefined type, count and date, and display strings. entityToPeriod and
 * periodToEntity reverse each other for the supported variants, with days stored as a predefined
 * entity whose type is null. periodToPresentation first runs periodToEntity, then builds the
 * option title and value text from that entity through the resource provider, so a variant that
 * periodToEntity does not recognise yields no presentation.
 */
package com.ibm.health.epa.ui.settings.mapper

import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodDate
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodDays
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodLastLogin
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodMonths
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodWeeks
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.settings.notification.period.predefined.TimeRangeTypeItem
import com.ibm.health.epa.ui.settings.notification.period.timerange.TimeRangeListItem
import com.ibm.health.ui.util.toDayMonthYearDate
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class NotificationPeriodEntityMapper(
    private val resourceProvider: ResourceProvider
) {
    /**
     * Builds the client period from the UI selection. The when covers the three list items
     * exhaustively, so a new list item needs a new branch here.
     */
    fun entityToPeriod(entity: NotificationPeriodEntity): NotificationPeriod =
        when (entity.timeRangeListItem) {
            TimeRangeListItem.PREDEFINED_PERIOD -> {
                // A null type, or any type other than WEEKS and MONTHS, becomes days, which
                // matches periodToEntity storing days with a null type; for example WEEKS with
                // count 3 gives a 3-week period.
                when (entity.timeRangeTypeItem) {
                    TimeRangeTypeItem.WEEKS -> NotificationPeriod.newNotificationPeriodWeeks(entity.timeRangeEntityCount)
                    TimeRangeTypeItem.MONTHS -> NotificationPeriod.newNotificationPeriodMonths(entity.timeRangeEntityCount)
                    else -> NotificationPeriod.newNotificationPeriodDays(entity.timeRangeEntityCount)
                }
            }
            // Without a chosen date, the period starts at the current instant.
            TimeRangeListItem.OWN_PERIOD ->
                NotificationPeriod.newNotificationPeriodDate(entity.date?.toInstant() ?: Instant.now())
            TimeRangeListItem.SINCE_LAST_LOGIN -> NotificationPeriod.newNotificationPeriodLastLogin()
        }

    /**
     * Unknown subclasses give null. The date is placed in the device's default zone, and
     * entityToPeriod converts it back with toInstant, so the instant survives a round trip.
     */
    fun periodToEntity(notificationPeriod: NotificationPeriod): NotificationPeriodEntity? {
        return when (notificationPeriod) {
            is NotificationPeriodLastLogin -> NotificationPeriodEntity(TimeRangeListItem.SINCE_LAST_LOGIN)
            is NotificationPeriodDate -> NotificationPeriodEntity(
                TimeRangeListItem.OWN_PERIOD,
                ZonedDateTime.ofInstant(notificationPeriod.date, ZoneId.systemDefault())
            )
            is NotificationPeriodDays -> createEntity(null, notificationPeriod.days)
            is NotificationPeriodWeeks -> createEntity(TimeRangeTypeItem.WEEKS, notificationPeriod.weeks)
            is NotificationPeriodMonths -> createEntity(TimeRangeTypeItem.MONTHS, notificationPeriod.months)
            else -> null
        }
    }

    fun periodToPresentation(notificationPeriod: NotificationPeriod): NotificationPeriodPresentation? {
        return periodToEntity(notificationPeriod)?.let { entity ->
            val periodOption = resourceProvider.getString(entity.timeRangeListItem.title)

            val periodValue = when (entity.timeRangeListItem) {
                // For example, a 3-week entity gives the count 3, a space and the WEEKS title; a
                // null type falls back to the days string.
                TimeRangeListItem.PREDEFINED_PERIOD ->
                    "${entity.timeRangeEntityCount} ${
                    resourceProvider.getString(
                        entity.timeRangeTypeItem?.title
                            ?: R.string.epa_predefined_notification_time_range_popup_days_item
                    )
                    }"
                // A custom start reads as the day-month-year date followed by the "now" string.
                // Without a date the value is null, as it is for since-last-login.
                TimeRangeListItem.OWN_PERIOD ->
                    entity.date?.let {
                        "${it.toDayMonthYearDate()} - ${resourceProvider.getString(R.string.epa_notifications_timerange_date_now)}"
                    }
                else -> null
            }

            NotificationPeriodPresentation(periodOption, periodValue)
        }
    }

    private fun createEntity(type: TimeRangeTypeItem?, count: Int): NotificationPeriodEntity =
        NotificationPeriodEntity(TimeRangeListItem.PREDEFINED_PERIOD).apply {
            this.timeRangeTypeItem = type
            this.timeRangeEntityCount = count
        }
}

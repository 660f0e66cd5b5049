/*
 * Base type for notification periods: each subclass overrides type so callers can branch on it,
 * and the companion factories build each variant while returning only the base type.
 */
package com.ibm.epa.client.model.configuration.notificationPeriod

import org.threeten.bp.Instant

abstract class NotificationPeriod {
    /**
     * Defaults to the last-login tag, but every subclass shown overrides it.
     */
    open val type: NotificationPeriodType = NotificationPeriodType.SINCE_LAST_LOGIN

    companion object {

        fun newNotificationPeriodLastLogin(): NotificationPeriod {
            return NotificationPeriodLastLogin()
        }

        fun newNotificationPeriodDate(date: Instant): NotificationPeriod {
            return NotificationPeriodDate(date)
        }

        fun newNotificationPeriodDays(days: Int): NotificationPeriod {
            return NotificationPeriodDays(days)
        }

        fun newNotificationPeriodWeeks(weeks: Int): NotificationPeriod {
            return NotificationPeriodWeeks(weeks)
        }

        fun newNotificationPeriodMonths(months: Int): NotificationPeriod {
            return NotificationPeriodMonths(months)
        }
    }
}

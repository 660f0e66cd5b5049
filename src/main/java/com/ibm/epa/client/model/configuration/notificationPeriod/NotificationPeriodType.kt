/*
 * Discriminator values, where plain FOR_PERIOD is the tag for days.
 */
package com.ibm.epa.client.model.configuration.notificationPeriod

enum class NotificationPeriodType {
    SINCE_LAST_LOGIN,
    SINCE_DATE,
    FOR_PERIOD,
    FOR_PERIOD_WEEKS, 
    FOR_PERIOD_MONTHS
}

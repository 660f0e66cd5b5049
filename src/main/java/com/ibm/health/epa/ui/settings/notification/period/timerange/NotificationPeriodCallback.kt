/*
 * Declares the listener that hands a chosen notification time range, with its displayed texts,
 * back to its owner.
 */
package com.ibm.health.epa.ui.settings.notification.period.timerange

import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod

interface NotificationPeriodCallback {
    fun onNotificationPeriodChanged(option: String?, value: String?, newPeriod: NotificationPeriod?)
}

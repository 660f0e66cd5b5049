/*
 * Stateless period since the last login; it is not a data class, so equality is identity.
 */
package com.ibm.epa.client.model.configuration.notificationPeriod

import java.io.Serializable

class NotificationPeriodLastLogin: NotificationPeriod(), Serializable {
    override val type: NotificationPeriodType = NotificationPeriodType.SINCE_LAST_LOGIN
}

/*
 * Period of a number of days, tagged FOR_PERIOD, with the count serialized under the JSON name
 * timeUnitsCount.
 */
package com.ibm.epa.client.model.configuration.notificationPeriod

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class NotificationPeriodDays(@JsonProperty("timeUnitsCount") val days: Int) : NotificationPeriod(), Serializable {
    override val type: NotificationPeriodType = NotificationPeriodType.FOR_PERIOD
}

/*
 * Period of months, tagged FOR_PERIOD_MONTHS, whose count shares the JSON name timeUnitsCount with
 * days and weeks.
 */
package com.ibm.epa.client.model.configuration.notificationPeriod

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class NotificationPeriodMonths(@JsonProperty("timeUnitsCount") val months: Int) : NotificationPeriod(), Serializable {
    override val type: NotificationPeriodType = NotificationPeriodType.FOR_PERIOD_MONTHS
}

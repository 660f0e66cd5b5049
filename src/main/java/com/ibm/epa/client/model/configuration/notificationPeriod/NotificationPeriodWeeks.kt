/*
 * Period of weeks, tagged FOR_PERIOD_WEEKS; the Int count is not range-checked, so zero or
 * negative values are accepted.
 */
package com.ibm.epa.client.model.configuration.notificationPeriod

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class NotificationPeriodWeeks(@JsonProperty("timeUnitsCount") val weeks: Int) : NotificationPeriod(), Serializable {
    override val type: NotificationPeriodType = NotificationPeriodType.FOR_PERIOD_WEEKS
}

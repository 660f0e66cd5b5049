/*
 * Period starting at a fixed instant, tagged SINCE_DATE and serialized under the JSON name
 * sinceDate.
 */
package com.ibm.epa.client.model.configuration.notificationPeriod

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.Instant
import java.io.Serializable

data class NotificationPeriodDate(@JsonProperty("sinceDate") val date: Instant) : NotificationPeriod(), Serializable {
    override val type: NotificationPeriodType = NotificationPeriodType.SINCE_DATE
}

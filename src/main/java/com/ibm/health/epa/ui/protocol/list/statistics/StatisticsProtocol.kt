/*
 * One statistics entry, reduced to the zoned timestamp that orders the list.
 */
package com.ibm.health.epa.ui.protocol.list.statistics

import org.threeten.bp.ZonedDateTime

data class StatisticsProtocol(
    val date: ZonedDateTime,
)

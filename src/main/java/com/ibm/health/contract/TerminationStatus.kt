/*
 * Holds two ThreeTenBP zone-aware timestamps; provideTerminationStatus returns one of these or
 * null.
 */
package com.ibm.health.contract

import org.threeten.bp.ZonedDateTime

data class TerminationStatus(
	val terminationReceived: ZonedDateTime,
	val endOfContract: ZonedDateTime
)

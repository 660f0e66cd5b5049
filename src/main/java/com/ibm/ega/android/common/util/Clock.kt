package com.ibm.ega.android.common.util

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

/**
 * Tool class wrapping [org.threeten.bp.Clock] which allows to run code with a fixed clock.
 */
object Clock {

    /**
     * Shared by all threads. While it is set, get() returns it no matter which zone is passed.
     */
    private var fixedClock: org.threeten.bp.Clock? = null

    /**
     * Executes a call with a fixed clock.
     *
     * @param instant the instant to use as 'now'
     * @param zoneId the zone ID to use for further operations and constructing other dates and times.
     */
    fun fixed(
        instant: Instant,
        zoneId: ZoneId = ZoneId.systemDefault(),
        call: () -> Unit
    ) {
        // Any fixed clock already set is replaced here rather than stacked.
        fixedClock = org.threeten.bp.Clock.fixed(instant, zoneId)
        try {
            call()
        } finally {
            // Cleared in finally so an exception from call still brings back the system clock. It
            // goes back to null, not to any earlier fixed clock.
            fixedClock = null
        }
    }

    /**
     * Retrieves a custom clock or, if not set, the system default.
     *
     * @param zone the zone ID to use for further operations and constructing other dates and times.
     */
    fun get(zone: ZoneId = ZoneId.systemDefault()): org.threeten.bp.Clock =
        fixedClock ?: org.threeten.bp.Clock.system(zone)

}

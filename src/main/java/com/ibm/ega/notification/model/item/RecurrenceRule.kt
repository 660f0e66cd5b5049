/*
 * Maps each recurrence option to the time between repeats. NONE and FREE both give Duration.ZERO,
 * so intervalTime alone cannot tell those two apart.
 */
package com.ibm.ega.notification.model.item

import org.threeten.bp.Duration

enum class RecurrenceRule {
    NONE,
    FREE,
    EVERY_FIVE_MINUTES,
    EVERY_FIFTEEN_MINUTES,
    EVERY_THIRTY_MINUTES,
    EVERY_HOUR,
    EVERY_DAY,
    EVERY_WEEK;

    val intervalTime: Duration
        get() = when (this) {
            NONE, FREE -> Duration.ZERO
            EVERY_FIVE_MINUTES -> Duration.ofMinutes(5)
            EVERY_FIFTEEN_MINUTES -> Duration.ofMinutes(15)
            EVERY_THIRTY_MINUTES -> Duration.ofMinutes(30)
            EVERY_HOUR -> Duration.ofHours(1)
            EVERY_DAY -> Duration.ofDays(1)
            EVERY_WEEK -> Duration.ofDays(7)
        }
}

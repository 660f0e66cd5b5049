/*
 * Maps severities to android.util.Log priorities. NONE uses Int.MAX_VALUE, which is above every
 * level, so Logger drops all messages.
 */
package de.eltavan.empathy.sdk

import android.util.Log

enum class LogLevel(val intValue: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    NONE(Int.MAX_VALUE);
}

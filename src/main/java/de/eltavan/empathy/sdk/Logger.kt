/*
 * Filters messages and forwards them to android.util.Log. Each call compares the configured
 * logLevel with its own severity, drops the message when the threshold is higher, and then cuts
 * the tag to 23 characters. The one-letter aliases delegate to the full methods, and the tagless
 * ones fall back to defaultLogTag or "NOLOGTAG". The with methods change this instance and return
 * it so that setup can be chained.
 */
package de.eltavan.empathy.sdk

import android.util.Log

class Logger {
    /**
     * This default means verbose and debug calls are dropped until the level is lowered.
     */
    var logLevel: LogLevel = LogLevel.INFO
    /**
     * Only the tagless aliases read this field, and when it is null they log under "NOLOGTAG".
     */
    var defaultLogTag: String? = null

    fun verbose(tag: String, msg: String?) {
        // A null message is skipped silently, while the Throwable overloads require a non-null
        // message.
        if (msg == null) return
        // For example, with logLevel INFO (4) against VERBOSE (2), 4 > 2 holds and the call
        // returns without logging.
        if (logLevel.intValue > LogLevel.VERBOSE.intValue) return
        Log.v(shorten(tag), msg)
    }

    fun debug(tag: String, msg: String?) {
        if (msg == null) return
        if (logLevel.intValue > LogLevel.DEBUG.intValue) return
        Log.d(shorten(tag), msg)
    }

    fun info(tag: String, msg: String?) {
        if (msg == null) return
        if (logLevel.intValue > LogLevel.INFO.intValue) return
        Log.i(shorten(tag), msg)
    }

    fun warn(tag: String, msg: String?) {
        if (msg == null) return
        if (logLevel.intValue > LogLevel.WARN.intValue) return
        Log.w(shorten(tag), msg)
    }

    fun err(tag: String, msg: String?) {
        if (msg == null) return
        if (logLevel.intValue > LogLevel.ERROR.intValue) return
        Log.e(shorten(tag), msg)
    }

    /**
     * These overloads skip the null check and pass the Throwable to Log so its stack trace is
     * printed.
     */
    fun verbose(tag: String, msg: String, exc: Throwable) {
        if (logLevel.intValue > LogLevel.VERBOSE.intValue) return
        Log.v(shorten(tag), msg, exc)
    }

    fun debug(tag: String, msg: String, exc: Throwable) {
        if (logLevel.intValue > LogLevel.DEBUG.intValue) return
        Log.d(shorten(tag), msg, exc)
    }

    fun info(tag: String, msg: String, exc: Throwable) {
        if (logLevel.intValue > LogLevel.INFO.intValue) return
        Log.i(shorten(tag), msg, exc)
    }

    fun warn(tag: String, msg: String, exc: Throwable) {
        if (logLevel.intValue > LogLevel.WARN.intValue) return
        Log.w(shorten(tag), msg, exc)
    }

    fun err(tag: String, msg: String, exc: Throwable) {
        if (logLevel.intValue > LogLevel.ERROR.intValue) return
        Log.e(shorten(tag), msg, exc)
    }

    /**
     * This mutates the instance instead of returning a copy, so every holder of this Logger sees
     * the new level.
     */
    fun withLogLevel(logLevel: LogLevel): Logger {
        this.logLevel = logLevel
        return this
    }

    fun withDefaultLogTag(logTag: String): Logger {
        defaultLogTag = logTag
        return this
    }

    // Android log tags are limited to 23 characters
    private fun shorten(s: String): String {
        // For example, a 30-character tag keeps only its first 23 characters, and tags of 23 or
        // fewer pass unchanged.
        if (s.length > 23) return s.substring(0, 23)
        return s
    }

    /**
     * Each alias forwards to the method with the same severity, so filtering and tag shortening
     * apply here too.
     */
    fun e(tag: String, msg: String?) = err(tag, msg)
    fun i(tag: String, msg: String?) = info(tag, msg)
    fun d(tag: String, msg: String?) = debug(tag, msg)
    fun v(tag: String, msg: String?) = verbose(tag, msg)
    fun w(tag: String, msg: String?) = warn(tag, msg)
    fun e(tag: String, msg: String, e: Throwable) = err(tag, msg, e)
    fun i(tag: String, msg: String, e: Throwable) = info(tag, msg, e)
    fun d(tag: String, msg: String, e: Throwable) = debug(tag, msg, e)
    fun v(tag: String, msg: String, e: Throwable) = verbose(tag, msg, e)
    fun w(tag: String, msg: String, e: Throwable) = warn(tag, msg, e)

    /**
     * defaultLogTag is read at each call, so a later withDefaultLogTag changes the tag used from
     * then on.
     */
    fun e(msg: String?) = err(defaultLogTag ?: "NOLOGTAG", msg)
    fun i(msg: String?) = info(defaultLogTag ?: "NOLOGTAG", msg)
    fun d(msg: String?) = debug(defaultLogTag ?: "NOLOGTAG", msg)
    fun v(msg: String?) = verbose(defaultLogTag ?: "NOLOGTAG", msg)
    fun w(msg: String?) = warn(defaultLogTag ?: "NOLOGTAG", msg)
    fun e(msg: String, e: Throwable) = err(defaultLogTag ?: "NOLOGTAG", msg, e)
    fun i(msg: String, e: Throwable) = info(defaultLogTag ?: "NOLOGTAG", msg, e)
    fun d(msg: String, e: Throwable) = debug(defaultLogTag ?: "NOLOGTAG", msg, e)
    fun v(msg: String, e: Throwable) = verbose(defaultLogTag ?: "NOLOGTAG", msg, e)
    fun w(msg: String, e: Throwable) = warn(defaultLogTag ?: "NOLOGTAG", msg, e)
}

/*
 * Defines a logging contract whose single abstract method, log, takes an android.util.Log priority
 * constant. The six level methods are default implementations that forward to it with the matching
 * constant, so an implementation needs to override only log.
 */
package com.ibm.ega.logging

import android.util.Log

interface EgaLogger {
    /**
     * The throwable is optional and is passed through unchanged by every level method.
     */
    fun log(priority: Int, message: String, throwable: Throwable? = null)

    fun error(message: String, throwable: Throwable? = null) = log(Log.ERROR, message, throwable)

    fun warn(message: String, throwable: Throwable? = null) = log(Log.WARN, message, throwable)

    fun info(message: String, throwable: Throwable? = null) = log(Log.INFO, message, throwable)

    fun debug(message: String, throwable: Throwable? = null) = log(Log.DEBUG, message, throwable)

    fun verbose(message: String, throwable: Throwable? = null) = log(Log.VERBOSE, message, throwable)

    fun assert(message: String, throwable: Throwable? = null) = log(Log.ASSERT, message, throwable)
}

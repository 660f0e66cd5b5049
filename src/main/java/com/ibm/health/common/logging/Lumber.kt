package com.ibm.health.common.logging

import android.util.Log

/**
 * Logging facade of the health libraries: each call writes one entry to the Android log, with the
 * calling class as tag. The message lambda runs only when an entry is written.
 */
class Lumber private constructor() {

    companion object {
        private const val MAX_TAG_LENGTH = 23

        fun v(throwable: Throwable? = null, message: (() -> String)? = null) = log(Log.VERBOSE, throwable, message)

        fun d(throwable: Throwable? = null, message: (() -> String)? = null) = log(Log.DEBUG, throwable, message)

        fun i(throwable: Throwable? = null, message: (() -> String)? = null) = log(Log.INFO, throwable, message)

        fun w(throwable: Throwable? = null, message: (() -> String)? = null) = log(Log.WARN, throwable, message)

        fun e(throwable: Throwable? = null, message: (() -> String)? = null) = log(Log.ERROR, throwable, message)

        fun log(priority: Int, throwable: Throwable? = null, message: (() -> String)? = null) {
            val text = listOfNotNull(message?.invoke(), throwable?.let(Log::getStackTraceString))
                .joinToString("\n")
            Log.println(priority, callerTag(), text)
        }

        private fun callerTag(): String =
            Throwable().stackTrace
                .firstOrNull { it.className != Lumber::class.java.name && it.className != Companion::class.java.name }
                ?.className?.substringAfterLast('.')?.substringBefore('$')?.take(MAX_TAG_LENGTH)
                ?: "Lumber"
    }
}

// Stand-in for io.fotoapparat.log (see io/fotoapparat/Fotoapparat.kt): where the camera's messages go.
package io.fotoapparat.log

import android.util.Log

fun interface Logger {
    fun log(message: String)
}

/** Writes to logcat. */
fun logcat(): Logger = Logger { Log.d("Fotoapparat", it) }

/** Hands each message to all [loggers]. */
fun loggers(vararg loggers: Logger): Logger = Logger { message -> loggers.forEach { it.log(message) } }

/*
 * Runs a block and prints, then swallows, any Exception. Errors are not caught. Also runs a block
 * on the main thread after 500 ms, from any calling thread.
 */
package de.fendevia.serviceapp.tools

import android.os.Handler
import android.os.Looper

inline fun ignoreExceptions(call: () -> Unit) {
  try {
    call()
  } catch (e: Exception) {
    e.printStackTrace()
  }
}

fun delay500(call: () -> Unit) {
  Handler(Looper.getMainLooper()).postDelayed({
    call()
  }, 500)
}

package com.ibm.ega.medicationplanxml.legacy.parser

import android.content.Context
import android.util.Log
import com.ibm.health.common.logging.Lumber

/**
 * Logger with same interface as Android Log, checks whether log enabled on [init]
 */
object MedicationPlanXMLParserLegacyLogger {

  /**
   * Logging stays on until init runs. init(null), or a context without resources, turns it off for
   * every caller of this object.
   */
  private var enabled = true

  /**
   * Initiates Logger with given [Context].
   * Disables Logger if the context or its resources are missing.
   */
  fun init(context: Context?) {
    enabled = hasResources(context)
  }

  private fun hasResources(context: Context?): Boolean {
    return context?.let {
      it.resources != null
    } ?: false
  }

  /**
   * This call does not check enabled; it always goes to android.util.Log.
   */
  fun getStackTraceString(tr: Throwable?) = Log.getStackTraceString(tr)

  fun v(msg: String) {
    if (enabled) Lumber.v { msg }
  }

  fun v(msg: String, tr: Throwable?) {
    if (enabled) Lumber.v(tr) { msg }
  }

  fun d(msg: String) {
    if (enabled) Lumber.d { msg }
  }

  fun d(msg: String, tr: Throwable?) {
    if (enabled) Lumber.d(tr) { msg }
  }

  fun i(msg: String) {
    if (enabled) Lumber.i { msg }
  }

  fun i(msg: String, tr: Throwable?) {
    if (enabled) Lumber.i(tr) { msg }
  }

  fun w(msg: String) {
    if (enabled) Lumber.w { msg }
  }

  fun w(msg: String, tr: Throwable?) {
    if (enabled) Lumber.w(tr) { msg }
  }

  fun e(msg: String) {
    if (enabled) Lumber.e { msg }
  }

  fun e(msg: String, tr: Throwable?) {
    if (enabled) Lumber.e(tr) { msg }
  }

}

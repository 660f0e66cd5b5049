/*
 * Wraps Lumber's error logging as a (Throwable) -> Unit callback, used as the delete stream's
 * onError handler.
 */
package com.ibm.ega.appointment.data.service

import com.ibm.health.common.logging.Lumber

internal class DeleteErrorLogger(private val receiver: Lumber.Companion) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.logDeleteError()
    }

    fun Throwable.logDeleteError() = receiver.e(this)
}

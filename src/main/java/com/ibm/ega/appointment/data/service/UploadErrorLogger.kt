/*
 * Wraps Lumber's error logging as a (Throwable) -> Unit callback, used as the upload stream's
 * onError handler.
 */
package com.ibm.ega.appointment.data.service

import com.ibm.health.common.logging.Lumber

internal class UploadErrorLogger(private val receiver: Lumber.Companion) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.logUploadError()
    }

    fun Throwable.logUploadError() = receiver.e(this)
}

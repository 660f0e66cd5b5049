/*
 * Logs every camera exception at error level; the object itself serves as the camera library's
 * error callback function.
 */
package com.ibm.health.ega.ui.common.scanning

import com.ibm.health.common.logging.Lumber

import io.fotoapparat.exception.camera.CameraException

internal object CameraErrorLogger : (CameraException) -> Unit {
    override fun invoke(e: CameraException) {
        logError(e)
    }

    private fun logError(e: CameraException) {
        Lumber.e(e)
    }
}

package com.ibm.health.ega.ui.authentication.recovery.options.scan

import com.ibm.health.common.android.utils.BaseEvents

/**
 * Scans the QR code of the security key with the camera.
 */
interface SecurityKeyScanView : BaseEvents {
    fun checkPermission(permission: String): Boolean
    fun showPermissionDeniedView()
    fun startScanning()
    fun navigateToTimeline()
}

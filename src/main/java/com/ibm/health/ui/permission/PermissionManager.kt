/*
 * Turns grant results into PermissionResponse values and requests permissions through the handler,
 * answering at once when the permission is already held. Each check uses the activity from the
 * handler's requireActivity.
 */
package com.ibm.health.ui.permission

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionManager(private val handler: PermissionHandler) {

    /**
     * Returns the first response accepted by matcher, by default the one for permission. Returns
     * null when none matches, which is always the case when permission is left null and the
     * default matcher is used.
     */
    fun getResponse(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        permission: String? = null,
        matcher: (PermissionResponse) -> Boolean = { it.permission == permission }
    ): PermissionResponse? {
        return getResponses(requestCode, permissions, grantResults).firstOrNull(matcher)
    }

    fun getResponses(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): List<PermissionResponse> {
        // zip stops at the shorter array, so an entry without a counterpart is dropped. Each
        // response also records whether a rationale should be shown.
        return grantResults.map { isGrantedCode(it) }
            .zip(permissions) { isGranted, permission ->
                PermissionResponse(
                    requestCode,
                    permission,
                    isGranted,
                    ActivityCompat.shouldShowRequestPermissionRationale(handler.requireActivity(), permission)
                )
            }
    }

    fun isPermissionGranted(permission: String): Boolean {
        val grantResult = ContextCompat.checkSelfPermission(handler.requireActivity(), permission)

        return isGrantedCode(grantResult)
    }

    fun requestPermission(permission: String, requestCode: Int = 1052) {
        when {
            // When the permission is already granted, no dialog is shown and the result is
            // delivered at once.
            isPermissionGranted(permission) -> handler.onRequestPermissionsResult(requestCode, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))
            else -> handler.requestPermissions(arrayOf(permission), requestCode)
        }
    }
}

private fun isGrantedCode(grantResult: Int): Boolean {
    return grantResult == PackageManager.PERMISSION_GRANTED
}

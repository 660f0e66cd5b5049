package com.ibm.health.ui.permission

import android.app.Activity
import com.ibm.health.ui.OnRequestPermissionsResultHook

/**
 * A screen that asks for runtime permissions through its [permissionManager] and gets each answer
 * in [onPermissionResponse].
 */
interface PermissionHandler : OnRequestPermissionsResultHook, PermissionResponseHandler {

    val permissionManager: PermissionManager

    fun requireActivity(): Activity

    fun requestPermissions(permissions: Array<String>, requestCode: Int)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)

    /**
     * Hands every answer of the request to [onPermissionResponse].
     */
    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionManager.getResponses(requestCode, permissions, grantResults).forEach { onPermissionResponse(it) }
    }
}

/*
 * Receives permission outcomes; the default implementation ignores each response.
 */
package com.ibm.health.ui.permission

interface PermissionResponseHandler {

    fun onPermissionResponse(permissionResponse: PermissionResponse) {}
}

/*
 * Outcome for one requested permission; the rationale flag defaults to true.
 */
package com.ibm.health.ui.permission

data class PermissionResponse(val requestCode: Int, val permission: String, val isGranted: Boolean, val showPermissionRationale: Boolean = true)

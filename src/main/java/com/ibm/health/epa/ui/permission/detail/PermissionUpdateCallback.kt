/*
 * Callback interface for reporting that a permission update succeeded.
 */
package com.ibm.health.epa.ui.permission.detail

interface PermissionUpdateCallback {
  fun onPermissionUpdatedSuccessfully()
}

/*
 * Shows a dialog that can send the user to the app's settings screen when a runtime permission has
 * been permanently denied. The text of the dialog is chosen by the request code. The Activity and
 * Fragment overloads do the same steps, and only the host passed to EasyPermissions differs. Call
 * them after a permission request has been denied, with the same permission list.
 */
package de.fendevia.serviceapp.permissions

import android.app.Activity
import androidx.fragment.app.Fragment
import de.fendevia.serviceapp.R
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

object PermissionHelper {
  /**
   * These codes only pick the dialog text in getPermanentlyDeniedText. Any other code gets the
   * generic message.
   */
  const val PERMISSION_REQUEST_CAMERA = 2000
  const val PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 3000
  const val PERMISSION_REQUEST_EMPATHY = 4000

  /**
   * Nothing is shown unless at least one permission in perms is permanently denied. A permission
   * the user can still be asked for again does not trigger the dialog.
   */
  fun warnIfPermissionPermanentlyDenied(activity: Activity, requestCode: Int, perms: List<String>) {
    if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
      val builder = AppSettingsDialog.Builder(activity)
      builder.setRationale(getPermanentlyDeniedText(requestCode))
      builder.setTitle(R.string.generic_note)
      builder.setNegativeButton(R.string.generic_no)
      builder.setPositiveButton(R.string.generic_yes)
      builder.build().show()
    }
  }

  fun warnIfPermissionPermanentlyDenied(fragment: Fragment, requestCode: Int, perms: List<String>) {
    if (EasyPermissions.somePermissionPermanentlyDenied(fragment, perms)) {
      val builder = AppSettingsDialog.Builder(fragment)
      builder.setRationale(getPermanentlyDeniedText(requestCode))
      builder.setTitle(R.string.generic_note)
      builder.setNegativeButton(R.string.generic_no)
      builder.setPositiveButton(R.string.generic_yes)
      builder.build().show()
    }
  }

  /**
   * Maps a request code to a string resource. For example, 3000 maps to the read-external-storage
   * text and 1234 to the generic text.
   */
  private fun getPermanentlyDeniedText(requestCode: Int): Int {
    return when (requestCode) {
      PERMISSION_REQUEST_CAMERA -> R.string.permission_camera_denied_permanent
      PERMISSION_REQUEST_READ_EXTERNAL_STORAGE -> R.string.permission_read_external_storage_denied_permanent
      PERMISSION_REQUEST_EMPATHY -> R.string.permission_empathy_denied_permanent
      else -> R.string.permission_denied_permanent
    }
  }
}

package com.ibm.health.ui.filepicker

import android.Manifest
import android.content.Intent
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse

/**
 * [BaseFilePickerFragment] is a fragment that extends [CommonBaseFragment] and implements [FilePickerView]
 *
 * Includes base logic to handle single and multiple file picking
 */
abstract class BaseFilePickerFragment : CommonBaseFragment(), FilePickerView, PermissionHandler {

    /**
     * Built at field init; the manager only reaches requireActivity() when a request or check
     * runs, so this fragment must be attached by then.
     */
    override val permissionManager = PermissionManager(this)

    private val presenter = BaseFilePickerPresenter()

    companion object {
        /**
         * Error message if permission denied
         */
        private const val PERMISSION_DENIED_ERROR_MESSAGE = "Read External storage permission denied"

        /**
         * Code for permission requests
         */
        private const val PERMISSION_CODE = 1052

        /**
         * Code for opening the file picker
         */
        private const val REQUEST_IMAGE_GET = 782
    }

    /**
     * The type of file picker to open
     */
    private var pickerType = FilePickerType.IMAGE

    /**
     * Instantiates the [Intent] used for file picking, with the mime type of [pickerType] and an extra
     * allowing multiple selection if [pickerType] permits it
     *
     * @return [Intent]
     */
    open fun getIntent(): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            type = pickerType.mimeType

            // Multiple selection comes back in clipData instead of data, which decides the branch
            // taken in the presenter.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, pickerType.isMultiSelect)
        }
    }

    /**
     * Passes the [resultCode] and the picked uri and clip data of [data] to [presenter]'s handler
     * if [requestCode] belongs to the file picker
     *
     * Result is received from file picker
     *
     * @param requestCode Request code
     * @param resultCode Result code
     * @param data Data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for other request codes are ignored, as are results that arrive after the
        // fragment is detached from its activity.
        if (requestCode != REQUEST_IMAGE_GET || activity == null) {
            return
        }

        // Both the single uri and the clip data are passed on, and the presenter decides which one
        // applies.
        presenter.onFilePicked(resultCode, data?.data, data?.clipData)
    }

    /**
     * Unbind view from [presenter]
     */
    override fun onDestroy() {
        // The presenter is bound in onStart but only unbound here, so results that arrive while
        // the fragment is stopped still reach this view.
        presenter.unbind()

        super.onDestroy()
    }

    /**
     * Reacts to permission response from previous [permissionManager] request
     *
     * Passes denial to presenter, opens the file picker if granted. Only the read external storage
     * permission is handled
     *
     * @param permissionResponse Response to previous permission request issued by handler
     */
    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        // Responses for any other permission are left for other handlers.
        if (permissionResponse.permission != Manifest.permission.READ_EXTERNAL_STORAGE) {
            return
        }

        if (!permissionResponse.isGranted) {
            Lumber.w { PERMISSION_DENIED_ERROR_MESSAGE }

            presenter.permissionDenied()

            return
        }

        // getIntent() reads the pickerType stored by openFilePicker, so the type must be set
        // before the permission request.
        startActivityForResult(getIntent(), REQUEST_IMAGE_GET)
    }

    /**
     * Delegates to the default [PermissionHandler] implementation
     *
     * @param requestCode The request code passed in requestPermissions(android.app.Activity, String[], int)
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     * */
    override fun onRequestPermissionsResultHook(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The qualified super call selects the PermissionHandler implementation rather than the
        // one from CommonBaseFragment.
        super<PermissionHandler>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    /**
     * Bind view to [presenter]
     */
    override fun onStart() {
        super.onStart()

        presenter.bind(this)
    }

    /**
     * Open file picker to pick files of [type]
     *
     * The read external storage permission is requested first; the picker is opened in
     * [onPermissionResponse] once it is granted. On receiving result, [onActivityResult] passes it to [presenter]
     *
     * [type] defines what type of file shall be allowed to pick in the picker
     *
     * @param type Type of file picker to open
     */
    fun openFilePicker(type: FilePickerType) {
        // Stored first because an already granted permission opens the picker during the call
        // below. A second call before the response overwrites the type.
        pickerType = type

        // PERMISSION_CODE is the same value as requestPermission's default code.
        permissionManager.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_CODE)
    }
}

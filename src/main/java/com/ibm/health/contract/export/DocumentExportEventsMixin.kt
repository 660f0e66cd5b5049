/*
 * Supplies default handling of document export events for a screen that can request permissions,
 * open files and show dialogs. Export starts with consent, which is skipped for a representative
 * login and otherwise comes from a popup. When a temporary export file is reported, the export
 * type decides whether to request write permission, share the file or open it in an external
 * viewer. A save location chosen in the file picker comes back through the activity result, and
 * the state then writes the document to the opened stream. Private request codes tie permission
 * and picker results to this flow.
 */
package com.ibm.health.contract.export

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.R
import com.ibm.health.contract.contractDeps
import com.ibm.health.ui.FileOpenerView
import com.ibm.health.ui.OnActivityResultHook
import com.ibm.health.ui.consent.DocumentExportEvents
import com.ibm.health.ui.consent.DocumentExportStateMixin
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.errorhandling.NoFileViewerInstalledException
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.util.FileUtils
import com.ibm.health.ui.util.HuiMimeType
import com.ibm.health.ui.util.openAppSettings
import java.io.File
import java.io.FileNotFoundException

interface DocumentExportEventsMixin<T : DocumentExportEvents> : DocumentExportEvents, PermissionHandler, FileOpenerView, DialogView,
    OnActivityResultHook {
    /**
     * Export state that is told when consent and permission are granted and that writes the
     * document to the output stream.
     */
    val state: DocumentExportStateMixin<T>
    val consentNavigator: ConsentNavigator

    // interface delegation for Fragment classes that implement DialogView or do not have access to childFragmentManager
    fun getChildFragmentManager(): FragmentManager

    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the create-file result with RESULT_OK is handled; cancelled picks and other request
        // codes are ignored.
        if (requestCode == RC_CREATE_FILE && resultCode == Activity.RESULT_OK) {
            try {
                // If the URI is missing or the resolver returns no stream, the let chain yields
                // null and the elvis throws FileNotFoundException.
                data?.data?.let { uri ->
                    requireActivity().contentResolver.openOutputStream(uri)?.let { outputStream ->
                        state.exportDocument(outputStream)
                    }
                } ?: throw FileNotFoundException("Error handling result from file picker")
            } catch (e: Throwable) {
                // Catches any Throwable, including failures inside exportDocument, and reports it
                // through onError.
                onError(e)
            }
        }
    }

    override fun onDocumentExportedSuccessfully() {
        Toast.makeText(requireActivity(), R.string.ega_export_success_message, Toast.LENGTH_SHORT).show()
    }

    override fun onExportDocumentTempFileCreated(file: File, mimeType: HuiMimeType, exportType: DocumentExportType) {
        // EXPORT goes through the write permission request, and the state continues once
        // permission is granted. SHARE hands the file straight to the share helper, and OPEN first
        // checks for a viewer.
        when (exportType) {
            DocumentExportType.EXPORT -> requestDocumentExportPermission()
            DocumentExportType.SHARE -> FileUtils.shareZipFile(requireActivity(), file)
            DocumentExportType.OPEN -> openOrReportMissingViewer(file, mimeType)
        }
    }

    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        // Answers for other permissions or request codes are ignored.
        if (permissionResponse.permission == Manifest.permission.WRITE_EXTERNAL_STORAGE &&
            permissionResponse.requestCode == RC_WRITE_PERMISSION
        ) {
            if (permissionResponse.isGranted) {
                state.onDocumentExportPermissionGranted()
            } else {
                // A denial with a rationale flag only logs a warning. Without the flag, the dialog
                // offers a way to the app settings.
                if (permissionResponse.showPermissionRationale) {
                    Lumber.w { permissionDeniedMessage() }
                } else {
                    showPermissionDeniedDialog()
                }
            }
        }
    }

    override fun requestDocumentExportConsent(fileName: String) {
        // Representative logins skip the popup and grant consent at once, based on the current
        // value.
        if (contractDeps.representativeLoginRepository.isRepresentativeLogin.value) {
            state.onDocumentExportConsentGranted()
        } else {
            // The state advances only if the popup invokes the callback.
            consentNavigator.openDocumentConsentPopup(fileName) {
                state.onDocumentExportConsentGranted()
            }
        }
    }

    override fun requestDocumentExportFile(fileName: String, mimeType: HuiMimeType) {
        openFileCreationPicker(fileName, mimeType.mimeType)
    }

    override fun requestDocumentExportPermission() {
        // Uses RC_WRITE_PERMISSION so that onPermissionResponse recognises the answer.
        permissionManager.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, RC_WRITE_PERMISSION)
    }

    /**
     * An explicit super<FileOpenerView> picks that interface's default where several inherited
     * interfaces declare the same member.
     */
    override fun canShowFile(file: File, type: HuiMimeType) = super<FileOpenerView>.canShowFile(file, type)

    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Chooses PermissionHandler's default implementation for this hook.
        super<PermissionHandler>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    override fun openFileInExternalViewer(file: File, type: HuiMimeType, requestCode: Int?) {
        super<FileOpenerView>.openFileInExternalViewer(file, type, requestCode)
    }

    private fun openOrReportMissingViewer(file: File, type: HuiMimeType) {
        // Without a viewer for the MIME type, the error handler shows
        // NoFileViewerInstalledException. The lambda passed to it requests write permission, which
        // leads into the export path.
        if (canShowFile(file, type)) {
            openFileInExternalViewer(file, type)
        } else {
            SharedErrorHandler.onError(
                getChildFragmentManager(),
                NoFileViewerInstalledException(),
                { requestDocumentExportPermission() }
            )
        }
    }

    private fun showPermissionDeniedDialog() {
        // The positive button opens this app's settings, where the permission can be granted by
        // hand. No action is given for the negative button.
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_error_permission_data_access_title,
                messageRes = R.string.ega_error_permission_data_access_message,
                positiveButtonText = R.string.ega_settings,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { context -> openAppSettings(context) }
            )
        )
    }

    private fun permissionDeniedMessage() = "Write External storage permission denied"

    companion object {
        /**
         * These private codes keep this flow's results apart from the host's other permission
         * requests and activity results.
         */
        private const val RC_WRITE_PERMISSION = 4378
        private const val RC_CREATE_FILE = 8642
    }
}

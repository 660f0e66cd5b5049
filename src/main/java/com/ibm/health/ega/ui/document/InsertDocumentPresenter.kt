/*
 * Requests storage read access once per presenter instance. If access is granted, it asks the view
 * to open a file picker limited to PDFs. If access is denied, it shows an error dialog.
 */
package com.ibm.health.ega.ui.document

import android.Manifest
import android.content.Intent
import com.ibm.ega.document.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.permission.PermissionResponse

class InsertDocumentPresenter : BasePresenter<InsertDocumentView>() {
    /**
     * Stays true across unbind and rebind, so stopping and restarting the screen does not ask
     * again.
     */
    private var permissionRequested = false

    /**
     * Runs on every bind, but permission is requested only on the first bind of this presenter.
     */
    override fun afterBind(view: InsertDocumentView) {
        if (permissionRequested) return
        permissionRequested = true
        view.permissionManager.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun handleExternalStoragePermissionResponse(permissionResponse: PermissionResponse) {
        if (permissionResponse.isGranted) {
            // This sets the type on the single intent held in the companion object, so every
            // presenter instance shares the same intent.
            intent.type = FileType.PDF.mimeType
            view?.openFilePicker(intent)
        } else {
            // If the view is unbound when the response arrives, neither the picker nor the dialog
            // is shown.
            view?.showDialog(permissionDeniedDialog)
        }
    }

    fun handleFilePickerResponse() {

    }

    companion object {
        val permissionDeniedDialog = EgaDialog.Error(
            R.string.ega_error_permission_import_title,
            R.string.ega_error_permission_import_message
        )

        /**
         * ACTION_GET_CONTENT lets the user choose existing content. The MIME type is filled in
         * later, on grant.
         */
        val intent = Intent(Intent.ACTION_GET_CONTENT)
    }
}

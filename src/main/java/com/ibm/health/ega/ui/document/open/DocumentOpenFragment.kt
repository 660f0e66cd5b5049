/*
 * Opens, views and shares documents on behalf of DocumentOpenPresenter. Open requests are stored
 * in pending fields while READ_EXTERNAL_STORAGE is requested. onPermissionResponse then forwards
 * them to the presenter. The presenter calls back through the view methods to show loading, open
 * images or PDFs, or share images. PDFs and shares use a cache-dir copy made by the presenter and
 * kept in pendingFile. That copy is deleted in onActivityResult once the request code comes back.
 * The presenter is bound in onStart and unbound in onStop.
 */
package com.ibm.health.ega.ui.document.open

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import com.ibm.health.ega.ui.document.viewer.image.ImageViewerActivity
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.filepicker.FilePickerType
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.util.HuiMimeType
import com.ibm.health.ui.util.fileCleaner
import java.io.File

class DocumentOpenFragment : BaseFragment(), DocumentOpenView, PermissionHandler {

    /**
     * Lazy, so the presenter and its dependencies are created on first use.
     */
    private val presenter: DocumentOpenPresenter by lazy {
        DocumentOpenPresenter(
            documentInteractor = egaDeps.document.interactor(),
            scheduler = egaDeps.schedulerProvider
        )
    }

    /**
     * Holds the id only between the permission request and its response.
     */
    private var pendingDocumentId: String? = null

    private var pendingAttachment: KvConnectAttachment? = null

    /**
     * The copy from the most recent PDF open or share; each new open or share overwrites it.
     */
    private var pendingFile: File? = null

    override val permissionManager = PermissionManager(this)

    /**
     * Explicitly routes results to PermissionHandler's implementation rather than BaseFragment's.
     */
    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        super<PermissionHandler>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)

    /**
     * Hands the file to an external app with the image MIME type; a null file does nothing.
     */
    private fun openInImageViewer(file: File?) {
        file?.let {
            openFileInExternalViewer(
                file = it,
                type = HuiMimeType(FilePickerType.IMAGE.mimeType)
            )
        }
    }

    /**
     * If the host activity is not a LoadingView, only a warning is logged.
     */
    override fun displayLoading(enabled: Boolean) {
        (activity as? LoadingView)?.setLoading(enabled) ?: Lumber.w { notLoadingViewMessage() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // All three launches share this request code, so returning from the PDF viewer, the share
        // chooser or ImageViewerActivity deletes pendingFile. The resultCode is not checked.
        if (requestCode == REQUEST_CODE_OPEN_DOCUMENT) {
            pendingFile?.let { file ->
                deleteFileOrLog(file)
                DocumentUtil.clearDocumentFromCache()
            }
        }
    }

    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        // Responses for other permissions are ignored and leave the pending fields untouched.
        if (permissionResponse.permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
            if (permissionResponse.isGranted) {
                // If both fields are set, both requests are forwarded.
                pendingDocumentId?.let { presenter.downloadAndOpenDocument(it) }
                pendingAttachment?.let { presenter.showAttachment(it) }
            } else {
                Lumber.w { permissionDeniedMessage() }
            }
            // Cleared even on denial, so a denied open has to be started again.
            pendingDocumentId = null
            pendingAttachment = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding follows the started state; unbind runs before super.onStop in the mirror method.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun openDocument(id: String) {
        pendingDocumentId = id
        permissionManager.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun openImageInInternalViewer(image: Document) {
        context?.let {
            // A localIdentifier of "NONE" sends the image file to an external viewer. Any other
            // value opens ImageViewerActivity by that id.
            if (image.localIdentifier == "NONE") {
                openInImageViewer(image.file)
            } else {
                openImageViewer(it, image)
            }
        }
    }

    override fun openKvConnectAttachment(attachment: KvConnectAttachment) {
        pendingAttachment = attachment
        permissionManager.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    }


    override fun openPDFInExternalViewer(document: Document) {
        activity?.let { activity ->
            val originalFile = document.file
            if (originalFile == null) {
                // A document without a file ends loading and shows a generic error dialog.
                showErrorDialog("No file in document $document")
            } else {
                // When copyFileToName yields null, the original file is opened instead.
                pendingFile = presenter.copyFileToName(
                    document = document,
                    cacheDir = activity.cacheDir
                )
                // ActivityNotFoundException means no installed app handles PDFs, so a dialog is
                // shown instead of crashing.
                try {
                    openFileInExternalViewer(
                        file = pendingFile ?: originalFile,
                        type = HuiMimeType(FilePickerType.PDF.mimeType),
                        requestCode = REQUEST_CODE_OPEN_DOCUMENT
                    )
                } catch (e: ActivityNotFoundException) {
                    showNoViewerDialog(FileType.PDF)
                }
            }
        }
    }

    override fun shareImage(image: Document) {
        shareDocument(image, FileType.JPEG)
    }


    private fun shareDocument(document: Document, fileType: FileType) {
        activity?.let {
            val originalFile = document.file
            if (originalFile == null) {
                showErrorDialog("No file in document $document")
            } else {
                pendingFile = presenter.copyFileToName(
                    document = document,
                    cacheDir = it.cacheDir
                )
                // Wraps the file in a content URI under the app's FileProvider authority so the
                // receiving app can read it without a raw path.
                val uri = FileProvider.getUriForFile(
                    it.applicationContext,
                    requireContext().getString(R.string.ega_fileprovider_authority),
                    pendingFile ?: originalFile
                )
                val shareIntent = createShareIntent(uri, fileType)
                // The chooser lets the user pick the target app for the share.
                val chooser = Intent.createChooser(
                    shareIntent,
                    context?.getString(R.string.ega_share)
                )
                try {
                    startActivityForResult(
                        chooser,
                        REQUEST_CODE_OPEN_DOCUMENT
                    )
                    // Reached only if the chooser started without throwing.
                    fileCleaner.cleanFilesOnResume()
                } catch (e: ActivityNotFoundException) {
                    showNoViewerDialog(fileType)
                }
            }
        }
    }

    private fun createShareIntent(contentUri: Uri, fileType: FileType): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
        intent.type = fileType.mimeType
        // NO_HISTORY keeps the target out of the back stack. The read-URI grant lets the receiver
        // open the content URI.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    private fun showNoViewerDialog(fileType: FileType) {
        if (activity != null) {
            // PDF gets the PDF texts; every other type, including JPEG, gets the photo texts.
            val (titleId, messageId) = when (fileType) {
                FileType.PDF -> R.string.ega_no_pdf_viewer_alert_title to R.string.ega_no_pdf_viewer_alert_message
                else -> R.string.ega_no_photo_viewer_alert_title to R.string.ega_no_photo_viewer_alert_message
            }
            val message = EgaDialog.Message(
                titleRes = titleId,
                messageRes = messageId,
                positiveButtonText = R.string.ega_cancel
            )
            showDialog(message)
        }
    }

    private fun openImageViewer(context: Context, image: Document) {
        val intent = ImageViewerActivity.createIntent(context)
        // setDocumentId is called inside ImageViewerActivity.run, so it is resolved with
        // ImageViewerActivity as the implicit receiver.
        ImageViewerActivity.run { intent.setDocumentId(image.localIdentifier) }
        startActivityForResult(intent, REQUEST_CODE_OPEN_DOCUMENT)
    }

    /**
     * Deletes the file; a failed deletion is only logged.
     */
    private fun deleteFileOrLog(file: File) {
        if (!file.delete()) {
            Lumber.e { fileDeleteFailedMessage(file) }
        }
    }

    private fun fileDeleteFailedMessage(file: File?) = "Could not delete file $file"

    private fun notLoadingViewMessage() = "$activity does not implement LoadingView"

    private fun permissionDeniedMessage() = "Read External storage permission denied"

    private fun showErrorDialog(message: String) {
        displayLoading(false)
        Lumber.e { message }
        showDialog(EgaDialog.Error())
    }

    companion object {
        const val TAG = "DocumentOpenFragment"
        /**
         * A single shared code lets one onActivityResult branch handle cleanup for every launch.
         */
        const val REQUEST_CODE_OPEN_DOCUMENT: Int = 1
    }
}

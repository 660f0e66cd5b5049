/*
 * Shows a freshly scanned page and lets the user keep it, discard it, or scan another page of the
 * same bonus document. The scan path, the KVNR value and a delete flag are kept in the fragment
 * arguments, while the document type and bonus information are stored with putParameter. Each exit
 * path sets the delete flag before it triggers the activity's back press. onBackPressed deletes
 * the scan file only while that flag is true, which is its default. On resume, data left by an
 * earlier scan is checked against the bonus information, and an error dialog may be shown.
 */
package de.fendevia.serviceapp.modules.service.sendDocument.scanner

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.Picasso

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.BonusScanInformations
import de.fendevia.serviceapp.data.repository.LastScan
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.SafeOnClickListener
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.generic.views.ProgressOverlay
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentTypeConstants
import de.fendevia.serviceapp.modules.service.sendDocument.SendCallback
import de.fendevia.serviceapp.modules.service.sendDocument.SendDocumentDialogs
import de.fendevia.serviceapp.modules.service.sendDocument.SendDocumentUtil
import de.fendevia.serviceapp.modules.service.sendDocument.scanner.genius.ScanActivity
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.service.secureStore.dto.DocumentClassification
import de.fendevia.serviceapp.network.service.secureStore.dto.UploadType
import de.fendevia.serviceapp.tools.FileUtils

import java.io.File

/**
 * Build this fragment with createInstance, so the scan path and the parameters are set.
 */
class BonusScanCheckFragment : BaseFragment() {

    companion object {

        private const val SCAN_FILE_PATH = "SCAN_FILE_PATH"
        private const val KVNR = "KVNR"
        private const val DELETE_IMAGE = "DELETE_IMAGE"

        /**
         * The file is stored as an absolute path string, so the scan property rebuilds the File
         * from the arguments on each access. kvNr may be null and is stored as is.
         */
        fun createInstance(scan: File, kvNr: String?, type: DocumentType, bonusScanInformations: BonusScanInformations?): BonusScanCheckFragment {
            val fragment = BonusScanCheckFragment()
            val bundle = Bundle()
            bundle.putString(SCAN_FILE_PATH, scan.absolutePath)
            bundle.putString(KVNR, kvNr)
            fragment.arguments = bundle
            fragment.putParameter(bonusScanInformations)
            fragment.putParameter(type)
            return fragment
        }
    }

    private val isBonusUpload: Boolean
        get() = documentType.id == "EXTERNAL_GROUP_BONUS_EVIDENCE_UPLOADS"

    /**
     * Int.MAX_VALUE pages means the type has no fixed page count, so this is then never true.
     * Otherwise, with pages 3 and three stored files for the type, it is true.
     */
    private val isLastPage: Boolean
        get() = (documentType.pages != Int.MAX_VALUE) && (documentType.pages <= HekFiles.getDocumentFilesCount(requireActivity(), documentType))

    /**
     * This cast throws if the fragment was not built with createInstance, because no DocumentType
     * parameter is then stored.
     */
    private val documentType: DocumentType
        get() = getParameter(DocumentType::class.java) as DocumentType

    override val isTitleBarVisible: Boolean = false
    override val isTabBarVisible: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.scan_check_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HEKTextView>(R.id.continueButton).setOnClickListener(
                object : SafeOnClickListener(this) {
                    override fun safeOnClick(view: View?) {
                        saveOrSend()
                    }
                }
        )
        requireView().findViewById<View>(R.id.actionCenterClickAreaMore).setOnClickListener(
                object : SafeOnClickListener(this) {
                    override fun safeOnClick(view: View?) {
                        moreImage()
                    }
                }
        )
        requireView().findViewById<HEKTextView>(R.id.retryButton).setOnClickListener(
                object : SafeOnClickListener(this) {
                    override fun safeOnClick(view: View?) {
                        discardImage()
                    }
                }
        )
        // The "more" area is shown only for bonus documents, so moreImage is reachable only for
        // those types.
        requireView().findViewById<View>(R.id.actionCenterClickAreaMore).visibility = if (documentType.isBonusDocument) View.VISIBLE else View.GONE
        dataToUi()
    }

    override fun onResume() {
        super.onResume()
        // Resets the flag that moreImage sets just before it launches ScanActivity.
        Preferences.isInternalNavigation = false

        // A null error resource means the last scan fits the bonus information, so no dialog is
        // shown.
        if (LastScan.hasData(activity)) {
            val error = LastScan.bonusDeepLink.getErrorTextResource(getParameter(BonusScanInformations::class.java))
            if (error != null) {
                showScanError(error)
            }
        }
    }

    /**
     * Both buttons discard the scan. Cancel also presses back a second time to leave the screen
     * below, and it does nothing once the fragment is detached. The dialog cannot be cancelled, so
     * the user must pick one of the two buttons.
     */
    private fun showScanError(messageResId: Int) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.bonus_deep_link_wrong_info_title)
            .setMessage(messageResId)
            .setNegativeButton(R.string.generic_cancel) { di, i ->
                val activity = activity

                if (activity != null) {
                    di.dismiss()
                    discardImage()
                    activity.onBackPressed()
                }
            }
            .setPositiveButton(R.string.generic_repeat) { di, i ->
                di.dismiss()
                discardImage()
            }
            .setCancelable(false)
            .show()
        // Clearing right after the dialog is shown stops the same check from firing again on the
        // next onResume.
        LastScan.clear(activity)
    }

    /**
     * The flag defaults to true, so a back press without a prior keep or retry choice deletes the
     * scan.
     */
    override fun onBackPressed(): Boolean {
        if (isDeleteImage) {
            FileUtils.deleteFile(scan)
        }
        return super.onBackPressed()
    }

    fun saveOrSend() {
        saveAndExit()
    }

    /**
     * Navigation is locked and the overlay is shown while the upload runs. Both callbacks undo
     * this before they show their dialog, and the failure dialog's retry runs this whole method
     * again.
     */
    fun startSending() {
        val kvnr = requireArguments().getString("KVNR") as String

        lockNavigation()
        requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).show()

        SendDocumentUtil.uploadDocument(
            fragment = this,
            kvnr = kvnr,
            classification = DocumentClassification(title = "", VORGANGID = documentType.metaVorgangId, VORGANG = documentType.metaVorgang, DOKART = documentType.metaDokId),
            type = documentType,
            uploadType = UploadType.IMAGES,
            note = null,
            noteSubject = null,
            callback = object : SendCallback {
                override fun onSuccess(trackingId: String) {
                    unlockNavigation()
                    requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
                    SendDocumentDialogs.showSendDocumentSuccessDialog(trackingId, this@BonusScanCheckFragment)
                }

                override fun onFailure(error: Error?) {
                    unlockNavigation()
                    requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
                    SendDocumentDialogs.showSendDocumentFailureDialog(error, this@BonusScanCheckFragment) {
                        startSending()
                    }
                }
            }
        )
    }

    /**
     * The flag is cleared before the back press, so onBackPressed keeps the file.
     */
    private fun saveAndExit() {
        isDeleteImage = false
        requireActivity().onBackPressed()
    }

    /**
     * The file is deleted at once, and the flag is left true, so onBackPressed also tries to
     * delete it.
     */
    fun discardImage() {
        isDeleteImage = true
        FileUtils.deleteFile(scan)
        requireActivity().onBackPressed()
    }

    fun moreImage() {
        // At eight or more stored files for this type, no new scan is started. Instead a dialog
        // appears, and its positive action keeps the current scan and leaves.
        if (HekFiles.getDocumentFilesCount(requireActivity(), documentType) >= 8) {
            DocumentTypeConstants.showGlobalCountMaxReached(requireActivity(), { _, _ -> saveOrSend() }, null)
        } else {
            // Leaving this screen keeps the current scan, and then the scanner is opened for the
            // next page.
            isDeleteImage = false
            requireActivity().onBackPressed()

            // Start a new scan
            Preferences.isInternalNavigation = true
            val intent = Intent(activity as MainActivity, ScanActivity::class.java)
            val bundle = Bundle()
            // The document type is passed to ScanActivity with its simple class name as the key.
            bundle.putParcelable(DocumentType::class.simpleName, documentType)
            intent.putExtras(bundle)
            // The result is delivered to the hosting activity under request code 4747, not to this
            // fragment.
            requireActivity().startActivityForResult(intent, 4747)
        }
    }

    private fun dataToUi() {
        Picasso.get().load(scan).into(requireView().findViewById<android.widget.ImageView>(R.id.photo))
    }

    private val scan: File
        get() = File(requireArguments().getString(SCAN_FILE_PATH, ""))

    /**
     * The flag is kept in the arguments bundle rather than a field, so it travels with the
     * fragment's arguments. It is true until a keep or "more" action sets it to false.
     */
    private var isDeleteImage: Boolean
        get() = requireArguments().getBoolean(DELETE_IMAGE, true)
        set(delete) {
            requireArguments().putBoolean(DELETE_IMAGE, delete)
        }
}

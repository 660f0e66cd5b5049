/*
 * Lets the user send selected scanned images or one PDF. Pressing send first checks the insurance
 * number, asking for one or for a correction through dialogs. It then runs OCR on the files, asks
 * the secure store service to classify the recognized text, and uploads with the chosen
 * classification. During this flow a progress overlay, the send button's progress and a navigation
 * lock stay active; the no-network, no-classification, cancelled-picker, success and failure paths
 * each release all three. Dialogs are turned into suspending calls with suspendCoroutine and
 * resume when they are dismissed.
 */
package de.fendevia.serviceapp.modules.service.sendDocument

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.generic.views.ProgressOverlay
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckLogic
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckerDialogs
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.DocumentClassification
import de.fendevia.serviceapp.network.service.secureStore.dto.OcrResult
import de.fendevia.serviceapp.network.service.secureStore.dto.UploadType
import de.fendevia.serviceapp.tools.KeyboardUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentUploadFragment : DocumentSelectionFragment() {


    /**
     * Shown only while no file is selected and the HAS_FAMILY_MEMBERS argument is true; missing
     * arguments or a missing flag count as false.
     */
    override val isLeftActionButtonVisible: Boolean get() {
        return !isFileSelected() && arguments?.getBoolean(HAS_FAMILY_MEMBERS, false) ?: false
    }

    /**
     * These view lookups use requireView, so they only work between view creation and view
     * destruction.
     */
    override fun getSendButton(): View = requireView().findViewById(R.id.sendDocumentsButton)
    override fun isBackNavigation() = isBackNavigation
    override fun getFilePreviewContainer():ViewGroup = requireView().findViewById(R.id.filesDisplay)
    override fun getFileCountView(): TextView = requireView().findViewById<TextView>(R.id.fileCount)

    private var isBackNavigation = false
    override fun getAddFileButtonText(): String = getString(R.string.document_upload_add_files)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            R.layout.document_upload_fragment,
            container,
            false
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Emojis are filtered out of the free-text note that is sent along with the upload.
        val descriptionTextField = requireView().findViewById<HEKTextInput>(R.id.noteInput).inputEditText
        KeyboardUtil.filterEmojis(descriptionTextField, this)
    }


    override fun onResume() {
        super.onResume()
        (activity!! as MainActivity).refreshTitleBarAndTabBarManually(this)
        // Recomputed on every resume because files may have been added while another screen was
        // shown; the note field appears only once at least one file exists.
        requireView().findViewById<HEKTextInput>(R.id.noteInput).visibility=
            if (isFileSelected()) View.VISIBLE else View.GONE
        updateDescriptionIfNeeded()
    }


    /**
     * Sending never uploads directly; it always goes through the insurance number checks first.
     */
    override fun onSendButtonClicked() {
        checkInsuranceNumberAndStartUpload()
    }

    /**
     * Expects kvnr to have passed the callers' checks. It locks the UI, then runs OCR,
     * classification and upload in a coroutine; each branch that ends here without uploading must
     * undo the overlay, button progress and navigation lock itself.
     */
    private fun checkCategoryAndUploadDocuments(
        kvnr: String,
    ) {

        requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).show()
        requireView().findViewById<HEKButton>(R.id.sendDocumentsButton).startProgress()
        lockNavigation()
        launch {
            //check category by OCR and API call
            val ocr = HekOcr(requireContext())
            val files = HekFiles.getDocumentFiles(requireContext(), getDocumentType())
            // Images are all OCR'd together; in PDF mode only files[0] is read, so at least one
            // file must exist.
            val text: String = if (!isAlreadyPdfSelected) {
                ocr.getOcrFromImages(files)
            } else {
                ocr.getOcrFromPdf(files[0])
            }
                // Only the length is logged, so the recognized document text stays out of the log.
                Log.d("OCR", "recognized text length: ${text.length}")
                // Checked after OCR, so OCR also runs offline; its result is then discarded and
                // the UI is unlocked.
                if (!NetworkCore.isNetworkAvailable(requireContext())) {
                    withContext(Dispatchers.Main) {
                        NetworkDialogs.showNetworkNotAvailable(requireContext())
                        requireView().findViewById<ProgressOverlay>(R.id.progressOverlay)
                            .hide()
                        requireView().findViewById<HEKButton>(R.id.sendDocumentsButton)
                            .stopProgress()
                        unlockNavigation()
                    }
                    return@launch
                } else {
                    // A null or empty list is treated the same way as an unavailable service.
                    val options = SecureStoreService.getDocumentClassification(OcrResult(text))
                    withContext(Dispatchers.Main) {


                        // For example, a single returned classification is used without asking,
                        // while two or more open the picker sheet.
                        if (options == null || options.isEmpty()) {
                            withContext(Dispatchers.Main) {
                                NetworkDialogs.showServiceNotAvailable(requireContext())
                                requireView().findViewById<ProgressOverlay>(R.id.progressOverlay)
                                    .hide()
                                requireView().findViewById<HEKButton>(R.id.sendDocumentsButton)
                                    .stopProgress()
                                unlockNavigation()
                            }
                        } else if (options.size == 1) {
                            uploadDocuments(kvnr, options[0])
                        } else {
                            // Null means the sheet was dismissed without tapping an option, so the
                            // flow unlocks without uploading.
                            val option = showClassificationSelectionDialog(options)
                            if (option != null) {
                                uploadDocuments(kvnr, option)
                            } else {
                                requireView().findViewById<ProgressOverlay>(R.id.progressOverlay)
                                    .hide()
                                requireView().findViewById<HEKButton>(R.id.sendDocumentsButton)
                                    .stopProgress()
                                unlockNavigation()
                            }
                        }
                    }
                }

        }
    }





    override suspend fun beforeOnNewDocumentClicked() {
        showSelectDocumentHint()
    }

    /**
     * Per fragment instance; the flag is set before the dialog is shown, so the hint appears at
     * most once even if new documents are added again quickly.
     */
    var wasSelectDocumentHintDisplayed = false
    private suspend fun showSelectDocumentHint() {
        if (wasSelectDocumentHintDisplayed) return
        wasSelectDocumentHintDisplayed = true
        withContext(Dispatchers.Main){
            // The OK button has no listener of its own and only dismisses; the dismiss listener
            // then resumes the coroutine, so the caller waits until the hint is closed.
            suspendCoroutine { cont ->
                AlertDialog.Builder(context)
                    .setTitle(R.string.document_upload_multi_document_hint_title)
                    .setMessage(R.string.document_upload_multi_document_hint_text)
                    .setPositiveButton(R.string.generic_ok, null)
                    .setOnDismissListener { cont.resume(Unit) }
                    .show()
            }
        }
    }

    /**
     * A tap stores the option in result and then dismisses the sheet. Dismissal by cancel button,
     * back or outside touch leaves result null. The single dismiss listener resumes the
     * continuation exactly once with whatever result holds.
     */
    suspend fun showClassificationSelectionDialog(
        options: List<DocumentClassification>,
    ): DocumentClassification? =
        withContext(Dispatchers.Main) {
            suspendCoroutine { cont ->
                val pickerDialog = BottomSheetDialog(requireContext())
                pickerDialog.setContentView(R.layout.document_category_selection_dialog)
                var result: DocumentClassification? = null
                options.forEach { option ->
                    val button = HEKNavigationButton(requireContext())
                    button.setTitle(option.title)
                    button.setOnClickListener {
                        result = option
                        pickerDialog.dismiss()
                    }
                    pickerDialog.findViewById<LinearLayout>(R.id.content)!!.addView(button)
                }
                pickerDialog.setOnDismissListener {
                    cont.resume(result)
                }
                pickerDialog.findViewById<TextView>(R.id.cancelButton)!!.setOnClickListener {
                    pickerDialog.dismiss()
                }
                pickerDialog.show()
            }
        }

    /**
     * Upload type follows the PDF flag and the note text comes from the input field. The callbacks
     * run through callOnceWhenBecameActive so the view-touching UI reset happens when the fragment
     * is active again.
     */
    fun uploadDocuments(kvnr: String, classification: DocumentClassification) {
        val noteText = requireView().findViewById<HEKTextInput>(R.id.noteInput).getText()
        SendDocumentUtil.uploadDocument(
            this,
            kvnr,
            classification ,
            getDocumentType(),
            if(isAlreadyPdfSelected) UploadType.PDFS else UploadType.IMAGES,
            noteText,
            "",
            object : SendCallback {
                override fun onSuccess(trackingId: String) {
                    callOnceWhenBecameActive {
                                requireView().findViewById<ProgressOverlay>(R.id.progressOverlay)
                                    .hide()
                                requireView().findViewById<HEKButton>(R.id.sendDocumentsButton)
                                    .stopProgress()
                                unlockNavigation()
                        SendDocumentDialogs.showSendDocumentSuccessDialog(
                            trackingId,
                            this@DocumentUploadFragment
                        )
                            }
                }

                override fun onFailure(error: Error?) {
                    callOnceWhenBecameActive {
                                requireView().findViewById<ProgressOverlay>(R.id.progressOverlay)
                                    .hide()
                                requireView().findViewById<HEKButton>(R.id.sendDocumentsButton)
                                    .stopProgress()
                                unlockNavigation()
                        SendDocumentDialogs.showSendDocumentFailureDialog(
                            error,
                            this@DocumentUploadFragment
                        ) {
                            // Retry restarts the whole chain, including the insurance number
                            // check, OCR and classification, not only the upload.
                            checkInsuranceNumberAndStartUpload()
                            Unit
                        }
                            }


                }
            }
        )
    }


    /**
     * Tells the insurance number dialogs whether the flow started from a PDF or a scan.
     */
    private fun getOriginProcess(): InsuranceNumberCheckerDialogs.CheckOrigin =
        if (isAlreadyPdfSelected) InsuranceNumberCheckerDialogs.CheckOrigin.PFD_DOCUMENT
        else InsuranceNumberCheckerDialogs.CheckOrigin.SCAN_DOCUMENT


    /**
     * In PDF mode the PDF text is always set. In scan mode the text changes only when filesDisplay
     * has more than one child; with one child the existing text stays.
     */
    private fun updateDescriptionIfNeeded() {
        if (isAlreadyPdfSelected) {
            val description = requireView().findViewById<HEKTextView>(R.id.description)
            description.text = getString(R.string.document_upload_description_pdf)
        } else {
            if (requireView().findViewById<FlexboxLayout>(R.id.filesDisplay).childCount > 1) {
                val description = requireView().findViewById<HEKTextView>(R.id.description)
                description.text = getString(R.string.document_upload_description_scan)
            }
        }
    }


    /**
     * The trim predicate drops spaces and control characters, so "  " counts as missing. A number
     * entered in the dialog goes straight to the category check without the format check below.
     */
    fun checkInsuranceNumberAndStartUpload() {
        val kvnr = getKvNr()
        if (kvnr == null || kvnr.trim { it <= ' ' }.isEmpty()) {
            //no insurance number available: ask the user to enter one

            InsuranceNumberCheckerDialogs.showInsurantNumberEnteringDialog(
                this,
                kvnr,
                getOriginProcess(),
                object : InsuranceNumberCheckerDialogs.InsurantNumberCallback {
                    override fun onNumberReturned(insurantNumber: String) = checkCategoryAndUploadDocuments(insurantNumber)

                    override fun onCancel() = Unit
                }
            )
        } else {
            checkWrongInsurantNumberEntered(kvnr)
        }
    }

    /**
     * A non-null format error opens the correction dialog. The returned number is passed on
     * without being checked again here.
     */
    private fun checkWrongInsurantNumberEntered(kvnr: String) {
        //if the insurance number has an invalid format, the user is asked to correct it
        if (InsuranceNumberCheckLogic.getInsuranceNumberFormatError(kvnr, false) != null) {
            InsuranceNumberCheckerDialogs.showInsurantNumberCorrectionDialog(
                this,
                getOriginProcess(),
                object : InsuranceNumberCheckerDialogs.InsurantNumberCallback {
                    // Cancelling either dialog does nothing, and no progress UI is shown at that
                    // point, so nothing needs unlocking.
                    override fun onNumberReturned(insurantNumber: String) = checkCategoryAndUploadDocuments(insurantNumber)
                    override fun onCancel() = Unit
                }
            )
        } else {
            checkCategoryAndUploadDocuments(kvnr)
        }
    }


    private fun isFileSelected() = getFiles().size!=0

    companion object {
        private const val HAS_FAMILY_MEMBERS = "HAS_FAMILY_MEMBERS"

        /**
         * Leaving hasFamilieMembers at its default of false keeps the left action button hidden.
         * The insurance number is stored under "KVNR" and may be null, which leads to the entry
         * dialog on send.
         */
        @JvmStatic
        fun createInstance(type: DocumentType, kvNr: String?,hasFamilieMembers:Boolean=false): DocumentUploadFragment {
            val fragment = DocumentUploadFragment()
            val bundle = Bundle()
            bundle.putString("KVNR", kvNr)
            bundle.putBoolean(HAS_FAMILY_MEMBERS,hasFamilieMembers)
            fragment.arguments = bundle
            fragment.putParameter(type)
            return fragment
        }
    }
}

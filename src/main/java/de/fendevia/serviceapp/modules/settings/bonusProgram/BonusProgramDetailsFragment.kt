/*
 * Shows the details of one bonus element and lets the user upload a PDF as evidence for it.
 * onCreate reads the element, process helper and master data from the fragment parameters and
 * empties the documents directory. When the user picks a PDF, onActivityResult copies it into that
 * directory and deletes the newest copy if a size limit is hit. onResume reads the directory back
 * and, if the first file ends in .pdf, uploads every file found. The isInternalNavigation
 * preference is set to true before the picker opens and set back to false afterwards.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.enums.DocumentViewerMode
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKNavigationButton
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentUploadSize
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusElement
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusOverview
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusProcessHelper
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.tools.FileUtils
import kotlinx.android.synthetic.main.bonus_program_details_fragment.*
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.Locale

class BonusProgramDetailsFragment: SecureBaseFragment() {

    /**
     * These are filled in onCreate. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bonusProcessHelper: BonusProcessHelper
    lateinit var bonusElement: BonusElement
    lateinit var bonusElementMetadata: BonusElementMetadata
    lateinit var masterData: MasterData

    /**
     * Request code that onActivityResult uses to recognise the picker's result.
     */
    private val SELECT_POLICY_CODE = 2550
    private val MIME_TYPE_PDF = "application/pdf"

    companion object {
        /**
         * Parameters are stored by their type, and onCreate reads them back by class, so all three
         * must be supplied.
         */
        fun createInstance(bonusElement: BonusElement, bonusProcessHelper: BonusProcessHelper, masterData: MasterData): BonusProgramDetailsFragment {
            return BonusProgramDetailsFragment().apply {
                putParameter(bonusElement)
                putParameter(bonusProcessHelper)
                putParameter(masterData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bonusProcessHelper = getParameter(BonusProcessHelper::class.java)!!
        masterData = getParameter(MasterData::class.java)!!
        bonusElement = getParameter(BonusElement::class.java)!!
        // getParameter results and the metadata are force-unwrapped, so a missing value throws
        // here instead of failing later in the UI.
        bonusElementMetadata = bonusElement.getMetadata()!!
        // Emptying the directory at creation means onResume only finds files copied by this
        // fragment instance.
        HekFiles.clearDocumentsDirectory(activity)
    }

    override fun onResume() {
        super.onResume()
        // Resets the flag that openFilePicker sets before handing control to the picker.
        Preferences.isInternalNavigation = false
        dataToUI()
        val files = HekFiles.getDocumentFiles(activity, bonusElement.getDocumentType(activity))
        if (!files.isEmpty()) {
            // Only the first file's extension decides whether the whole array is sent. Lowercasing
            // with Locale.ROOT makes "scan.PDF" match as well.
            if (files[0].absolutePath.lowercase(Locale.ROOT).endsWith(".pdf")) {
                sendPdfFiles(files)
            }
        }
    }

    private fun sendPdfFiles(files: Array<File>) = NetworkCore.guardNoNetwork(this) {
        // Every callback below hides this overlay and unlocks navigation, so none of the three
        // outcomes leaves the screen blocked.
        progressOverlay.show()
        lockNavigation()

        val result = object : SecureStoreCallback<BonusOverview?> {
            override fun onSuccess(bonusOverview: BonusOverview?) {
                progressOverlay.hide()
                unlockNavigation()
                // A successful call with a null body is treated as a failed request.
                if (bonusOverview != null) {
                    EventManager.postBonusElementFullfilled(bonusOverview)
                    // Navigates back only after the fulfilled event has been posted.
                    activity?.onBackPressed()
                } else
                    NetworkDialogs.showRequestFailedDefaultMessage(activity)
            }

            override fun onFailure(error: de.fendevia.serviceapp.network.Error) {
                progressOverlay.hide()
                unlockNavigation()
                NetworkDialogs.showErrorMessage(activity, error)
            }

            override fun onCancel() {
                progressOverlay.hide()
                unlockNavigation()
            }
        }

        // category and kvnr are force-unwrapped, so missing values throw before the upload starts.
        SecureStoreService.uploadBonusEvidencePdf(
            this,
            bonusProcessHelper.bonusId,
            bonusElement.category!!,
            masterData.addressData.kvnr!!,
            masterData.addressData.birthdate,
            masterData.addressData.sex,
            files,
            result
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bonus_program_details_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backgroundImage.setImageResource(R.drawable.bg_more)
    }

    // ************************************************************************************************************
    // Private Members
    // ************************************************************************************************************

    private fun showDocumentViewer() {
        showFragment(
            BonusProgramDetailsDocumentViewerFragment()
                .putParameter(bonusElement)
                .putParameter(masterData)
                .putParameterEnum(DocumentViewerMode.FOR_DOCUMENT)
                .putParameter(bonusProcessHelper)
        )
    }

    private fun showEvidenceViewer() {
        showFragment(
            BonusProgramDetailsDocumentViewerFragment()
                .putParameter(bonusElement)
                .putParameter(masterData)
                .putParameterEnum(DocumentViewerMode.FOR_EVIDENCE)
                .putParameter(bonusProcessHelper)
        )
    }

    /**
     * Runs on every resume, so the card and buttons reflect the current fullfilled state.
     */
    private fun dataToUI() {
        cardButton.setText(getString(bonusElementMetadata.detailText))
        cardButton.setTitle(getString(bonusElementMetadata.detailSubtitle))
        cardButton.setIconResId(bonusElementMetadata.detailImage)
        setupButtons()
    }

    private fun setupButtons(){
        // All three buttons are hidden first. Only those passed to configureButton become visible
        // again.
        button1.visibility = View.GONE
        button2.visibility = View.GONE
        button3.visibility = View.GONE
        // VPOL elements get an upload button instead of the document and info buttons.
        if (bonusElement.getMetadata() == BonusElementMetadata.VPOL) {
            configureButton(button1, R.string.bonus_details_upload_policy, R.string.bonus_details_upload_policy_as_pdf){
                openFilePicker()
            }
            // fullfilled is nullable, and comparing with true treats null as not fulfilled.
            if (bonusElement.fullfilled == true){
                configureButton(button2, R.string.bonus_details_policy) {
                    showEvidenceViewer()
                }
            }
        } else {
            configureButton(button1, R.string.bonus_details_get_document) {
                showDocumentViewer()

            }
            configureButton(button3, R.string.bonus_details_get_info) {
                showFragment(
                    BonusProgramEvidenceInfoFragment.createInstance(
                        masterData,
                        bonusElement,
                        bonusProcessHelper
                    )
                )
            }
            if (bonusElement.fullfilled == true){
                configureButton(button2, R.string.bonus_details_get_evidence) {
                    showEvidenceViewer()
                }
            }
        }
    }

    /**
     * When no subtitle is given, the generic blank string is shown.
     */
    private fun configureButton(button: HEKNavigationButton, title: Int, subtitle:Int = R.string.generic_blank, action: () -> Unit) {
        button.visibility = View.VISIBLE
        button.setTitle(getString(title))
        button.setSubTitle(getString(subtitle))
        // Each call replaces the button's previous click listener.
        button.setOnClickListener{ action() }
    }

    private fun openFilePicker() {
        // Set before leaving the app for the system picker. onActivityResult clears it whatever
        // the result.
        RepositoryManager.preferenceRepo.isInternalNavigation = true
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The wildcard type together with EXTRA_MIME_TYPES limits the selectable documents to PDF.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(MIME_TYPE_PDF))
        startActivityForResult(
            intent,
            SELECT_POLICY_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SELECT_POLICY_CODE) {
            RepositoryManager.preferenceRepo.isInternalNavigation = false
            // A cancelled or failed pick still resets the flag above but copies nothing.
            if(resultCode != Activity.RESULT_OK) return
            prepareSelectedFilesForSending(extractSelectedFileUris(data))
            // The size check and the dialog run inside this callback rather than straight after
            // copying.
            callOnceWhenBecameActive {
                // The isNotEmpty test guards last(), which throws on an empty array.
                if (getFiles().isNotEmpty() && (isLastAddedFileToBig() || isAboveMaxUploadSize())) {
                    //when file too big delete it.
                    getFiles().last().delete()
                    DocumentUploadSize.showMaxSizeReachedDialog(requireContext())
                }
            }
        }
    }

    /**
     * Multi-selection results arrive in clipData and single results in data. A null intent yields
     * an empty list.
     */
    private fun extractSelectedFileUris(data: Intent?): ArrayList<Uri> {
        val selectedFileUris: ArrayList<Uri> = ArrayList()
        // Check if multiple data has been selected
        if (data?.clipData != null) {
            var index = 0
            val count = data.clipData!!.itemCount
            if (count > 0) {
                // The do-while body runs only because count > 0 has already been checked.
                do {
                    val fileUri = data.clipData!!.getItemAt(index).uri
                    selectedFileUris.add(fileUri)
                } while (++index < count)
            }
        }else{
            val fileUri = data?.data
            fileUri?.let { selectedFileUris.add(it) }
        }
        return selectedFileUris
    }

    private fun prepareSelectedFilesForSending(selectedFileUris: ArrayList<Uri>) {
        // The counter advances even when a descriptor cannot be opened, so file numbers follow
        // list positions: uris [a, b] give files 1 and 2.
        var fileCounter = 1
        for(uri in selectedFileUris){
            val contentResolver: ContentResolver? = context?.contentResolver
            contentResolver?.openFileDescriptor(uri, "r")?.use {
                FileInputStream(it.fileDescriptor).use { inputStream ->
                    FileUtils.copy(
                        inputStream,
                        HekFiles.createNewPdfFile(requireActivity(), fileCounter, bonusElement.getDocumentType(activity))
                    )
                }
            }
            fileCounter++
        }
    }

    //20 MB
    private fun isAboveMaxUploadSize(): Boolean {
        // Lengths are summed as Int. Because of >=, a total exactly equal to the limit counts as
        // too large.
        val maxSize = DocumentUploadSize.MAX_UPLOAD_SIZE_BYTES
        var summedUpFileSize = 0
        getFiles().forEach { summedUpFileSize +=  it.length().toInt() }
        return summedUpFileSize >= maxSize
    }

    //5MB
    private fun isLastAddedFileToBig(): Boolean{
        val maxSize = DocumentUploadSize.MAX_PDF_FILE_SIZE_BYTES
        // Relies on the caller having checked for a non-empty array, since last() would throw
        // otherwise.
        return getFiles().last().length().toInt() >= maxSize
    }

    /**
     * Lists the directory again on each call, so a deletion is seen by the next call.
     */
    private fun getFiles(): Array<File> = HekFiles.getDocumentFiles(requireActivity(), bonusElement.getDocumentType(activity))
}

/*
 * Downloads one bonus program PDF, either the evidence or the document depending on the mode
 * argument, stores it in a cache file and shows it in a paged PDF viewer with share and print
 * actions. onCreate reads the passed parameters and builds the cache file path. onActivityCreated
 * then starts the download for the current mode. A successful response is written to that file
 * before dataToUi renders it, and every failure ends in a dialog that leaves the screen. The cache
 * file is deleted in onDestroy, and the internal-navigation flag is set before share or print and
 * cleared in onResume.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.rd.PageIndicatorView

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.enums.DocumentViewerMode
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.helper.PdfViewHelper
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.generic.views.ProgressOverlay
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusElement
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusProcessHelper
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.tools.ExternalUtil
import de.fendevia.serviceapp.tools.FileUtils
import de.fendevia.serviceapp.tools.MimeType
import de.fendevia.serviceapp.tools.removeWhitespaces
import de.fendevia.serviceapp.tools.print.PrintUtil

import java.io.File

import okhttp3.ResponseBody

/**
 * Needs BonusProcessHelper, MasterData and BonusElement parameters plus a DocumentViewerMode name
 * in its arguments; onCreate fails fast if any of them is missing.
 */
class BonusProgramDetailsDocumentViewerFragment : SecureBaseFragment() {

    lateinit var bonusProcessHelper: BonusProcessHelper
    lateinit var mode: DocumentViewerMode
    /**
     * Cache file that the download is written to and the viewer reads from; its name is derived
     * from the mode and the element title in onCreate.
     */
    var document: File? = null
    /**
     * Stays null until the PDF viewer reports its page count in onLoad; it is then passed to the
     * page indicator.
     */
    var documentPageCount: Int? = null
    lateinit var masterData: MasterData
    lateinit var bonusElement: BonusElement
    lateinit var bonusElementMetadata: BonusElementMetadata

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bonusProcessHelper = getParameter(BonusProcessHelper::class.java) as BonusProcessHelper
        // The mode travels as an enum constant name keyed by the enum's class name, so valueOf
        // throws if the string matches no constant.
        mode = DocumentViewerMode.valueOf(arguments!!.getString(DocumentViewerMode::class.java.name)!!)
        masterData = getParameter(MasterData::class.java) as MasterData
        bonusElement = getParameter(BonusElement::class.java) as BonusElement
        bonusElementMetadata = bonusElement.getMetadata()!!
        // For example, a title of "Sport Kurs" in evidence mode gives the evidence label, then
        // "_", then "SportKurs" as the base name, so each element and mode gets its own cache
        // file.
        val documentName = getString (
            if (mode == DocumentViewerMode.FOR_EVIDENCE) R.string.bonus_evidence else R.string.bonus_document
        )
        document = HekFiles.getCacheFilePdf(requireActivity(), documentName +"_"+bonusElement.title!!.removeWhitespaces())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A null cache file skips the download, and dataToUi then shows the loading error.
        if (document != null) {
            download()
        } else {
            dataToUi()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag that print and share set before leaving for an external screen.
        Preferences.isInternalNavigation = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the downloaded file, so a new instance of this screen downloads it again.
        FileUtils.deleteFile(document)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pdf_viewer_fragment, container, false)
    }

    private fun download() {

        // Modes other than the two handled ones start no download, so nothing is rendered.
        when (mode) {
            DocumentViewerMode.FOR_EVIDENCE -> downloadEvidence()
            DocumentViewerMode.FOR_DOCUMENT -> downloadDocument()
            else -> {}
        }
    }

    private fun downloadDocument() {
        // The request only runs when guardNoNetwork calls the lambda. The progress overlay is
        // shown first and is hidden only when writing the file finishes.
        NetworkCore.guardNoNetwork(this, {
            requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).show()
            // The document endpoint takes the insurance number and category before the names,
            // while the evidence call takes the bonus id and category first.
            SecureStoreService.getBonusDocument(
                this,
                masterData.addressData.kvnr!!,
                bonusElement.category!!,
                masterData.addressData.lastname,
                masterData.addressData.firstname,
                bonusProcessHelper.bonusId,
                object : SecureStoreCallback<ResponseBody?> {
                    override fun onSuccess(result: ResponseBody?) {
                        saveResponseAndDisplay(result)
                    }

                    override fun onFailure(e: Error) {
                        NetworkDialogs.showErrorMessage(activity, e)
                    }

                    override fun onCancel() {
                        // A cancelled request leaves the viewer, because there is nothing to show.
                        activity?.onBackPressed()
                    }
                })
        })
    }

    private fun downloadEvidence() {
        NetworkCore.guardNoNetwork(this, {
            requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).show()
            SecureStoreService.getBonusEvidence(
                this,
                bonusProcessHelper.bonusId, bonusElement.category,
                masterData.addressData.kvnr!!,
                masterData.addressData.lastname!!,
                masterData.addressData.firstname!!,
                object : SecureStoreCallback<ResponseBody?> {
                    override fun onSuccess(result: ResponseBody?) {
                        saveResponseAndDisplay(result)
                    }

                    override fun onFailure(e: Error) {
                        NetworkDialogs.showErrorMessage(activity, e)
                    }

                    override fun onCancel() {
                        activity?.onBackPressed()
                    }
                })
        })
    }

    /**
     * A null body goes straight to the error dialog. Otherwise the body is written into the cache
     * file, and the file is rendered only if the fragment's UI is still active.
     */
    fun saveResponseAndDisplay(result: ResponseBody?) {
        if (result != null) {
            NetworkCore.writeResponseBodyToDisk(result, document, object : FileUtils.DownloadFileCallback {
                override fun onSuccess() {
                    if (isUiActive()) {
                        requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
                        dataToUi()
                    }
                }

                override fun onFail(error: Error) {
                    NetworkDialogs.showErrorMessage(activity, error)
                }

                // A cancelled write still hides the overlay and tries to render whatever file
                // exists, then navigates back.
                override fun onCancel() {
                    if (isUiActive()) {
                        requireView().findViewById<ProgressOverlay>(R.id.progressOverlay).hide()
                        dataToUi()
                    }
                    activity?.onBackPressed()
                }

            })
        } else {
            showErrorLoadingDocument()
        }
    }

    /**
     * Renders the cache file only if it exists on disk. Pages are swiped horizontally and snapped,
     * and each page is fitted to both width and height.
     */
    fun dataToUi() {
        if (isDocumentExist()) {
            requireView().findViewById<PDFView>(R.id.pdfView)
                .fromFile(document)
                .swipeHorizontal(true)
                .enableSwipe(true)
                .pageSnap(true)
                .pageFitPolicy(FitPolicy.BOTH)
                .onPageChange { page, _ ->
                    if (isUiActive()) {
                        // Updates the indicator only while the UI is active, because the viewer
                        // can call back after the fragment has gone.
                        updatePageIndicator(page)
                    }
                }
                .onLoad { nbPages ->
                    if (isUiActive()) {
                        // The page count is stored before the indicator is reset to the first
                        // page, since the helper needs both values.
                        documentPageCount = nbPages
                        updatePageIndicator(0)
                    }
                }
                .onError {
                    // The cached file could not be rendered: drop it and report the error
                    FileUtils.deleteFile(document)
                    // A render failure deletes the cached file and shows the error dialog.
                    showErrorLoadingDocument()
                }
                .load()
        } else {
            showErrorLoadingDocument()
        }
    }

    private fun updatePageIndicator(page: Int?) {
        // Passes the current page and the stored page count to the shared helper; the count is
        // still null if the viewer has not loaded yet.
        PdfViewHelper.updatePageIndicator(requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView), page, documentPageCount)
    }

    fun showErrorLoadingDocument() {
        // The dialog cannot be cancelled, so the user must press OK, and that navigates back.
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.generic_error)
        builder.setMessage(R.string.generic_document_error_loading_file)
        builder.setNegativeButton(R.string.generic_ok) { _, _ ->
            activity?.onBackPressed()
        }
        builder.setCancelable(false)
        builder.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared PDF viewer layout hides its image and delete button here, shows the share and
        // print action bar and takes its title from the element metadata.
        requireView().findViewById<ImageView>(R.id.imageView).visibility = View.GONE
        requireView().findViewById<HEKTextView>(R.id.deleteButton).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.actions).visibility = View.VISIBLE
        requireView().findViewById<HEKTextView>(R.id.title).setText(getString(bonusElementMetadata.detailTitle))

        requireView().findViewById<FrameLayout>(R.id.actionShare).setOnClickListener {
            executeActionAction()
        }
        requireView().findViewById<FrameLayout>(R.id.actionPrint).setOnClickListener {
            print()
        }
    }

    private fun print() {
        Preferences.isInternalNavigation = true
        // If the document is null, the print helper receives a null path.
        PrintUtil.printPdfFileWithToasts(uiContext, document?.absolutePath, getString(bonusElementMetadata.detailTitle))
    }

    private fun executeActionAction() {
        // The flag marks the jump to the share sheet as internal navigation; onResume clears it
        // again.
        Preferences.isInternalNavigation = true
        ExternalUtil.shareFile(this, document, MimeType.PDF)
    }

    private fun isDocumentExist(): Boolean {
        return (document?.exists() ?: false)
    }

    /**
     * Always hides the tab bar while this viewer is shown.
     */
    override val isTabBarVisible: Boolean get() {
        return false
    }
}

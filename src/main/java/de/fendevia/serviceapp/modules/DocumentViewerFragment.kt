/*
 * Shows one local file, either as a swipeable PDF or as an image, with share and print actions or,
 * for uploaded documents, a delete button instead. The companion factories copy the source into a
 * cache file (upload images are used in place) and store a Model with path and title plus a
 * TitleBarAction in the arguments. onCreate reads these back, onActivityCreated calls dataToUi to
 * pick the renderer or show an error, and onViewCreated wires the buttons. Share and print set
 * Preferences.isInternalNavigation to true, and onResume sets it back to false.
 */
package de.fendevia.serviceapp.modules

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.squareup.picasso.Picasso
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.enums.TitleBarAction
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.helper.PdfViewHelper
import de.fendevia.serviceapp.tools.ExternalUtil
import de.fendevia.serviceapp.tools.FileUtils
import de.fendevia.serviceapp.tools.MimeType
import de.fendevia.serviceapp.tools.isPdf
import de.fendevia.serviceapp.tools.print.PrintUtil
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.pdf_viewer_fragment.*
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class DocumentViewerFragment : BaseFragment() {

    /**
     * Argument keys are instance properties, so the companion factories reach them through the new
     * fragment instance.
     */
    private val ARG_IS_DOCUMENT_UPLOAD = "ARG_IS_DOCUMENT_UPLOAD"
    private val ARG_ORIGINAL_FILE_PATH = "ARG_ORIGINAL_FILE_PATH"

    lateinit var titleBarAction: TitleBarAction
    var document: File? = null
    var model: Model? = null
    /**
     * Stays null until a PDF's onLoad fires, so the image and error paths pass a null count to the
     * indicator.
     */
    var documentPageCount: Int? = null
    /**
     * ------ Lifecycle callbacks ------
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enum is read with its class name as the key; a missing value throws at !!, and an
        // unknown name throws in valueOf.
        titleBarAction = TitleBarAction.valueOf(arguments?.getString(TitleBarAction::class.java.name)!!)
        model = getParameter(Model::class.java)
        // The path is not checked here; dataToUi tests whether the file exists before showing
        // anything.
        document = File(model?.filePath)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dataToUi()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pdf_viewer_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        Preferences.isInternalNavigation = false
    }

    // ------ Private helpers ------
    fun dataToUi() {
        // A missing file resets the indicator to page 0 and opens a dialog that leaves the screen.
        if (document?.exists() != true) {
            updatePageIndicator(0)
            showErrorLoadingDocument()
            return
        }

        requireView().findViewById<android.widget.TextView>(R.id.title).text = model?.title
        // The isPdf result picks both the delete button label and the renderer.
        if (document?.isPdf() == true) {
            deleteButton.text = getString(R.string.document_upload_detail_screen_delete_button_pdf)
            showPdf()
        } else {
            deleteButton.text = getString(R.string.document_upload_detail_screen_delete_button_scan)
            showImage()
        }
    }

    private fun showImage() {
        imageView.visibility = View.VISIBLE
        pdfView.visibility = View.INVISIBLE
        document?.let { Picasso.get().load(it).into(imageView) }
    }

    private fun showPdf() {
        imageView.visibility = View.GONE
        pdfView.visibility = View.VISIBLE
        // Horizontal swiping with page snap shows one page at a time, fitted to both width and
        // height. The callbacks can run after the UI is gone, which is why each one first checks
        // isUiActive.
        pdfView.fromFile(document)
                .swipeHorizontal(true)
                .enableSwipe(true)
                .pageSnap(true)
                .pageFitPolicy(FitPolicy.BOTH)
                .onPageChange({ page, _ ->
                    if (!isUiActive()) {
                        return@onPageChange
                    }
                    updatePageIndicator(page)
                })
                .onLoad({ pages ->
                    if (!isUiActive()) {
                        return@onLoad
                    }
                    // The count is stored before the indicator update so PdfViewHelper receives
                    // it. For example, a 5-page PDF calls onLoad(5) and shows page 0, and swiping
                    // to the third page calls onPageChange(2, ...).
                    documentPageCount = pages
                    updatePageIndicator(0)
                })
                .load()
    }

    private fun updatePageIndicator(page: Int?) {
        PdfViewHelper.updatePageIndicator(pageIndicatorView, page, documentPageCount)
    }

    private fun showErrorLoadingDocument() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.generic_error)
        builder.setMessage(R.string.generic_document_error_loading_file)
        builder.setNegativeButton(R.string.generic_ok, { _, _ -> activity?.onBackPressed() })
        // With cancel disabled, only the OK button closes the dialog, and it always navigates
        // back.
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * ------ Click listener ------
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionShare.setOnClickListener { share() }
        actionPrint.setOnClickListener { print() }
        deleteButton.setOnClickListener { deleteDocument() }
        // The title row is hidden when no Model was passed in the arguments.
        requireView().findViewById<android.widget.TextView>(R.id.title).visibility = if (model == null) View.GONE else View.VISIBLE

        // Upload mode shows only the delete button; INVISIBLE keeps the space of the share/print
        // actions in the layout.
        if (arguments?.getBoolean(ARG_IS_DOCUMENT_UPLOAD, false) == true) {
            deleteButton.visibility = View.VISIBLE
            actions.visibility = View.INVISIBLE
        } else {
            actions.visibility = View.VISIBLE
            deleteButton.visibility = View.GONE
        }
    }

    private fun deleteDocument() {
        AlertDialog.Builder(requireContext())
                .setTitle(if (document!!.isPdf()) R.string.document_upload_delete_pdf_dialog_title else R.string.document_upload_delete_photo_dialog_title)
                .setMessage(if (document!!.isPdf()) R.string.document_upload_delete_pdf_dialog_text else R.string.document_upload_delete_photo_dialog_text)
                .setNegativeButton(R.string.generic_no, null)
                .setPositiveButton(R.string.generic_yes, { _, _ ->
                    arguments?.getString(ARG_ORIGINAL_FILE_PATH)?.let {
                        // This deletes the original source file, not the cache copy; for upload
                        // images the two are the same file. The boolean result of delete is
                        // ignored.
                        File(it).delete()
                    }
                    activity?.onBackPressed()
                })
                .show()
    }

    /**
     * The "Done" label and the navigation in onRightActionClick both apply only for
     * FINISH_RETURN_TO_SERVICE.
     */
    @get:StringRes
    override val rightActionTextResource get() = if (titleBarAction == TitleBarAction.FINISH_RETURN_TO_SERVICE) R.string.generic_done else super.rightActionTextResource

    override fun onRightActionClick() {
        if (titleBarAction == TitleBarAction.FINISH_RETURN_TO_SERVICE) {
            navigator?.navigateToStartScreen()
        }
    }

    override val isTabBarVisible get() = false

    private fun share() {
        // Set before leaving for the share sheet; onResume clears it when this screen returns.
        Preferences.isInternalNavigation = true
        // The PDF MIME type is passed even when the document is an image.
        ExternalUtil.shareFile(this, document, MimeType.PDF)
    }

    private fun print() {
        Preferences.isInternalNavigation = true
        // Passes null as the path when there is no document.
        PrintUtil.printPdfFileWithToasts(uiContext, document?.absolutePath, model?.title)
    }

    // ------ Sub classes ------
    companion object {

        fun createInstanceForAsset(context: Context, asset: String, title: String, titleBarAction: TitleBarAction = TitleBarAction.NONE): DocumentViewerFragment {
            val fragment = DocumentViewerFragment()
            // The cache file is named after the asset; any old copy is deleted before the fresh
            // copy is written.
            val file = HekFiles.getCacheFilePdf(context, asset)
            if (file.exists()) {
                file.delete()
            }
            FileUtils.copy(context.assets.open(asset), FileOutputStream(file))
            fragment.putParameter(Model(file.absolutePath, title))
            fragment.putParameterEnum(titleBarAction)
            return fragment
        }

        fun createInstanceForFile(context: Context, fileSource: File, title: String, titleBarAction: TitleBarAction = TitleBarAction.NONE): DocumentViewerFragment {
            val fragment = DocumentViewerFragment()
            // The cache file is keyed by title, so two sources with the same title share one cache
            // file, and the later copy replaces the earlier one.
            val file = HekFiles.getCacheFilePdf(context, title)
            if (file.exists()) {
                file.delete()
            }
            FileUtils.copy(FileInputStream(fileSource), FileOutputStream(file))
            fragment.putParameter(Model(file.absolutePath, title))
            fragment.putParameterEnum(titleBarAction)
            return fragment
        }

        fun createInstanceForDocumentUpload(context: Context, fileSource: File, title: String): DocumentViewerFragment {
            val fragment = DocumentViewerFragment()
            // PDFs are copied into the cache, while images are shown straight from fileSource.
            val file = if (fileSource.isPdf()) {
                val file = HekFiles.getCacheFilePdf(context, title)
                if (file.exists()) {
                    file.delete()
                }
                FileUtils.copy(FileInputStream(fileSource), FileOutputStream(file))
                file
            } else {
                fileSource
            }

            fragment.putParameter(Model(file.absolutePath, title))
            fragment.putParameterEnum(TitleBarAction.NONE)
            // The ?. calls write nothing when arguments is null, and in that case the fragment
            // shows neither the upload mode nor the delete target.
            fragment.arguments?.putBoolean(fragment.ARG_IS_DOCUMENT_UPLOAD, true)
            fragment.arguments?.putString(fragment.ARG_ORIGINAL_FILE_PATH, fileSource.absolutePath)
            return fragment
        }
    }

    @Parcelize
    data class Model(
            val filePath: String,
            val title: String
    ) : Parcelable
}

/*
 * Collects the files for one document upload, either scanned images or a single PDF, and shows
 * them as tappable preview tiles with an add button and a count label. onCreate decides whether
 * PDFs are allowed and clears the documents directory through HekFiles. onResume reads the files
 * back from HekFiles and rebuilds the tiles with updateFilesDisplay, which also sets
 * isAlreadyPdfSelected; the file limit and the add flow then read that flag. A PDF picked in the
 * system picker comes back through onActivityResult: it is copied into the documents directory,
 * checked against the size limits, and removed again if too large. Subclasses supply the views,
 * the send action, the add-button text and how to leave the screen.
 */
package de.fendevia.serviceapp.modules.service.sendDocument

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.modules.DocumentViewerFragment
import de.fendevia.serviceapp.modules.service.sendDocument.scanner.genius.ScanActivity
import de.fendevia.serviceapp.tools.FileUtils
import de.fendevia.serviceapp.tools.isPdf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

abstract class DocumentSelectionFragment : BaseFragment() {
  companion object {
    /**
     * Argument key that getKvNr reads; openImageScanner passes the value on to the scanner under
     * its own key.
     */
    const val KVNR = "KVNR"

    /**
     * Only picker results carrying this code are handled in onActivityResult; all other results
     * are ignored there.
     */
    private const val SELECT_FILES_CODE = 2548
    private const val MIME_TYPE_PDF = "application/pdf"
  }

  /**
   * Set in onCreate from the document type; onNewDocumentClicked only offers the PDF choice while
   * this is true.
   */
  var isPdfUploadAvailable: Boolean = true
  /**
   * Worked out again on each updateFilesDisplay; it becomes true as soon as a PDF tile is drawn.
   */
  var isAlreadyPdfSelected: Boolean = false
  /**
   * True while any file exists, so the cancel action asks for confirmation first; exitUpload
   * clears it.
   */
  var isAskBeforeBackNavigation: Boolean = false

  override val rightActionTextResource: Int get() = R.string.cancel_button

  override fun onRightActionClick() {
    if (navigationLocked) return

    if (isAskBeforeBackNavigation) {
      showExitWarningDialog()
    } else {
      exitUpload()
    }
  }

  abstract fun onSendButtonClicked()

  /**
   * The non-null assertion throws if no DocumentType parameter was passed.
   */
  open fun getDocumentType(): DocumentType = getParameter(DocumentType::class.java)!!

  open fun getKvNr(): String? = arguments?.getString(KVNR)

  protected abstract fun isBackNavigation(): Boolean

  /**
   * A type with 3 pages gives 3, one with 12 pages is capped at 8, and once a PDF is present the
   * limit is 1.
   */
  private fun getMaxFileCount(): Int = if (isAlreadyPdfSelected) {
    1 // allow only one PDF per document
  } else {
    8.coerceAtMost(getDocumentType().pages)
  }

  fun exitUpload() {
    // The flag is cleared first, so a later cancel action no longer brings up the warning.
    isAskBeforeBackNavigation = false

    if (isBackNavigation()) {
      requireActivity().onBackPressed()
    } else {
      (activity as MainActivity).navigator.navigateToStartScreen()
    }
  }

  private fun showExitWarningDialog() {
    // The dialog is built through callOnceWhenBecameActive; the positive button leaves via
    // exitUpload, and the negative button only closes the dialog.
    callOnceWhenBecameActive {
      val builder = AlertDialog.Builder(requireContext())

      builder.setTitle(R.string.document_upload_exit_warning_title)
      builder.setMessage(R.string.document_upload_exit_warning_text)

      builder.setCancelable(true)

      builder.setPositiveButton(R.string.document_upload_exit_warning_exit_button) { _, _ ->
        exitUpload()
      }

      builder.setNegativeButton(R.string.document_upload_exit_warning_cancel_button, null)

      builder.show()
    }
  }

  override val isTabBarVisible: Boolean get() = false

  override val isLeftActionButtonVisible: Boolean get() = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    getSendButton().setOnClickListener {
      onSendButtonClicked()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The comparison with true turns a null value into false.
    isPdfUploadAvailable = getDocumentType().metaSupportsPDFUpload == true

    // This runs on every creation, before onResume reads the files through getFiles.
    HekFiles.clearDocumentsDirectory(activity)
  }

  override fun onResume() {
    super.onResume()

    // Resets the flag that openImageScanner sets before leaving for the scanner.
    Preferences.isInternalNavigation = false

    // The files are read again on each resume, so changes made while another screen was in front
    // show up here.
    val files = getFiles()
    isAskBeforeBackNavigation = files.isNotEmpty()

    getSendButton().isEnabled = files.isNotEmpty()

    updateFilesDisplay()
  }

  fun updateFilesDisplay() {
    // We allow to reset to false here because the last file might have been deleted.
    isAlreadyPdfSelected = false

    // The order matters: adding the tiles sets isAlreadyPdfSelected, and only after that do
    // getMaxFileCount and the add-button check read it. With one PDF the flag is true, the limit
    // is 1, no add button appears and the label reads "1 / 1".
    val fileButtonWidth = requireActivity().resources.getDimensionPixelSize(R.dimen.upload_document_file_button_width)
    val fileButtonHeight = requireActivity().resources.getDimensionPixelSize(R.dimen.upload_document_file_button_height)
    val fileButtonMargin = requireActivity().resources.getDimensionPixelSize(R.dimen.generic_margin)

    getFilePreviewContainer().removeAllViews()

    val files = getFiles()

    for (file in files) {
      addFileButton(file, fileButtonWidth, fileButtonHeight, fileButtonMargin)
    }

    if (files.size < getMaxFileCount() && !isAlreadyPdfSelected) {
      addNewFileButton(fileButtonWidth, fileButtonHeight, fileButtonMargin)
    }

    getFileCountView().text = "${files.size} / ${getMaxFileCount()}"
  }

  fun getFiles(): Array<File> = HekFiles.getDocumentFiles(requireActivity(), getDocumentType())

  private fun addNewFileButton(fileButtonWidth: Int, fileButtonHeight: Int, fileButtonMargin: Int) {
    val addFileButton = ImageView(activity).apply {
      setImageResource(R.drawable.ic_add_file)
      scaleType = ImageView.ScaleType.CENTER_CROP
      setBackgroundResource(R.drawable.rectangle_rounded_ripple_blue_light_white)
      clipToOutline = true
    }

    val files = getFiles()

    // With no files, a wide button holding the icon and a text label is shown; otherwise a plain
    // icon tile is shown, with the text as its content description.
    if (files.isEmpty()) {
      val compositeButton = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL

        addView(addFileButton, LinearLayout.LayoutParams(fileButtonWidth, fileButtonHeight))

        val label = HEKTextView(activity).apply {
          text = getAddFileButtonText()
          setTextColor(requireActivity().getColor(R.color.hek_black))
          setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
          gravity = Gravity.CENTER_VERTICAL
        }

        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
          setMargins(fileButtonMargin, 0, fileButtonMargin, 0)
        }

        addView(label, layoutParams)
      }

      val compositeButtonLayoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT).apply {
        setMargins(0, 0, fileButtonMargin, fileButtonMargin)
      }

      getFilePreviewContainer().addView(compositeButton, compositeButtonLayoutParams)

      compositeButton.setBackgroundResource(R.drawable.rectangle_ripple_white_blue)
      compositeButton.setOnClickListener {
        onNewDocumentClicked()
      }
    } else {
      val layoutParams = FlexboxLayout.LayoutParams(fileButtonWidth, fileButtonHeight).apply {
        setMargins(0, 0, fileButtonMargin, fileButtonMargin)
      }

      getFilePreviewContainer().addView(addFileButton, layoutParams)

      addFileButton.contentDescription = getAddFileButtonText()
      addFileButton.setOnClickListener {
        onNewDocumentClicked()
      }
    }
  }

  abstract fun getAddFileButtonText(): String

  private fun addFileButton(file: File, fileButtonWidth: Int, fileButtonHeight: Int, fileButtonMargin: Int) {
    val fileButton = ImageView(activity).apply {
      setBackgroundResource(R.drawable.rectangle_rounded_ripple_white_blue_light_with_gray_border)
      clipToOutline = true
      contentDescription = getString(R.string.document_upload_file_button_content_description)
    }

    // PDFs get a fixed icon and mark the selection as PDF; images are loaded through Picasso,
    // scaled down to fit 200x200.
    if (file.isPdf()) {
      isAlreadyPdfSelected = true

      fileButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
      fileButton.setImageResource(R.drawable.ic_downloadcenter_pdf)

      fileButton.setOnClickListener {
        openPdf(file)
      }
    } else {
      fileButton.scaleType = ImageView.ScaleType.CENTER_CROP

      Picasso.get().load(file).resize(200, 200).centerInside().into(fileButton)

      fileButton.setOnClickListener {
        openImage(file)
      }
    }

    val layoutParams = FlexboxLayout.LayoutParams(fileButtonWidth, fileButtonHeight).apply {
      setMargins(0, 0, fileButtonMargin, fileButtonMargin)
    }

    getFilePreviewContainer().addView(fileButton, layoutParams)
  }

  private fun openPdf(file: File) {
    // PDFs open in the same document viewer as images.
    openImage(file)
  }

  private fun openImage(file: File) {
    if (navigationLocked) return

    navigator?.showFragment(DocumentViewerFragment.createInstanceForDocumentUpload(requireContext(), file, getString(R.string.document_upload_detail_screen_title)), true)
  }

  /**
   * Hook that runs inside the coroutine before the source choice; the UI work that follows
   * switches to the main dispatcher.
   */
  open suspend fun beforeOnNewDocumentClicked() {}

  private fun onNewDocumentClicked() {
    if (navigationLocked) return

    launch {
      beforeOnNewDocumentClicked()

      withContext(Dispatchers.Main) {
        // The scan-or-PDF sheet is offered only when PDFs are allowed, none is selected yet and no
        // file exists. In every other case the scanner opens directly, so after the first image
        // only more scans can be added.
        if (isPdfUploadAvailable && !isAlreadyPdfSelected && getFiles().isEmpty()) {
          val selectionDialogContentLayout: View = layoutInflater.inflate(R.layout.image_source_selection_sheet, null)
          val selectionDialog = BottomSheetDialog(requireContext())

          selectionDialogContentLayout.findViewById<HEKTextView>(R.id.selectionScanButton).setOnClickListener {
            selectionDialog.dismiss()
            openImageScanner()
          }

          selectionDialogContentLayout.findViewById<HEKTextView>(R.id.selectionPdfButton).setOnClickListener {
            selectionDialog.dismiss()
            openFilePicker()
          }

          selectionDialogContentLayout.findViewById<HEKTextView>(R.id.selectionCancelButton).setOnClickListener {
            selectionDialog.dismiss()
          }

          selectionDialog.setContentView(selectionDialogContentLayout)
          selectionDialog.show()
        } else {
          openImageScanner()
        }
      }
    }
  }

  internal fun openImageScanner() {
    Preferences.isInternalNavigation = true

    val intent = Intent(activity as MainActivity, ScanActivity::class.java).apply {
      val bundle = Bundle().apply {
        putParcelable(DocumentType::class.simpleName, getDocumentType())
        // Passes the value of getKvNr to the scanner under the key "kvnr".
        putString("kvnr", getKvNr())
      }

      putExtras(bundle)
    }

    // The scanner is started from the activity with its own request code, which this fragment's
    // onActivityResult does not match.
    requireActivity().startActivityForResult(intent, 4747)
  }

  internal fun openFilePicker() {
    RepositoryManager.preferenceRepo.isInternalNavigation = true

    startActivityForResult(
      Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        // The MIME type is a wildcard, but EXTRA_MIME_TYPES limits the picker to PDFs, and only a
        // single file can be selected.
        type = "*/*"
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(MIME_TYPE_PDF))
      },
      SELECT_FILES_CODE
    )
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode != SELECT_FILES_CODE) return

    // This flag is reset even when the picker was cancelled, because the result code is checked
    // only afterwards.
    RepositoryManager.preferenceRepo.isInternalNavigation = false

    if (resultCode != Activity.RESULT_OK) return

    prepareSelectedFilesForSending(extractSelectedFileUris(data))

    callOnceWhenBecameActive {
      // Whichever file getFiles lists last is taken as the newest one. If it alone reaches the
      // per-file limit, or all files together reach the total limit, it is deleted and the size
      // dialog is shown; the tiles are rebuilt in either case.
      if (getFiles().isNotEmpty() && (isLastAddedFileToBig() || isAboveMaxUploadSize())) {
        getFiles().last().delete()

        DocumentUploadSize.showMaxSizeReachedDialog(requireContext())
      }

      updateFilesDisplay()
    }
  }

  private fun isAboveMaxUploadSize(): Boolean {
    // File lengths are summed as Int, and reaching the limit exactly already counts as above it.
    var totalUploadSize = 0

    getFiles().forEach {
      totalUploadSize += it.length().toInt()
    }

    // 20 MiB in total
    return DocumentUploadSize.MAX_UPLOAD_SIZE_BYTES <= totalUploadSize
  }

  // 5 MiB per file
  private fun isLastAddedFileToBig(): Boolean = DocumentUploadSize.MAX_PDF_FILE_SIZE_BYTES <= getFiles().last().length().toInt()

  /**
   * Each URI is copied into a new PDF file numbered from 1. If the context or the descriptor is
   * null, that URI is skipped, but the counter still advances.
   */
  private fun prepareSelectedFilesForSending(selectedFileUris: ArrayList<Uri>) {
    var fileCounter = 1

    selectedFileUris.forEach {
      context?.contentResolver?.openFileDescriptor(it, "r")?.use { assetFileDescriptor ->
        FileInputStream(assetFileDescriptor.fileDescriptor).use { fileInputStream ->
          val targetFile: File = HekFiles.createNewPdfFile(requireActivity(), fileCounter, getDocumentType())

          FileUtils.copy(fileInputStream, targetFile)
        }
      }

      fileCounter += 1
    }
  }

  /**
   * Multiple selections come as clipData, a single one as data; null data gives an empty list, so
   * nothing is copied.
   */
  private fun extractSelectedFileUris(data: Intent?): ArrayList<Uri> {
    val uris: ArrayList<Uri> = ArrayList()
    val clipData = data?.clipData

    if (clipData != null) {
      for (i in 0 until clipData.itemCount) {
        uris.add(clipData.getItemAt(i).uri)
      }
    } else {
      data?.data?.also { uris.add(it) }
    }

    return uris
  }

  /**
   * Views supplied by the subclass; they are read on each resume and each rebuild of the display.
   */
  abstract fun getSendButton(): View

  abstract fun getFilePreviewContainer(): ViewGroup

  abstract fun getFileCountView(): TextView
}

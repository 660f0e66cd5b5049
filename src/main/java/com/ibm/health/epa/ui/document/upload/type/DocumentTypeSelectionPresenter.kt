/*
 * Handles document picks for upload. A single file goes straight to the general upload popup,
 * while several picked images are first merged into one PDF and then opened the same way. Both
 * paths run through a combined size limit of 25 MiB. The multi-file path also refuses any set of
 * more than one file that contains a TIFF. Dialogs and results reach the screen only through the
 * bound view, and an oversize pick that arrives while no view is bound is kept and reported in
 * afterBind.
 */
package com.ibm.health.epa.ui.document.upload.type

import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.common.SchedulerProvider
import com.ibm.health.epa.ui.common.base.BaseScopedPresenter
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.usecase.ImagesListAsPdfUseCase
import com.ibm.health.epa.ui.util.HuiFileType
import com.ibm.health.epa.ui.util.applySchedulers
import com.ibm.health.ui.util.toZoneDateTime
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.Date

class DocumentTypeSelectionPresenter(
    val launcherScope: CoroutineScope,
    private val imagesListAsPdfUseCase: ImagesListAsPdfUseCase,
    private val scheduler: SchedulerProvider
) : BaseScopedPresenter<DocumentTypeSelectionView>() {

    // Files that were too big while no view was bound; reported in afterBind
    private var pendingFiles = emptyList<File>()

    /**
     * After the size check passes, the popup gets the extension as resolved by HuiFileType and the
     * file's last-modified time as its creation date, with isCombined false.
     */
    fun onFilePicked(file: File) {
        checkSizeThen(listOf(file)) {
            view?.documentPopupNavigator?.openGeneralUploadPopup(
                    fileExtension = HuiFileType.findByExtension(file.extension).extension,
                    filePath = file.absolutePath,
                    fileDateCreated = Date(file.lastModified()).toZoneDateTime(),
                    isCombined = false
            )
        }
    }

    fun onFilesPicked(files: List<File>) {
        // An empty selection does nothing, so no dialog or conversion starts.
        if (files.isEmpty()) return
        guardMultiTiff(files) {
            checkSizeThen(files) {
                val documentName = buildBatchName(files)
                // The conversion is disposed when the view unbinds, and the loading state follows
                // the subscription. The resulting PDF opens the popup with isCombined true; for
                // three pictures the name passed is 3_Fotos.
                disposeOnUnbind(
                        imagesListAsPdfUseCase.execute(files, documentName)
                                .applySchedulers(scheduler)
                                .toggleLoading { view?.setLoading(it) }
                                .subscribeBy(
                                        onError = { view?.onError(it) },
                                        onSuccess = { file ->
                                            view?.documentPopupNavigator?.openGeneralUploadPopup(
                                                    fileExtension = HuiFileType.findByExtension(file.extension).extension,
                                                    filePath = file.absolutePath,
                                                    fileDateCreated = Date(file.lastModified()).toZoneDateTime(),
                                                    isCombined = true
                                            )
                                        }
                                )
                )
            }
        }
    }

    private fun guardMultiTiff(files: List<File>, action: () -> Unit) {
        if (files.isMultiTiffSelection()) {
            notifyMultiTiffSelection()
        } else {
            action()
        }
    }

    fun uploadFileClicked() { view?.openFilePicker(HuiFilePickerType.OTHERS) }
    fun uploadImageClicked() { view?.openFilePicker(HuiFilePickerType.IMAGE) }

    override fun afterBind(view: DocumentTypeSelectionView) {
        if (pendingFiles.isNotEmpty()) {
            showFileTooBigDialog(pendingFiles)
            pendingFiles = emptyList()
        }
    }

    /**
     * Compares the summed byte length with a strict limit, so exactly 25 MiB passes. If the files
     * are too big and no view is bound, they are parked in pendingFiles, replacing any earlier
     * parked set, and action does not run.
     */
    private fun checkSizeThen(files: List<File>, action: () -> Unit) {
        if (files.getTotalSize() > (MAXIMUM_FILE_SIZE)) {
            view?.run { showFileTooBigDialog(files) } ?: run { pendingFiles = files }
        }
        else {
            action()
        }
    }

    private fun notifyMultiTiffSelection() {
        eventNotifier {
            showDialog(EpaDialogHelper.getMultiTiffSelectionDialog())
        }
    }

    private fun showFileTooBigDialog(files: List<File>) {
        // For two files of 15 MiB each the total is 31457280 bytes, shown as 30.0. Confirming the
        // dialog marks every file for deletion on exit.
        val sizeMb = "%.1f".format(files.getTotalSize().toDouble() / ONE_MB)
        view?.showDialog(
                EpaDialogHelper.getFileTooBigDialog(sizeMb) { files.forEach(File::deleteOnExit) }
        )
    }

    private fun List<File>.getTotalSize() = fold(0L) { total, file -> total + file.length() }

    private fun List<File>.isMultiTiffSelection() =
            size > 1 && any { epaDeps.document.metadataFileResolver().getMetadata(it.absolutePath).mimeType == MimeType.TIFF }

    internal fun buildBatchName(files: List<File>) =
            "${files.size}_Fotos"

    companion object {
        const val MAXIMUM_FILE_SIZE = 25 * 1024 * 1024
        const val ONE_MB = 1024 * 1024
    }
}

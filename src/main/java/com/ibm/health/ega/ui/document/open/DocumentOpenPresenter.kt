/*
 * Opens documents for a DocumentOpenView. downloadAndOpenDocument fetches a document with its file
 * content on the io scheduler, drops unsupported file types and passes the result to openDocument
 * on the main scheduler. showAttachment wraps a KvConnectAttachment in a Document and calls
 * openDocument directly. openDocument chooses a viewer by file type. A shared BehaviorSubject
 * carries the loading flag, and afterBind forwards it to the bound view.
 */
package com.ibm.health.ega.ui.document.open

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.file.getFileType
import com.ibm.ega.document.file.isSupportedFileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.document.usecase.DownloadDocumentUseCase
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.IOException
import kotlin.io.FileAlreadyExistsException
import kotlin.io.NoSuchFileException

/**
 * Open and display documents
 */
class DocumentOpenPresenter(
        private val documentInteractor: EgaDocumentInteractor,
        private val scheduler: SchedulerProvider,
        private val downloadDocumentUseCase: DownloadDocumentUseCase = DownloadDocumentUseCase(documentInteractor)
) : BasePresenter<DocumentOpenView>() {

    /**
     * Holds the latest loading flag. Because it is a BehaviorSubject, it replays the current value
     * when afterBind subscribes, so a view bound during a download still sees true.
     */
    private val loadingSubject = BehaviorSubject.create<Boolean>()

    companion object {
        // Serves as the filter in downloadAndOpenDocument, where a false result empties the Maybe.
        private fun isSupported(document: Document) = document.file.isSupportedFileType()
    }

    private fun openDocument(document: Document) {
        val file = document.file
        if (file == null) {
            showError("No file in document $document")
            return
        }
        // Only PDF and the four image types can be opened. Each viewer branch falls back to
        // showError only when no view is bound, because the view calls return Unit.
        when (file.getFileType()) {
            FileType.PDF ->
                view?.openPDFInExternalViewer(document)
                        ?: showError("No file in document $document")
            FileType.JPEG, FileType.WEBP, FileType.GIF, FileType.PNG ->
                view?.openImageInInternalViewer(document)
                        ?: showError("No file in document $document")
            else ->
                showError("cannot open file type ${file.getFileType()}")
        }
    }

    /**
     * This method copies the file from [Document.file] to a file
     * named [Document.fileName] in the [cacheDir]. If something
     * goes wrong (file cannot be copied), this logs an error and returns null
     */
    fun copyFileToName(document: Document, cacheDir: File): File? {
        try {
            val target = File(cacheDir, document.fileName)
            // Rejects names that resolve outside cacheDir, such as a fileName of "../x", before
            // any copy happens.
            if (!isInsideDirectory(cacheDir, target)) {
                Lumber.e {
                    "Copying file ${document.file} to ${document.fileName} failed: target is outside of $cacheDir"
                }
                return null
            }
            // Overwrites an existing target, and yields null when the document has no file.
            return document.file?.copyTo(target, true)

        } catch (e: NoSuchFileException) {
            Lumber.e {
                "Copying file ${document.file} to ${document.fileName} failed: ${e.message}"
            }
        } catch (e: FileAlreadyExistsException) {
            Lumber.e {
                "Copying file ${document.file} to ${document.fileName} failed: ${e.message}"
            }
        } catch (e: IOException) {
            Lumber.e {
                "Copying file ${document.file} to ${document.fileName} failed: ${e.message}"
            }
        }
        return null
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. File.startsWith
     * matches whole path components, so /cache2/a is not inside /cache, and the directory itself
     * is also rejected.
     */
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val base = directory.canonicalFile
        val target = file.canonicalFile
        return target != base && target.startsWith(base)
    }

    fun downloadAndOpenDocument(id: String) {
        // For an unsupported type the filter empties the Maybe, and toSingle then fails with
        // NoSuchElementException, which ends in the error dialog. Both success and error reset the
        // loading flag before the switch to the main scheduler.
        addDisposable(downloadDocumentUseCase
                .documentWithFile(id)
                .filter(Companion::isSupported)
                .toSingle()
                .doOnSubscribe {
                    loadingSubject.onNext(true)
                }.doOnSuccess {
                    loadingSubject.onNext(false)
                }.doOnError {
                    loadingSubject.onNext(false)
                }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                        onSuccess = {
                            openDocument(it)
                        },
                        onError = {
                            Lumber.e(it)
                            view?.showDialog(EgaDialog.Error())
                        }
                ))
    }

    /**
     * Builds a Document from the attachment and maps its MIME type to a FileType, so the
     * attachment goes through the same type dispatch as downloaded documents without any download.
     */
    fun showAttachment(attachment: KvConnectAttachment) {
        val doc = Document(
                localIdentifier = "NONE",
                fileName = attachment.fileName,
                file = attachment.file,
                fileType = FileType.findByMimeType(attachment.fileType.mimeType),
                size = attachment.size
        )
        openDocument(doc)
    }

    override fun afterBind(view: DocumentOpenView) {
        addDisposable(loadingSubject
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                        onError = Lumber::e,
                        onNext = view::displayLoading
                ))
    }

    /**
     * Also clears the loading flag, so a failure in openDocument does not leave the view showing a
     * loading state.
     */
    private fun showError(message: String) {
        Lumber.e { message }
        loadingSubject.onNext(false)
        view?.showDialog(EgaDialog.Error())
    }
}

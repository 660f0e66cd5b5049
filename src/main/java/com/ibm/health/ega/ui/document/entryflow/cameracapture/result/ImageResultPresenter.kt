/*
 * Drives the cropped-photo screen from the DocumentDataEntity held in an EntityStore. On bind it
 * shows the stored cropped image and mirrors loadingSubject into the view's loading state. A FAB
 * click opens a dialog asking whether to add another page. Either answer sets
 * navigateToTitleOnSave and loads the cropped image, which the view writes to a file. The view
 * then hands that file to updateStore, which appends it to the entity and navigates according to
 * the flag. Back press frees and clears the cropped image, and every subscription is disposed on
 * unbind.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture.result

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.file.FileType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.util.toDayMonthYearDate
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import kotlin.io.extension

class ImageResultPresenter(private val store: EntityStore<DocumentDataEntity>, private val schedulerProvider: SchedulerProvider) : BasePresenter<ImageResultView>() {
    /**
     * Stores if we should move on to capture another image or navigate to the document title.
     */
    private var navigateToTitleOnSave: Boolean = true
    /**
     * Starts at false, so a new subscriber at once gets a "not loading" state; loadCroppedImage is
     * the only caller that ties work to it.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)
    override fun afterBind(view: ImageResultView) {
        observeLoadingSubject()
        // An entity without croppedImage shows nothing, and a load failure goes to the view's
        // error handling.
        store.load().toSingle()
            .applySchedulers(schedulerProvider)
            .subscribeBy(onError = {
                view.onError(it)
            }, onSuccess = {
                it.croppedImage?.let { image ->
                    view.showImage(image)
                }
            }).disposeOnUnbind()
    }
    private fun observeLoadingSubject() {
        loadingSubject
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { Lumber.e(it) },
                onNext = { loading ->
                    val loadingView: LoadingView? = view
                    loadingView?.setLoading(loading)
                }
            ).disposeOnUnbind()
    }
    //region Navigation
    private fun showCameraCapture() {
        view?.openCameraCapture()
    }
    private fun navigateToTitle() {
        view?.navigateToDocumentTitle()
    }
    //endregion
    /**
     * Loads the cropped image from the store and saves it to a file.
     */
    private fun loadCroppedImage() {
        // wrapWithDelayedLoading ties this load to loadingSubject, which observeLoadingSubject
        // turns into the bottom bar's Loading or Ok state.
        store.load().toSingle()
            .wrapWithDelayedLoading(loadingSubject, schedulerProvider)
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { view?.onError(it) },
                onSuccess = {
                    // Get the cropped image and save it to a file, then add that file to the store.
                    it.croppedImage?.let { bitmap ->
                        view?.saveCroppedBitmap(bitmap)
                        // saveCroppedBitmap writes the file synchronously before returning, so the
                        // bitmap is recycled only after the write. With no view bound nothing is
                        // saved and updateStore is never reached.
                        bitmap.recycle()
                    }
                    it.capturedImage?.recycle()
                }
            ).disposeOnUnbind()
    }
    fun onBottomSheetBackPressed() {
        // Recycling before clearing croppedImage frees the bitmap's memory; failures are only
        // logged, and no navigation follows.
        store.update {
            it.croppedImage?.recycle()
            it.copy(
                croppedImage = null
            )
        }
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { Lumber.e(it) }
            ).disposeOnUnbind()
    }
    fun onFabClicked() {
        view?.showDialog(
            EgaDialog.Message(
                messageRes = R.string.ega_document_attachment_add_page_label,
                negativeButtonText = R.string.ega_no,
                positiveButtonText = R.string.ega_yes,
                positiveAction = {
                    navigateToTitleOnSave = false
                    loadCroppedImage()
                }, negativeAction = {
                    loadCroppedImage()
                    navigateToTitleOnSave = true
                }
            )
        )
    }
    fun updateStore(file: File) {
        DocumentUtil.addPhotoFile(file)
        // Initializing with DocumentDataEntity.EMPTY ensures an entity exists for withFile to
        // append to, even on the first page.
        store.loadOrInitializeDefault(DocumentDataEntity.EMPTY)
            .flatMap { store.update { entity -> withFile(entity, file) } }
            .applySchedulers(schedulerProvider)
            .subscribeBy(onError = {
                view?.onError(it)
            }, onSuccess = {
                if (navigateToTitleOnSave) {
                    navigateToTitle()
                } else {
                    showCameraCapture()
                }
            }).disposeOnUnbind()
    }
    /**
     * Appends the given file as mapped file in the [DocumentDataEntity].
     * @param entity the [DocumentDataEntity] that's stored.
     * @param file the [File] to append.
     * @return the [DocumentDataEntity] with the appended file.
     */
    private fun withFile(entity: DocumentDataEntity, file: File): DocumentDataEntity {
        // Builds a new list with the file last, so pages stay in capture order.
        val newFileToDoc = entity.fileList + file
        val cameraDocCreationDateTime = entity.creationDateTime?.toDayMonthYearDate()
        // The first page keeps the temp file's own name, for example "photo123.jpg". From the
        // second page on, the title becomes the multiple-photos label plus the creation date plus
        // "." and the lowercase FileType.PDF name.
        val newTitle = if (entity.fileList.isNotEmpty()) "${view?.getString(R.string.ega_document_multiple_fotos_title)}$cameraDocCreationDateTime.${FileType.PDF.toString().lowercase()}" else file.name
        val newFileName = if (entity.fileList.isNotEmpty()) "${view?.getString(R.string.ega_document_multiple_fotos_title)}$cameraDocCreationDateTime.${FileType.PDF.toString().lowercase()}" else file.name
        // fileType follows the extension of the file just added, which is jpg for files from
        // saveCroppedBitmap.
        return entity.copy(
            fileList = newFileToDoc,
            title = newTitle,
            fileName = newFileName,
            fileType = FileType.findByExtension(file.extension)
        )
    }
}

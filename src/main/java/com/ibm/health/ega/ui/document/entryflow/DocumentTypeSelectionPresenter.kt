/*
 * Drives a screen where the user picks a document type, then captures a photo or picks files, and
 * stores those files on a draft document entity before moving on to title entry. On bind, item
 * clicks open the camera or the file picker. The same clicks are combined with the type list in
 * typesSubject to render that list with the clicked item highlighted, and the list itself is
 * loaded from the view. The file callbacks load or create the draft through the entity store,
 * update it, then navigate. Every subscription is disposed on unbind.
 */
package com.ibm.health.ega.ui.document.entryflow

import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.none
import arrow.core.some
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.file.getFileType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toDayMonthYearDate
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import org.threeten.bp.LocalDateTime

class DocumentTypeSelectionPresenter(
    private val entityStore: EntityStore<DocumentDataEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<DocumentTypeSelectionView>() {

    /**
     * Starts with an empty list so that combineLatest in afterBind has a value to emit before the
     * real types arrive.
     */
    internal val typesSubject = BehaviorSubject.createDefault<List<DocumentTypePresentation>>(emptyList())

    override fun afterBind(view: DocumentTypeSelectionView) {
        view.observeItemClicks()
            .applySchedulers(scheduler)
            .subscribeBy(
                onNext = {
                    when (it.type) {
                        // A null type means the photo path, and any other type is handed to the
                        // file picker as the filter.
                        null -> view.openCameraCapture()
                        else -> view.openFilePicker(it.type)
                    }
                }).disposeOnUnbind()

        // startWith(none()) lets the list render once with nothing marked before any click
        // happens. After that, each click, and each new type list, re-emits the list through
        // markSelected.
        Observable.combineLatest(typesSubject, view.observeItemClicks().map { item -> item.some() }.startWith(none()), BiFunction<List<DocumentTypePresentation>, Option<DocumentTypePresentation>, List<DocumentTypePresentation>> { types, selected ->
            types.markSelected(selected)
        })
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = Lumber.Companion::e,
                onNext = { view.displayList(it) }
            ).disposeOnUnbind()

        // The list is read on the compute scheduler and delivered on main. Every selected flag is
        // cleared before publishing, so the screen starts with no highlighted type.
        Single.just(view.dataSources)
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(
                onSuccess = {
                    view.hideLoading()
                    val transformed = it.map { item -> item.copy(selected = false) }
                    typesSubject.onNext(transformed)
                }
            ).disposeOnUnbind()
    }

    fun onFilePicked(file: File) {
        // If nothing is stored yet, the draft starts from a new entity in CREATE state. Navigation
        // happens only after the update succeeds, and failures go to the view.
        entityStore.loadOrInitializeDefault(DocumentDataEntity(documentState = DocumentState.CREATE))
            .flatMap { attachFile(file, it) }
            .toObservable()
            .applySchedulers(scheduler)
            .subscribeBy(onError = { view?.onError(it) })
            { view?.navigateToTitleFragment() }.disposeOnUnbind()
    }

    fun onFilesPicked(files: List<File>) {
        entityStore.loadOrInitializeDefault(DocumentDataEntity(documentState = DocumentState.CREATE))
            .flatMap { attachFiles(files, it) }
            .toObservable()
            .applySchedulers(scheduler)
            .subscribeBy(onError = { view?.onError(it) })
            { view?.navigateToTitleFragment() }.disposeOnUnbind()
    }

    fun onPermissionDenied(showPermissionRationale: Boolean) {
        Lumber.w { "Camera permission denied" }
        // The settings dialog appears only when no rationale is to be shown. It cannot be
        // cancelled, and its positive button opens the app settings.
        if (!showPermissionRationale) {
            view?.showDialog(EgaDialog.Message(messageRes = R.string.ega_error_permission_camera_message, positiveButtonText = R.string.ega_settings, negativeButtonText = R.string.ega_cancel, positiveAction = { view?.openAppSettings() }, isCancelable = false))
        }
    }

    // Already selected items are deselected; the clicked item becomes selected.
    private fun List<DocumentTypePresentation>.markSelected(selected: Option<DocumentTypePresentation>): List<DocumentTypePresentation> =
        this.map { if (it.isSelected) it.copy(selected = false) else if (selected.map { type -> type.id }.getOrElse { "" } == it.id) it.copy(selected = true) else it }

    /**
     * Title and fileName come from the same buildName result, with ".pdf" appended for fileName.
     * The file type is taken from the first file only.
     */
    private fun attachFiles(files: List<File>, documentDataEntity: DocumentDataEntity): Single<DocumentDataEntity> = entityStore.update {
        it.copy(fileList = files,
            title = buildName(files, it.creationDateTime),
            fileName = buildName(files, it.creationDateTime) + ".pdf",
            fileType = files.first().getFileType()
        )
    }
    private fun attachFile(file: File, documentDataEntity: DocumentDataEntity): Single<DocumentDataEntity> = entityStore.update {
        it.copy(title = file.name, fileList = listOf(file), fileName = file.name, fileType = file.getFileType())
    }

    /**
     * For one file "scan.jpg" the result is "scan.jpg". For three files it is the localized
     * multiple-photos title followed by the formatted creation date. For an empty list it is "".
     */
    private fun buildName(files: List<File>, creationDate: LocalDateTime?): String =
        when {
            files.size == 1 -> files.first().name
            files.size > 1 -> view?.getString(R.string.ega_document_multiple_fotos_title) + creationDate?.toDayMonthYearDate()
            else -> ""
        }

    companion object

}

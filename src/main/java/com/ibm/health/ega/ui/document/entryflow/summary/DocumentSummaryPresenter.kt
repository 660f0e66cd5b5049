package com.ibm.health.ega.ui.document.entryflow.summary

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.file.getFileType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntityMapper
import com.ibm.health.ega.ui.document.entryflow.DocumentState
import com.ibm.health.ega.ui.document.entryflow.upload.DocumentUploadPresenter
import com.ibm.health.ega.ui.document.usecase.CreateOrUpdateDocumentUseCase
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.filepicker.FilePickerType
import com.ibm.health.ui.util.toDayMonthYearDate
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import java.io.File

/**
 * Last step of the document entry flow and the edit sheet of a stored document: shows the
 * entity of the store, writes each change back to it and uploads it on confirmation.
 *
 * The first confirmation only reveals the optional fields; the second one uploads. Several new
 * photos go to the multi upload screen, which uploads them on its own.
 */
class DocumentSummaryPresenter(
    createOrUpdateDocumentUseCase: CreateOrUpdateDocumentUseCase,
    private val interactor: EgaDocumentInteractor,
    private val store: EntityStore<DocumentDataEntity>,
    private val featureConfigProvider: EgaFeatureConfigProvider,
    private val schedulers: SchedulerProvider
) : DocumentUploadPresenter<DocumentSummaryView>(createOrUpdateDocumentUseCase, store, schedulers) {

    /**
     * With a document id (edit sheet) the stored document is loaded unless the store already holds
     * an entity (the detail screen saves one before it opens the sheet). Without an id the entity
     * the earlier steps stored is shown.
     */
    override fun afterBind(view: DocumentSummaryView) {
        val documentId = view.documentId
        val entity = if (documentId.isNotEmpty()) {
            store.loadOrInitialize(
                interactor.get(documentId).toSingle().map { DocumentDataEntityMapper().documentToEntity(it) }
            )
        } else {
            store.load().toSingle()
        }
        disposeOnUnbind(
            entity
                .applySchedulers(schedulers)
                .doOnSubscribe { this.view?.toggleContentLoading(true) }
                .doOnEvent { _, _ -> this.view?.toggleContentLoading(false) }
                .subscribeBy(
                    onError = {
                        this.view?.onError(it)
                        this.view?.dismissBottomSheet(false)
                    },
                    onSuccess = { bindEntity(it) }
                )
        )
    }

    private fun bindEntity(entity: DocumentDataEntity) {
        view?.apply {
            header = headerFor(entity)
            title = entity.title
            date = entity.creationDateTime?.toDayMonthYearDate().orEmpty()
            type = entity.documentType?.text.orEmpty()
            source = entity.origin?.text.orEmpty()
            note = entity.note.orEmpty()
            medicalId = entity.medicalId
            if (entity.showOptionals) {
                showOptionalFields()
            }
            setBottomBarState(bottomBarStateFor(entity.title))
        }
    }

    /**
     * A PDF is named as such; photos show their count, except for a stored document (UPDATE) and
     * a single photo.
     */
    private fun DocumentSummaryView.headerFor(entity: DocumentDataEntity): String =
        if (entity.fileType == FileType.PDF) {
            getString(R.string.ega_document_pdf_title)
        } else if (entity.documentState != DocumentState.UPDATE && entity.fileList.size != 1) {
            "${entity.fileList.size} ${getString(R.string.ega_document_fotos_title)}"
        } else {
            getString(R.string.ega_document_foto_title)
        }

    /**
     * A document needs a title before it can be saved.
     */
    private fun bottomBarStateFor(title: String) =
        if (title.isBlank()) BottomSheet.BottomBarState.Cancel else BottomSheet.BottomBarState.Ok

    private fun showOptionalFields() {
        view?.showOptionals(true)
        view?.showMedicalId(featureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_ID))
    }

    private fun updateStore(onSuccess: (DocumentDataEntity) -> Unit = {}, modifier: (DocumentDataEntity) -> DocumentDataEntity) {
        disposeOnUnbind(
            store.update(modifier)
                .applySchedulers(schedulers)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = onSuccess
                )
        )
    }

    fun onTitleTextChanged(title: String) =
        updateStore(onSuccess = { view?.setBottomBarState(bottomBarStateFor(it.title)) }) { it.copy(title = title) }

    fun onNoteTextChanged(note: String) = updateStore { it.copy(note = note) }

    fun onMedicalIdSwitchChanged(isChecked: Boolean) = updateStore { it.copy(medicalId = isChecked) }

    fun onDocumentTypeCleared() = updateStore(onSuccess = { view?.type = "" }) { it.copy(documentType = null) }

    fun onDocumentSourceCleared() = updateStore(onSuccess = { view?.source = "" }) { it.copy(origin = null) }

    fun onDocumentDateClicked() {
        view?.navigateToDatePicker()
    }

    fun onDocumentSourceClicked() {
        view?.navigateToSourcePicker()
    }

    fun onDocumentTypeClicked() {
        view?.navigateToTypePicker()
    }

    /**
     * The heading stands for the file: tapping it picks a file of the same kind to replace it.
     */
    fun onHeadingTextClicked() {
        disposeOnUnbind(
            store.load()
                .applySchedulers(schedulers)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { entity ->
                        view?.openFilePicker(
                            if (entity.fileType == FileType.PDF) FilePickerType.PDF else FilePickerType.IMAGE
                        )
                    }
                )
        )
    }

    fun onFilePicked(file: File) = onFilesPicked(listOf(file))

    /**
     * The picked files replace the entity's files; a stored document then uploads its new file
     * (UPDATE_FILE).
     */
    fun onFilesPicked(files: List<File>) {
        if (files.isEmpty()) return
        disposeOnUnbind(
            Single.fromCallable { files.first().getFileType() }
                .flatMap { fileType ->
                    store.update { entity ->
                        entity.copy(
                            fileList = files,
                            fileName = fileNameFor(files, entity),
                            fileType = fileType,
                            documentState =
                            if (entity.documentState == DocumentState.UPDATE) DocumentState.UPDATE_FILE else entity.documentState
                        )
                    }
                }
                .applySchedulers(schedulers)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { entity -> view?.apply { header = headerFor(entity) } }
                )
        )
    }

    /**
     * One file keeps its name; several photos are joined to one PDF named after the date.
     */
    private fun fileNameFor(files: List<File>, entity: DocumentDataEntity): String =
        if (files.size == 1) {
            files.first().name
        } else {
            "${view?.getString(R.string.ega_document_multiple_fotos_title)}" +
                "${entity.creationDateTime?.toDayMonthYearDate()}.${FileType.PDF.toString().lowercase()}"
        }

    /**
     * First press: shows the optional fields. Then: uploads, or hands several new photos to the
     * multi upload screen. A new document switches to the documents tab afterwards; an edited one
     * asks its screen to refresh.
     */
    fun onNext() {
        val view = view ?: return
        if (!view.areOptionalsVisible()) {
            updateStore(onSuccess = { showOptionalFields() }) { it.copy(showOptionals = true) }
            return
        }
        disposeOnUnbind(
            store.load()
                .applySchedulers(schedulers)
                .subscribeBy(
                    onError = { this.view?.onError(it) },
                    onSuccess = { entity ->
                        if (entity.documentState == DocumentState.CREATE && entity.hasMultipleFiles()) {
                            this.view?.navigateToMultiplePhotoUpload()
                        } else {
                            uploadEntity(entity.documentState)
                        }
                    }
                )
        )
    }

    private fun uploadEntity(state: DocumentState) {
        upload(
            onSubscribe = {
                view?.setLoading(true)
                view?.toggleEditable(false)
            },
            onSuccess = {
                view?.dismissBottomSheet(true)
                if (state == DocumentState.CREATE) {
                    view?.navigateToDocumentsTab()
                }
            },
            onError = {
                view?.setLoading(false)
                view?.toggleEditable(true)
                view?.onError(it)
            }
        )
    }

    /**
     * Leaving the summary drops the draft entity.
     */
    fun onBottomSheetDismissed() {
        clearStore(onError = { Lumber.e(it) })
    }
}

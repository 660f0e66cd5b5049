package com.ibm.health.ega.ui.document.detail

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.provider.ModuleDataProvider
import com.ibm.health.contract.receiver.ModuleDataReceiver
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.document.detail.presentation.DocumentDetailPresentation
import com.ibm.health.ega.ui.document.detail.usecase.DeleteDocumentUseCase
import com.ibm.health.ega.ui.document.detail.usecase.GetDocumentDetailPresentationUseCase
import com.ibm.health.ega.ui.document.detail.usecase.SaveAsDocumentDataEntityUseCase
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntityMapper
import com.ibm.health.ega.ui.document.usecase.CreateOrUpdateDocumentUseCase
import com.ibm.health.ega.ui.document.usecase.DownloadDocumentUseCase
import com.ibm.health.ega.ui.document.usecase.GetDocumentUseCase
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ui.HuiMedicalCase
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.ZonedDateTime

/**
 * Shows one document ([entryId]) with its attachment, medical cases and ePA transfer state, and
 * handles edit, delete, opening the attachment and the transfer to the ePA.
 *
 * Attachments of documents the user did not add himself are opened only after the one-time
 * document consent.
 */
class DocumentDetailPresenter(
    private val entryId: String,
    private val mapper: DocumentDataEntityMapper,
    private val documentUseCase: GetDocumentUseCase,
    private val interactor: EgaDocumentInteractor,
    private val downloadDocumentUseCase: DownloadDocumentUseCase,
    private val documentDetailPresentationUseCase: GetDocumentDetailPresentationUseCase,
    private val deleteDocumentUseCase: DeleteDocumentUseCase,
    private val createOrUpdateDocumentUseCase: CreateOrUpdateDocumentUseCase,
    private val saveAsDocumentDataEntityUseCase: SaveAsDocumentDataEntityUseCase,
    private val scheduler: SchedulerProvider,
    private val epaModuleDataReceiver: ModuleDataReceiver?,
    private val epaModuleDataProvider: ModuleDataProvider?,
    private val egaFeatureConfigProvider: EgaFeatureConfigProvider
) : BasePresenter<DocumentDetailView>() {

    /** The document last shown, null until the first load succeeded. */
    private var document: Document? = null

    override fun afterBind(view: DocumentDetailView) {
        loadDocumentDetail()
        bindMedicalCaseButton()
    }

    fun onRefresh() = loadDocumentDetail()

    private fun loadDocumentDetail() {
        disposeOnUnbind(
            documentDetailPresentationUseCase
                .execute(entryId, egaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE))
                .applySchedulers(scheduler)
                .toggleLoading { view?.displayLoading(it) }
                .subscribeBy(
                    onSuccess = { showPresentation(it) },
                    // An unknown document closes the screen; other failures go to the view.
                    onError = { runIfItemNotFoundOrLogAndShow(it) { view?.close() } }
                )
        )
    }

    private fun showPresentation(presentation: DocumentDetailPresentation) {
        document = presentation.document
        view?.apply {
            setDetailViewHeaderInfo(presentation.title, presentation.sourceResId)
            setDateValue(presentation.creationDateString.orEmpty())
            setMedicalIdValue(presentation.medicalId)
            setSourceValue(presentation.origin.orEmpty())
            setNoteValue(presentation.note.orEmpty())
            setDocTypeValue(presentation.docTypeValue.orEmpty())
            setAttachments(presentation.attachment)
            setAttachmentsInfoLabel(presentation.attachmentsInfoLabel)
            if (egaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                showMedicalCaseTags(presentation.medicalCases)
            }
            // The transfer needs an ePA module that takes documents and the feature switched on.
            if (epaModuleDataReceiver != null && egaFeatureConfigProvider.checkIfActivated(EgaFeature.DOCX_EGA_TO_EPA)) {
                val copyDate = presentation.copyDate
                if (presentation.copied && copyDate != null) {
                    showTransferStatus(copyDate)
                } else {
                    showTransferButton()
                }
            }
        }
    }

    /**
     * Without meta the document can't be linked, and the button does nothing. Errors are only
     * logged.
     */
    private fun bindMedicalCaseButton() {
        disposeOnUnbind(
            documentUseCase.get(entryId)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = Lumber.Companion::e,
                    onSuccess = { document ->
                        (view?.medicalCaseContainer as? HuiMedicalCase)?.setButtonAction {
                            document.meta?.let { meta ->
                                view?.showMedicalCaseLinkBottomSheet(
                                    MedicalCaseEntryLink(document.identifier, ObjectType.DOCUMENT, meta, document.title, null)
                                )
                            }
                        }
                    }
                )
        )
    }

    /**
     * The document is put into the entry store first; the edit sheet works on that entity.
     */
    fun onEditAction() {
        disposeOnUnbind(
            interactor.get(entryId).toSingle()
                .flatMap { saveAsDocumentDataEntityUseCase.execute(it) }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { view?.showDocumentEditSheet(entryId) }
                )
        )
    }

    /**
     * Deletion starts only from the dialog's positive button.
     */
    fun onDeleteAction() {
        view?.showDialog(EgaDialog.Delete(positiveAction = { onDeleteConfirmed() }))
    }

    private fun onDeleteConfirmed() {
        disposeOnUnbind(
            interactor.get(entryId).toSingle()
                .flatMap { deleteDocumentUseCase.execute(it) }
                .applySchedulers(scheduler)
                .toggleLoading { view?.displayLoading(it) }
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { view?.close() }
                )
        )
    }

    /**
     * The user's own documents open at once; any other one needs the document consent first.
     */
    fun onAttachmentAction(documentId: String) {
        if (document?.meta?.author is Author.User) {
            view?.openDocument(documentId)
        } else {
            view?.requestDocumentConsent(documentId)
        }
    }

    fun onAttachmentConsentGranted(documentId: String) {
        view?.openDocument(documentId)
    }

    /**
     * Hands the document file to the ePA module, which asks the user for the upload on its own
     * sheet. Once the ePA reports the upload, the document is marked as copied (kept across
     * unbinds, as the ePA sheet covers this screen meanwhile).
     */
    fun transferDocument() {
        val receiver = epaModuleDataReceiver ?: return
        disposeOnUnbind(
            downloadDocumentUseCase.documentWithFile(entryId)
                .applySchedulers(scheduler)
                .toggleLoading { view?.displayLoading(it) }
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { document ->
                        val file = document.file
                        val view = view
                        if (file == null || view == null) {
                            Lumber.e { "No file to transfer for document $entryId" }
                        } else {
                            observeTransfer(document)
                            receiver.receiveDocument(file, view)
                        }
                    }
                )
        )
    }

    private fun observeTransfer(document: Document) {
        val provider = epaModuleDataProvider ?: return
        backgroundDisposables += provider.getDocumentUploadedEvent()
            .flatMap {
                createOrUpdateDocumentUseCase.execute(
                    mapper.documentToEntity(document).copy(copied = true, copyDate = ZonedDateTime.now())
                )
            }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { view?.onError(it) },
                onSuccess = { copied -> copied.copyDate?.let { view?.showTransferStatus(it) } }
            )
    }
}

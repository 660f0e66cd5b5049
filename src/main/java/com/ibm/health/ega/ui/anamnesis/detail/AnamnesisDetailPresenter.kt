/*
 * Presenter for the anamnesis detail screen. It loads the questionnaire and its saved response,
 * groups the answers by section and shows them. It also handles deleting a single answer value,
 * opening a section for editing, deleting the whole anamnesis, and building a PDF to open or
 * share. Each Rx chain is registered with disposeOnUnbind, runs through applySchedulers, and sends
 * any error to view.onError. Every view call uses a safe call, because no view may be bound when a
 * result arrives.
 */
package com.ibm.health.ega.ui.anamnesis.detail

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentationMapper
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.additem.AnamnesisAddItemFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker.AnamnesisDatePickerFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.AnamnesisSelectionListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveQuestionnaireUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveResponseUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion.YesNoQuestionFragment
import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfDrawer
import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfFragment
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentation
import com.ibm.health.ega.ui.anamnesis.pdf.useCase.GetAnamnesisPdfPresentation
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import com.ibm.health.ega.ui.common.pdf.PdfSaver
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.dialog.EgaDialog

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

import java.io.File

class AnamnesisDetailPresenter(
    private val anamnesisDetailPresentationMapper: AnamnesisDetailPresentationMapper,
    private val anamnesisInteractor: EgaAnamnesisInteractor,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    private val getAndSaveUseCase: GetAndSaveQuestionnaireUseCase,
    private val getAndSaveResponse: GetAndSaveResponseUseCase,
    private val consentInteractor: EgaConsentInteractor,
    private val anamnesisPdfDrawer: AnamnesisPdfDrawer,
    private val getAnamnesisQuestionnaire: GetAnamnesisPdfPresentation,
    private val pdfSaver: PdfSaver,
    private val resourceProvider: ResourceProvider,
    private val scheduler: SchedulerProvider
) : BasePresenter<AnamnesisDetailView>() {

    /**
     * Every bind starts a full reload with the loading indicator shown, so the screen always shows
     * freshly fetched data after it is attached.
     */
    override fun afterBind(view: AnamnesisDetailView) {
        onRefresh()
    }

    /**
     * Only asks for confirmation; nothing is removed unless the dialog's positive action runs. The
     * dialog message uses the view's own display text for the value.
     */
    fun onDeleteAnswerValueAction(answer: Answer, value: AnswerValue) {
        view?.let {
            it.showDialog(
                EgaDialog.Delete(
                    messageRes = R.string.ega_anamnese_delete_inline_alert,
                    positiveAction = { deleteAnswerValue(answer, value) },
                    messageParameter = it.displayAnswerValue(value)
                )
            )
        }
    }

    /**
     * questionnaireStore.load() is a Maybe here (flatMapSingleElement). If nothing is stored, it
     * completes empty and neither callback runs, so no refresh happens. After a successful upload,
     * the list is reloaded without the loading indicator.
     */
    private fun deleteAnswerValue(answer: Answer, value: AnswerValue) {
        disposeOnUnbind(
            questionnaireStore.load()
                .flatMapSingleElement { removeValueFromAnswer(answer, value, it) }
                .flatMapSingleElement { uploadResponse(it) }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { onRefresh(false) }
                )
        )
    }

    /**
     * The position is found with indexOf, which compares by equals and gives the first matching
     * entry. It is -1 when the value is missing or answerValues is null. A null questionnaire
     * version is passed on as an empty string.
     */
    private fun removeValueFromAnswer(answer: Answer, value: AnswerValue, entity: QuestionnaireEntity): Single<ResponseEntity> =
        updateAnamnesisUseCase.removeValueFromAnswer(
            answer.linkId,
            entity.version.orEmpty(),
            answer.answerValues.orEmpty().indexOf(value)
        )

    /**
     * Two server steps in order: the stored response is uploaded, then the resource returned by
     * the upload is updated again with its serverFlag converted by toEditing.
     */
    private fun uploadResponse(entity: ResponseEntity): Single<QuestionnaireResponseResource> =
        anamnesisInteractor.upload(entity.responseResource)
            .flatMap(::updateEditingResource)

    private fun updateEditingResource(resource: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        anamnesisInteractor.update(resource.copy(serverFlag = resource.serverFlag.toEditing()))

    /**
     * loadOrInitialize falls back to QuestionnaireEntity.EMPTY when nothing is stored, so editing
     * works before any questionnaire was saved. The bottom sheet is built only after the store
     * update succeeds, so the fragment reads the section written by addSectionToQuestionnaire.
     */
    fun onEditAction(section: QuestionnaireSection) {
        disposeOnUnbind(
            questionnaireStore.loadOrInitialize(Single.just(QuestionnaireEntity.EMPTY))
                .flatMap { addSectionToQuestionnaire(section, it) }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { view?.displaySectionBottomSheet(createSectionFragment(section)) }
                )
        )
    }

    /**
     * The stored sections are replaced by a one-element list holding only this section,
     * currentLinkId becomes the section's linkId and the questionnaire is edited.
     */
    private fun addSectionToQuestionnaire(section: QuestionnaireSection, entity: QuestionnaireEntity): Single<QuestionnaireEntity> =
        questionnaireStore.update {
            // update hands over the currently stored entity; copy keeps all other fields, such as
            // version. The entity parameter of the enclosing method is not read.
            it.copy(
                sections = listOf(section),
                currentLinkId = section.linkId,
                editMode = true
            )
        }

    // A section with exactly one form is shown as a question list; otherwise the first form
    // containing a non-boolean question decides the fragment by the type of its first question.
    private fun createSectionFragment(section: QuestionnaireSection): AnamnesisQuestionFragment {

        return when {
            section.forms.size == 1 -> AnamnesisQuestionsListFragment.newInstance(section.linkId)
            else -> {
                // first throws NoSuchElementException when no form has a question of a type other
                // than BOOLEAN. A form without questions never matches.
                val form = section.forms.first { form -> form.questions.orEmpty().any { it.type != QuestionType.BOOLEAN } }
                // The fragment is picked by the type of the form's first question, not of the
                // non-boolean one that selected it. For example, a form with questions [BOOLEAN,
                // DATE] is chosen, but its first question is BOOLEAN, so YesNoQuestionFragment is
                // shown.
                when (val type = form.questions.orEmpty().first().type) {
                    // The first question's linkId is passed and may be null when questions is
                    // null.
                    QuestionType.DATE -> AnamnesisDatePickerFragment.newInstance(section.linkId, form.questions?.first()?.linkId)
                    QuestionType.MULTI_CHOICE -> AnamnesisSelectionListFragment.newInstance(section.linkId, form.linkId)
                    QuestionType.SINGLE_CHOICE_ROW, QuestionType.SINGLE_CHOICE -> SingleChoiceListFragment.newInstance(
                        section.linkId,
                        form.linkId,
                        questionLinkId = form.questions?.first()?.linkId
                    )
                    QuestionType.BOOLEAN -> YesNoQuestionFragment.newInstance(section.linkId, form.linkId)
                    // Only the first question's linkId is passed here, without the section or form
                    // linkId.
                    QuestionType.STRING -> AnamnesisAddItemFragment.newInstance(form.questions?.first()?.linkId)
                    // The when is exhaustive over QuestionType, so UNKNOWN must be handled; it
                    // fails instead of showing a fragment.
                    QuestionType.UNKNOWN -> throw UnsupportedOperationException("Question type $type is not supported")
                }
            }
        }
    }

    /**
     * The questionnaire is fetched and saved first; its version then selects the response to load.
     * toggleLoading is false after a value deletion, so the list updates without flashing the
     * loading indicator.
     */
    fun onRefresh(toggleLoading: Boolean = true) {
        disposeOnUnbind(
            getAndSaveUseCase.execute()
                .flatMap { loadPresentations(this, it) }
                .applySchedulers(scheduler)
                .toggleLoading { if (toggleLoading) view?.setLoading(it) }
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { view?.displayQuestions(it) }
                )
        )
    }

    /**
     * Returns null when no view is bound, so the dialog is not shown.
     */
    fun onDeleteAction(): Unit? =
        view?.showDialog(EgaDialog.Delete(positiveAction = { onDeleteConfirmAction() }))

    /**
     * Steps run strictly in order: load the questionnaire and response, delete the response on the
     * server, remove the resource, delete all stored anamnesis data, revoke the PDF consent, then
     * close the screen. Any failure stops the remaining steps and goes to view.onError.
     */
    private fun onDeleteConfirmAction() {
        disposeOnUnbind(
            getAndSaveUseCase.execute()
                .flatMap { loadResponses(it) }
                // Only a response the server does not have (404) is deleted as an empty one.
                .onErrorResumeNext { error: Throwable ->
                    if ((error as? NetworkError.RequestFailedException)?.error?.code == 404) {
                        // An empty response built with a default Reference continues through the
                        // same deletion, local cleanup and consent revocation steps.
                        Single.just(ResponseEntity(QuestionnaireResponseResource.create(Reference())))
                    } else {
                        // Any other error, or a failure with a different code, is passed on
                        // unchanged and ends the chain.
                        Single.error(error)
                    }
                }
                .flatMap { deleteResponse(it) }
                .flatMap { removeResource(it) }
                .flatMap { deleteEntity(it) }
                .flatMap { revokeConsent(it) }
                .applySchedulers(scheduler)
                .toggleLoading { view?.setLoading(it) }
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { view?.close() }
                )
        )
    }

    /**
     * Without a stored version, the literal "NONE" is passed as the version.
     */
    private fun loadResponses(entity: QuestionnaireEntity) =
        getAndSaveResponse.execute(entity.version ?: "NONE")

    private fun deleteResponse(entity: ResponseEntity): Single<QuestionnaireResponseResource> =
        anamnesisInteractor.delete(entity.responseResource)

    private fun removeResource(resource: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        anamnesisInteractor.remove(resource)

    /**
     * deleteAll completes without a value, so toSingle re-emits the same resource to keep the
     * chain typed.
     */
    private fun deleteEntity(resource: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        updateAnamnesisUseCase.deleteAll().toSingle { resource }

    /**
     * Same pattern as deleteEntity: the consent revocation only has to finish, and the resource is
     * passed along unchanged.
     */
    private fun revokeConsent(resource: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        consentInteractor.revokeConsent(ConsentType.ANAMNESIS_PDF).toSingle { resource }

    fun onSendToDoctor() {
        view?.showGeneratePdfBottomSheet()
    }

    /**
     * All work sits in the callback given to requestPdfConsent, so nothing is generated unless the
     * view invokes it. The localized "yes" text is passed to the presentation use case. The saved
     * file is named with the localized card title and then opened or shared according to
     * actionType.
     */
    fun handleResultAction(actionType: AnamnesisPdfFragment.ResultAction) {
        view?.requestPdfConsent {
            disposeOnUnbind(
                getAnamnesisQuestionnaire.execute(resourceProvider.getString(R.string.ega_yes))
                    .flatMap(::drawPdf)
                    .applySchedulers(scheduler)
                    .toggleLoading { view?.togglePdfLoading(it) }
                    .subscribeBy(
                        onError = { view?.onError(it) },
                        onSuccess = {
                            val file = savePdf(it, resourceProvider.getString(R.string.ega_anamnese_action_card_title))
                            when (actionType) {
                                AnamnesisPdfFragment.ResultAction.OPEN -> view?.openPdfFile(file)
                                AnamnesisPdfFragment.ResultAction.SHARE -> view?.sharePdfFile(file)
                            }
                        }
                    )
            )
        }
    }

    /**
     * drawPresentationPdf runs as soon as drawPdf is called inside flatMap; Single.just only wraps
     * the finished document.
     */
    private fun drawPdf(response: List<AnamnesisPdfPresentation>): Single<A4PdfDocument> =
        Single.just(anamnesisPdfDrawer.drawPresentationPdf(response))

    private fun savePdf(a4PdfDocument: A4PdfDocument, fileName: String): File =
        pdfSaver.savePdf(a4PdfDocument, fileName)

    companion object {

        // Any error while loading the response is replaced by an empty response. The sections are
        // still shown, just without answers.
        private fun loadPresentations(receiver: AnamnesisDetailPresenter, entity: QuestionnaireEntity) =
            receiver.getAndSaveResponse.execute(entity.version ?: "NONE")
                .onErrorReturnItem(ResponseEntity(QuestionnaireResponseResource.create(Reference())))
                .map { buildPresentations(entity, receiver, it) }

        // Answers are matched to a section by its linkId or a dotted linkId prefix. For section "s1"
        // the answers "s1" and "s1.2" are included, but "s10" is not.
        private fun buildPresentations(entity: QuestionnaireEntity, presenter: AnamnesisDetailPresenter, responseEntity: ResponseEntity) =
            responseEntity.responseResource.answers.orEmpty().let { answers ->
                entity.sections.map {
                    // One presentation is built per stored section, in the sections' order, each
                    // with only the answers that belong to it.
                    presenter.anamnesisDetailPresentationMapper.toPresentation(
                        it,
                        answers.filter { answer -> answer.linkId == it.linkId || answer.linkId.startsWith(it.linkId + ".") }
                    )
                }
            }
    }
}

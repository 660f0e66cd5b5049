/*
 * Presenter for a screen where the user types a free-text item. After a view is bound, it loads
 * the questionnaire, finds the section and form encoded in questionLinkId, and labels the input
 * from a STRING question there. When the user confirms, it reloads the questionnaire and finds the
 * question by the view's questionId. It then stores the text through the inherited updateAnswer
 * and routes to a choice list or an overview based on the question type. Both streams are released
 * through disposeOnUnbind, and every view access tolerates a null view.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.additem

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.util.takeIfNotBlank
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class AnamnesisAddItemPresenter(
    private val questionLinkId: String?,
    private val isNested: Boolean,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val schedulerProvider: SchedulerProvider,
    responseStore: EntityStore<ResponseEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase
) : AnamnesisQuestionPresenter<AnamnesisAddItemView>(
    questionnaireStore,
    responseStore,
    updateAnamnesisUseCase,
    uploadAnamnesisUseCase,
    schedulerProvider
) {

    override fun afterBind(view: AnamnesisAddItemView) {
        subscribeToQuestionnaire()
    }

    private fun subscribeToQuestionnaire() {
        disposeOnUnbind(
            questionnaireStore.load()
                .doOnSuccess { questionnaire ->
                    preparePage(
                        questionnaire,
                        questionnaire.sections.find { section ->
                            section.linkId == questionLinkId?.let { it.getSectionIdFromQuestionId() }
                        }
                    )
                }
                .map { questionnaire ->
                    val sectionId = questionLinkId?.let {
                        it.getSectionIdFromQuestionId()
                    }

                    // A missing section or form yields an empty list, which ends the subscriber
                    // below without touching the view.
                    val sectionEntity = questionnaire.sections.find { it.linkId == sectionId }
                    val formId = questionLinkId?.let { it.getFormIdFromQuestionId() }
                    sectionEntity?.forms?.find { it.linkId == formId }?.questions.orEmpty()
                }
                .applySchedulers(schedulerProvider)
                .subscribeBy(onError = { view?.onError(it) }) { questionList ->
                    val question = questionList.find { it.type == QuestionType.STRING }

                    when {
                        question == null -> return@subscribeBy
                        // Inline questions call setupPage and reuse their own title as both input
                        // title and hint. Other questions fill the view's title and subtitle from
                        // the additional-element text and description.
                        question.inline -> {
                            setupPage()
                            applyInputTitle(question.title.orEmpty())
                            applyInputHint(question.title.orEmpty())
                        }
                        else -> {
                            view?.title = question.additionalElementText.orEmpty()
                            view?.subTitle = question.additionalElementDescription.orEmpty()
                            applyInputTitle(question.additionalElementText.orEmpty())
                            applyInputHint(question.additionalElementText.orEmpty())
                        }
                    }
                }
        )
    }

    fun onDataConfirmed(value: String) {
        // An empty value dismisses the sheet without loading or saving. A blank but non-empty
        // value still loads and navigates, but saveAnswer skips the write.
        if (value.length > 0) {
            disposeOnUnbind(
                questionnaireStore.load()
                    .map { questionnaireEntity ->
                        val questionId = requireNotNull(view?.questionId) {
                            "Question not found for given LinkID"
                        }

                        return@map questionnaireEntity.sections
                            .find { it.linkId == questionId.getSectionIdFromQuestionId() }
                            ?.forms
                            ?.find { it.linkId == questionId.getFormIdFromQuestionId() }
                            ?.questions?.find { it.linkId == questionId }
                            ?.let { question ->
                                Pair(question, questionnaireEntity.version ?: "")
                            } ?: throw IllegalArgumentException("Question not found for given LinkID")
                    }
                    .flatMapSingleElement { (question, version) -> saveAnswer(value, question, version) }
                    .applySchedulers(schedulerProvider)
                    .subscribeBy(onError = { view?.onError(it) }) {
                        navigateFor(it)
                    }
            )
        }else{
            view?.dismissBottomSheet()
        }
    }

    private fun applyInputHint(hintText: String) {
        view?.inputFieldHint = hintText
    }

    private fun applyInputTitle(titleText: String) {
        view?.inputFieldTitle = titleText
    }

    private fun saveAnswer(
        value: String,
        question: Question,
        version: String
    ): Single<Question> = when {
        // For example, "   " returns the question unchanged, so navigation still happens with no
        // answer written.
        value.isBlank() -> Single.just(question)
        else -> updateAnswer(
            answers = listOf(
                Answer(
                    linkId = questionLinkId.takeIfNotBlank() ?: question.linkId,
                    answerValues = listOf(AnswerValue(value))
                )
            ),
            version = version
        ).map { question }
    }

    /**
     * Choice questions open their list for the question's section and form. Every other type ends
     * at the overview.
     */
    private fun navigateFor(question: Question) {
        when (question.type) {
            QuestionType.SINGLE_CHOICE -> view?.navigateToSingleChoiceList(
                question.linkId.getSectionIdFromQuestionId(),
                question.linkId.getFormIdFromQuestionId(),
                isNested,
            )
            QuestionType.MULTI_CHOICE -> view?.navigateToSelectionList(
                question.linkId.getSectionIdFromQuestionId(),
                question.linkId.getFormIdFromQuestionId(),
                isNested,
            )
            else -> when {
                // Inline questions open the overview focused on the view's questionId, or do
                // nothing if that id is null. Non-inline questions open the overview with no
                // target.
                question.inline -> view?.questionId?.let { questionId ->view?.navigateToOverview(questionId.getSectionIdFromQuestionId(), questionId.getFormIdFromQuestionId(),questionId) }
                else -> view?.navigateToOverview(null, null, null)
            }
        }
    }
}

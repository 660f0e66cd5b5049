/*
 * Drives the yes/no screen. On bind it sets up the page and loads the questionnaire, then asks the
 * view to show the question only when the current form's first question is of type BOOLEAN. A "no"
 * answer goes to the inherited `onDataConfirmed`. A "yes" answer reloads the questionnaire, finds
 * the next form and, if that form saves answers, opens a screen chosen by the type of its first
 * question. Each load runs through `applySchedulers`, is disposed on unbind, and logs any error
 * before passing it to `view.onError`.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion

import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy

/**
 * Presenter for the [YesNoQuestionFragment] screen.
 */
internal class YesNoQuestionPresenter(
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    responseStore: EntityStore<ResponseEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val schedulerProvider: SchedulerProvider
) : AnamnesisQuestionPresenter<YesNoQuestionView>(
    questionnaireStore,
    responseStore,
    updateAnamnesisUseCase,
    uploadAnamnesisUseCase,
    schedulerProvider
) {

    /**
     * `setupPage` runs before the load starts, so the header is filled before the question
     * appears.
     */
    override fun afterBind(view: YesNoQuestionView) {
        setupPage()
        loadQuestionnaire()
    }

    private fun loadQuestionnaire() {
        questionnaireStore
            .load()
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onSuccess = { questionnaire ->
                    if (questionnaire.currentSection()?.forms?.findCurrentForm()?.questions?.first()?.type == QuestionType.BOOLEAN) {
                        // For any other question type, or when the section, forms or current form
                        // is null, nothing is displayed.
                        view?.displayQuestion()
                    }
                },
                onError = {
                    Lumber.e(it)
                    view?.onError(it)
                }
            )
            .disposeOnUnbind()
    }

    /**
     * `answer` is true for "Yes", which the fragment derives from picker position 0.
     */
    fun onOptionConfirmed(answer: Boolean) {
        if (answer) { //yes
            // "Yes" leads into the follow-up form, where the user gives details.
            navigateToNextForm()
        } else { //no
            // "No" skips the follow-up form and confirms the data through the base presenter.
            onDataConfirmed()
        }
    }

    /**
     * Reloads the questionnaire instead of caching it, so the next form is found from the stored
     * state. If there is no current section, an empty list is searched.
     */
    private fun navigateToNextForm() {
        questionnaireStore
            .load()
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onSuccess = { questionnaire ->
                    val nextForm = (questionnaire.currentSection()?.forms ?: emptyList()).findNextForm()
                    if (nextForm?.saveAnswer == true) {
                        // Only the first question of the next form decides the target screen. If
                        // the form does not save answers, or has no questions, nothing is
                        // navigated.
                        nextForm.questions?.first()?.let {
                            // STRING opens the add-item screen, SINGLE_CHOICE opens the single
                            // list and MULTI_CHOICE opens the multi list. Any other type is only
                            // logged.
                            when (it.type) {
                                QuestionType.STRING -> view?.navigateToAddItem(questionId = it.linkId)
                                // Passes the current section's link ID along with the next form's
                                // link ID and the question's link ID.
                                QuestionType.SINGLE_CHOICE -> view?.navigateToSingleSelectionList(
                                    sectionId = questionnaire.currentSection()?.linkId,
                                    formId = nextForm.linkId,
                                    questionId = it.linkId
                                )
                                // Passes only the section and form link IDs; the question ID is
                                // not sent.
                                QuestionType.MULTI_CHOICE -> view?.navigateToMultiSelectionList(
                                    sectionId = questionnaire.currentSection()?.linkId,
                                    formId = nextForm.linkId
                                )
                                else -> Lumber.e {
                                    "UNKNOWN"
                                }
                            }
                        }
                    }
                },
                onError = {
                    Lumber.e(it)
                    view?.onError(it)
                }
            )
            .disposeOnUnbind()
    }
}

/*
 * Drives a date-picker question in the anamnesis entry flow. On bind it loads the questionnaire,
 * prepares the page for the view's section, looks the question up by section, form and question
 * link ids, and fills in the title and subtitle. Confirming a date loads the questionnaire
 * together with the answers for selectedLinkId. If an item is selected, it writes the date onto an
 * existing answer value and then calls removeValue for undated values of single-choice questions
 * in the current section; otherwise it stores a new answer. selectedLinkId is mutable state set
 * from outside through setSelectedLinkId.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.AnamnesisConstants
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.util.toZoneDateTime
import com.ibm.health.ui.util.takeIfNotBlank
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.subscribeBy

class AnamnesisDatePickerPresenter(
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private var selectedLinkId: String,
    responseStore: EntityStore<ResponseEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val scheduler: SchedulerProvider
) : AnamnesisQuestionPresenter<AnamnesisDatePickerView>(
    questionnaireStore,
    responseStore,
    updateAnamnesisUseCase,
    uploadAnamnesisUseCase,
    scheduler
) {
    /**
     * A blank selectedLinkId starts the picker on the default date from AnamnesisConstants, and
     * any other id starts it on today. The date is set at once, while the question is still
     * loading in the background.
     */
    override fun afterBind(view: AnamnesisDatePickerView) {
        loadCurrentQuestion()
        view.setSelectedDate(
            if (selectedLinkId.isBlank()) {
                AnamnesisConstants.DEFAULT_SELECTED_DATE
            } else {
                Constants.TODAY_DATE
            }
        )
    }

    /**
     * preparePage runs before findQuestion and receives the section whose linkId matches
     * view.sectionId, or null. The title prefers a non-blank selected item, then the question
     * title, then an empty string. A missing question arrives in onError.
     */
    private fun loadCurrentQuestion() {
        disposeOnUnbind(
            questionnaireStore.load()
                .doOnSuccess { questionnaireEntity ->
                    preparePage(
                        questionnaireEntity,
                        questionnaireEntity.sections.firstOrNull { section ->
                            section.linkId == view?.sectionId
                        }
                    )
                }
                .map { it.findQuestion() }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        view?.onError(it)
                    },
                    onSuccess = { question ->
                        view?.setLoading(false)

                        view?.title = 
                            view?.getSelectedItem()?.takeIfNotBlank() ?: question?.title ?: ""
                        
                        view?.subTitle = 
                            question?.description ?: ""
                        
                    }
                )

        )
    }

    /**
     * Matches the section by view.sectionId, the form by the form id derived from view.questionId,
     * and the question by questionId itself. A miss at any level throws, and the Rx chain delivers
     * that as an error.
     */
    private fun QuestionnaireEntity.findQuestion(): Question {
        return sections.firstOrNull { section ->
            section.linkId == view?.sectionId
        }?.forms?.firstOrNull { form ->
            form.linkId == view?.questionId?.getFormIdFromQuestionId()
        }?.questions?.firstOrNull { question ->
            question.linkId == view?.questionId
        }
            ?: throw IllegalArgumentException("Question not found for given LinkID")

    }

    /**
     * If either Maybe completes empty, zip completes empty, so flatMapSingleElement and the
     * navigation never run. A null questionnaire version is replaced through orEmpty.
     */
    fun onDateConfirmed() {
        disposeOnUnbind(
            Maybes.zip(
                questionnaireStore.load(),
                loadAnswers(selectedLinkId)
            ).map { (questionnaireEntity, answers) ->
                questionnaireEntity to answers
            }.flatMapSingleElement { (questionnaireEntity, answers) ->
                val version = questionnaireEntity.version.orEmpty()
                // A non-blank selected item means the date belongs to an existing answer, so that
                // answer is updated and the current section's single-choice values are then
                // resolved.
                if (view?.getSelectedItem()?.isNotBlank() == true) {
                    updateAnswers(answers, version)
                        .flatMap { updatedEntity ->
                            resolveResponse(
                                questionnaireEntity = questionnaireEntity,
                                responseEntity = updatedEntity,
                                version = version
                            )
                        }
                } else {
                    // Wraps the single new entity in a list, so both branches emit
                    // List<ResponseEntity>. The success handler reads only the first element's
                    // response id.
                    createAnswer(version).toObservable().toList()
                }
            }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { entity ->
                        val item = entity.firstOrNull()
                        val selectedItem = view?.getSelectedItem()
                        if (selectedItem?.isBlank() == false) {
                            // only reached with a non-blank selected item
                            view?.navigateToOverview(
                                answerID = item?.responseResource?.id,
                                isCombined = true,
                                sectionId = view?.questionId?.getSectionIdFromQuestionId(),
                                formId = view?.questionId?.getFormIdFromQuestionId()
                                    ?.takeIf { it.isNotEmpty() }?.nextLinkId().orEmpty()
                            )
                        } else {
                            // A blank or missing selected item moves on without an answer id.
                            view?.navigateToNext(null)
                        }
                    }
                )
        )
    }

    /**
     * For each single-choice link id, takes the matching answers in responseEntity, flattens their
     * values, keeps only the undated ones and removes each. toList gathers the results, so an
     * empty list means nothing was removed, and the overview then gets a null answer id.
     */
    private fun resolveResponse(
        questionnaireEntity: QuestionnaireEntity,
        responseEntity: ResponseEntity,
        version: String
    ) = Observable.defer {
        // defer builds the link id list only when the stream is subscribed.
        sectionQuestionLinkIds(questionnaireEntity)
    }
        .flatMapIterable { it }
        .flatMap { linkId ->
            Observable.defer {
                Observable.just(responseEntity)
            }.flatMapIterable { entity ->
                entity.responseResource.answers?.filter { answer ->
                    answer.linkId == linkId
                }
            }.flatMapIterable {
                // Each matching answer contributes all of its values.
                it.answerValues
            }.filter { answerValue ->
                answerValue.valueDate == null
            }.flatMap { answerValue ->
                removeValue(linkId, version, answerValue).toObservable()
            }
        }.toList()

    /**
     * Emits a single list holding the link ids of SINGLE_CHOICE questions across every form of
     * currentSection(). The list is empty when there is no current section.
     */
    private fun sectionQuestionLinkIds(questionnaireEntity: QuestionnaireEntity) =
        Observable.just(
            questionnaireEntity.currentSection()
                ?.forms?.flatMap { form ->
                    form.questions.orEmpty()
                }
                ?.filter { question ->
                    question.type == QuestionType.SINGLE_CHOICE
                }?.map { question ->
                    question.linkId
                }.orEmpty()
        )

    /**
     * Builds one answer under view.questionId, carrying the view title as its string and the
     * picked date converted through toZoneDateTime.
     */
    private fun createAnswer(version: String): Single<ResponseEntity> {
        return setAnswer(
            answers = listOf(
                Answer(
                    linkId = view?.questionId.orEmpty(),
                    answerValues = listOf(
                        AnswerValue(
                            valueString = view?.title,
                            valueDate = view?.getSelectedDate()?.toZoneDateTime()
                        )
                    )
                )
            ),
            version = version
        )
    }

    /**
     * Picks the answer for selectedLinkId, then its first undated value whose string equals the
     * view title, then the first undated value with a coding whose display equals the title, and
     * otherwise a fresh AnswerValue. The picked date is written onto that value. Example: values
     * [A(string "X", no date), B(dated)] with title "X" become [A with the date].
     */
    private fun updateAnswers(
        answers: List<Answer>,
        version: String
    ): Single<ResponseEntity> {
        val currentQuestionAnswer = answers.firstOrNull { answer ->
            answer.linkId == getSelectedLinkId()
        }

        val answerValue = currentQuestionAnswer?.answerValues?.firstOrNull { answerValue ->
            answerValue.valueDate == null && answerValue.valueString == view?.title
        } ?: currentQuestionAnswer?.answerValues?.firstOrNull { answerValue ->
            answerValue.valueDate == null && answerValue.valueCoding?.firstOrNull { coding -> coding.display == view?.title } != null
        } ?: AnswerValue()
        val updatedAnswerValue = answerValue.copy(
            valueDate = view?.getSelectedDate()?.toZoneDateTime()
        )

        // The updated value replaces every value of the answer, so other values of the same answer
        // are dropped.
        val answer =  currentQuestionAnswer?.copy(
            answerValues = listOf(updatedAnswerValue)
        ) ?: currentQuestionAnswer

        // When no answer matches selectedLinkId, the list is empty.
        val updatedAnswers = listOfNotNull(answer)
        return updateAnswer(
            answers = updatedAnswers,
            version = version
        )
    }

    fun getSelectedLinkId(): String {
        return selectedLinkId
    }

    /**
     * The new id decides which answers onDateConfirmed loads and updates. It changes the starting
     * date only on the next afterBind.
     */
    fun setSelectedLinkId(linkId: String) {
        selectedLinkId = linkId
    }

}

/*
 * Loads a section's question rows and saves the user's answers to them, acting for an
 * AnamnesisQuestionsListView. After binding, the presenter zips the section's rows with the stored
 * questionnaire and passes the rows to the view. Text and option edits are turned into Answer
 * objects and saved under the stored questionnaire's version. Date and single-choice taps go back
 * to the view so that it can open its own pickers. Every subscription goes through
 * disposeOnUnbind, and all errors reach view.onError.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAnamnesisQuestionsPresentationUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.HuiFsOptionPicker
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.subscribeBy

class AnamnesisQuestionsListPresenter(
    private val getQuestionsUseCase: GetAnamnesisQuestionsPresentationUseCase,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    responseStore: EntityStore<ResponseEntity>,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val schedulerProvider: SchedulerProvider
) : AnamnesisQuestionPresenter<AnamnesisQuestionsListView>(
    questionnaireStore = questionnaireStore,
    responseStore = responseStore,
    updateAnamnesisUseCase = updateAnamnesisUseCase,
    uploadAnamnesisUseCase = uploadAnamnesisUseCase,
    schedulerProvider = schedulerProvider
) {

    /**
     * Picker option defined only by its text, so two options with the same text are equal as data
     * class values.
     */
    data class Option(override val text: String) : HuiFsOptionPicker.EgaFsOption

    /**
     * setupPage runs before the rows load.
     */
    override fun afterBind(view: AnamnesisQuestionsListView) {
        setupPage()
        loadQuestions()
    }

    /**
     * Maybe.zip emits only if both sources emit, so an empty questionnaire store ends the stream
     * with no callback and setLoading(false) is never called. A null sectionId is sent as an empty
     * string. Only the rows are used; the questionnaire value is thrown away.
     */
    private fun loadQuestions() {
        disposeOnUnbind(
            Maybes.zip(
                getQuestionsUseCase.execute(view?.sectionId.orEmpty()),
                questionnaireStore.load()
            )
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { (items, _) ->
                        view?.setLoading(false)
                        view?.displayList(items)
                    }
                )
        )
    }

    /**
     * The view opens the date input itself. sectionId may be null when it is passed on.
     */
    fun onDateClicked(item: AnamnesisQuestionsListPresentation.DateItemPresentation) {
        view?.onDateItemClicked(view?.sectionId, item.id)
    }

    /**
     * Nothing is saved here; the view decides what to do with the changed row.
     */
    fun onSelectionChanged(changedItem: AnamnesisQuestionsListPresentation) {
        view?.onSelectionChanged(changedItem)
    }

    /**
     * Removes the stored answer for this row's id. Nothing is reported on success, only on error.
     */
    fun onSingleChoiceCleared(item: AnamnesisQuestionsListPresentation) {
        disposeOnUnbind(
            removeAnswer(item.id)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { view?.onError(it) }
                )
        )
    }

    /**
     * The item must be a SingleChoiceItemPresentation, or the cast throws ClassCastException.
     */
    fun onSingleChoiceClicked(item: AnamnesisQuestionsListPresentation) {
        view?.onSingleChoiceItemClicked(
            item.id,
            (item as AnamnesisQuestionsListPresentation.SingleChoiceItemPresentation).title
        )
    }

    /**
     * The view's copy is updated before the answer is saved, so the screen does not wait for the
     * save.
     */
    fun onTextChanged(changedItem: AnamnesisQuestionsListPresentation) {
        view?.updateItemValue(changedItem)
        updateAnswer(changedItem)
    }

    /**
     * Each call saves one answer. A missing questionnaire means setAnswer is never called, and a
     * null version is sent as an empty string.
     */
    fun updateAnswer(item: AnamnesisQuestionsListPresentation) {
        disposeOnUnbind(
            questionnaireStore.load()
                .flatMapSingleElement { questionnaire ->
                    setAnswer(
                        answers = listOf(item.toAnswer()),
                        version = questionnaire.version.orEmpty()
                    )
                }
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { view?.onError(it) }
                )
        )
    }

    /**
     * String, date and single-choice rows each become one AnswerValue, even when the value is
     * null. An option row with no selection gets null answerValues. An Unknown row gets an empty
     * list.
     */
    private fun AnamnesisQuestionsListPresentation.toAnswer(): Answer {
        return when (this) {
            is AnamnesisQuestionsListPresentation.StringItemPresentation ->
                Answer(
                    linkId = id,
                    answerValues = listOf(
                        AnswerValue(
                            valueString = value
                        )
                    )
                )
            is AnamnesisQuestionsListPresentation.DateItemPresentation ->
                Answer(
                    linkId = id,
                    answerValues = listOf(
                        AnswerValue(
                            valueDate = value
                        )
                    )
                )
            is AnamnesisQuestionsListPresentation.OptionPickerItemPresentation ->
                Answer(
                    linkId = id,
                    answerValues = selectedPosition?.run {
                        // With items [Yes, No] and selectedPosition 1, the answer is valueString
                        // No. An index outside items throws.
                        listOf(
                            AnswerValue(
                                valueString = items[this].text
                            )
                        )
                    }
                )
            is AnamnesisQuestionsListPresentation.SingleChoiceItemPresentation ->
                Answer(
                    linkId = id,
                    answerValues = listOf(
                        AnswerValue(
                            valueString = value
                        )
                    )
                )
            is AnamnesisQuestionsListPresentation.Unknown ->
                Answer(
                    linkId = id,
                    answerValues = emptyList()
                )
        }
    }
}

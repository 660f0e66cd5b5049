/*
 * Drives a selection-list questionnaire step. After binding, it zips the current questions with
 * the stored answers, turns them into presentations through the mapper and shows them. The shown
 * list is kept in `presentations`, and the answers written back on confirm or add-item are built
 * from that list. Both of those paths load the questionnaire entity and save answers before
 * navigating, so nothing meaningful is saved until the list has loaded. With `isNested` set, only
 * the items inside nested presentations are shown, and confirming navigates back.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentationMapper
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.subscribeBy
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter

class AnamnesisSelectionListPresenter(
    private val entityStore: EntityStore<QuestionnaireEntity>,
    private val mapper: AnamnesisSelectionListPresentationMapper,
    private val schedulers: SchedulerProvider,
    // Whether this list shows the items of its nested presentations and navigates back on confirmation
    var isNested: Boolean = false,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    responseStore: EntityStore<ResponseEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase
) : AnamnesisQuestionPresenter<AnamnesisSelectionListView>(
    entityStore, responseStore, updateAnamnesisUseCase, uploadAnamnesisUseCase, schedulers
) {

    /**
     * Empty until loading succeeds; while empty, saveAnswers builds an empty answer list.
     */
    var presentations: List<AnamnesisSelectionListPresentation> = emptyList()

    override fun afterBind(view: AnamnesisSelectionListView) {
        setupPage()
        loadPresentations()
    }

    private fun loadPresentations() {
        // Maybes.zip emits only when both sources emit, so if either completes empty, nothing is
        // displayed and no error is reported.
        Maybes.zip(loadCurrentQuestions(), loadAnswers())
            .map { (definitions, responses) -> mapper.toPresentations(definitions) to responses }
            .map { (presentations, answers) -> mapper.answersToPresentations(presentations, answers) }
            .applySchedulers(schedulers)
            .subscribeBy(
                onError = { view?.onError(it) },
                onSuccess = {
                    if (isNested) {
                        // A null nested title falls back to an empty title rather than keeping the
                        // current one.
                        view?.title = view?.nestedTitle ?: ""
                    }
                    presentations = flattenNested(it)
                    view?.displayList(presentations)
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Answers are saved before the branch, so every outcome, including dismissal, persists the
     * current selection; the nested case wins over the selection check.
     */
    private fun confirmSelection() {
        loadQuestionnaire()
            .applySchedulers(schedulers)
            .subscribeBy(
                onError = { view?.onError(it) },
                onSuccess = {
                    when {
                        isNested -> view?.navigateBack()
                        hasSelectedItems() -> {
                            onDataConfirmed()
                        }
                        else -> view?.dismissBottomSheet()
                    }
                }
            )
            .disposeOnUnbind()
    }

    private fun loadQuestionnaire(): Maybe<QuestionnaireEntity> {
        // If the store emits nothing, flatMapSingleElement completes without saving, and callers'
        // onSuccess handlers never run.
        return entityStore.load().flatMapSingleElement { saveAnswers(it) }
    }

    fun onAddItemButtonClicked() {
        // Only the id of the first selectable presentation is passed on, even when several exist.
        val selectable = presentations.filterIsInstance<AnamnesisSelectionListPresentation.SelectablePresentation>()
            .firstOrNull()
        // Without a selectable item, navigation happens at once and no answers are saved.
        if (selectable == null) {
            view?.navigateToAddItem()
        } else {
            loadQuestionnaire().applySchedulers(schedulers)
                .subscribeBy(onSuccess = {
                    view?.navigateToAddItem(selectable.id)
                }, onError = { view?.onError(it) })
                .disposeOnUnbind()
        }
    }

    /**
     * Always reports the click as handled; the confirmation itself finishes asynchronously.
     */
    fun onBottomSheetFabClicked(): Boolean {
        confirmSelection()
        return true
    }

    fun onCloseButtonClicked() {
        view?.dismissBottomSheet()
    }

    fun onNestedItemClicked(presentation: AnamnesisSelectionListPresentation) {
        if (presentation !is AnamnesisSelectionListPresentation.NestedPresentation) return
        view?.onNestedItemClicked(presentation)
    }

    /**
     * In nested mode, non-nested entries are dropped; for example, [Nested(a, b), c] becomes [a,
     * b].
     */
    private fun flattenNested(items: List<AnamnesisSelectionListPresentation>): List<AnamnesisSelectionListPresentation> {
        return if (isNested) {
            items.filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>().flatMap { it.items }
        } else {
            items
        }
    }

    /**
     * Collects the [AnswerValue]s of the selected items with the given id, top-level and nested
     */
    private fun answerValuesFor(id: String): List<AnswerValue> {
        // Nested items that are selected and share the id are added after the top-level matches;
        // for example, one top-level match plus one nested match yields two values.
        val nestedValues = presentations.filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>()
            .flatMap { nested -> nested.items.filter { it.isSelected && it.id == id } }
            .map { it.toAnswerValue() }
        return presentations.filter { it.isSelected && it.id == id }
            .map { it.toAnswerValue() } + nestedValues
    }

    private fun AnamnesisSelectionListPresentation.toAnswerValue(): AnswerValue {
        return when {
            // Add-item entries store their title directly, while all others wrap the title as the
            // display of a single Coding.
            isAddItem -> AnswerValue(title)
            else -> AnswerValue(
                valueCoding = listOf(
                    Coding(
                        system = "System", code = "Code", display = title
                    )
                )
            )
        }
    }

    /**
     * Asks the view rather than `presentations`; a missing view or a null list counts as no
     * selection.
     */
    private fun hasSelectedItems(): Boolean {
        return view?.getSelectedItems()?.isNotEmpty() ?: false
    }

    private fun saveAnswers(newEntity: QuestionnaireEntity): Single<QuestionnaireEntity> {
        // distinct() gives each top-level id exactly one Answer, which has an empty value list
        // when nothing with that id is selected.
        val answers = presentations.map { it.id }
            .distinct()
            .map { id ->
                Answer(
                    id,
                    answerValuesFor(id)
                )
            }
        // A null version is sent as an empty string, and the result is mapped back to the loaded
        // entity instead of setAnswer's output.
        return setAnswer(answers, newEntity.version.orEmpty()).map { newEntity }
    }
}

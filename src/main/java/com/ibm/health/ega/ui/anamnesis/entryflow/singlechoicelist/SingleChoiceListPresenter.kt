/*
 * Presenter for a single-choice selection list in the anamnesis entry flow: on bind it zips the
 * current questions with the stored answers, maps them into list presentations through the mapper,
 * sets the title and shows the list. Item clicks move the single selection and then call onNext,
 * which rebuilds answers from the selected entries, saves them through updateAnswer unless nested,
 * and picks the next screen. The presentations and combinedLinkId fields are filled by
 * loadPresentations, and the click and navigation methods read them afterwards. Until loading
 * finishes, presentations is empty and combinedLinkId is "".
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentationMapper
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.util.takeIfNotBlank
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.subscribeBy

class SingleChoiceListPresenter(
    private val questionnaireStore: EntityStore<QuestionnaireEntity>,
    private val selectionListPresentationMapper: AnamnesisSelectionListPresentationMapper,
    var isNested: Boolean = false,
    var questionIdFromCombinedQuestion: String?,
    responseStore: EntityStore<ResponseEntity>,
    updateAnamnesisUseCase: UpdateAnamnesisUseCase,
    uploadAnamnesisUseCase: UploadAnamnesisUseCase,
    private val schedulerProvider: SchedulerProvider
) : AnamnesisQuestionPresenter<SingleChoiceListView>(
    questionnaireStore,
    responseStore,
    updateAnamnesisUseCase,
    uploadAnamnesisUseCase,
    schedulerProvider
) {

    /**
     * Empty means the matched question has no combined link, and onNext then goes to
     * onDataConfirmed instead of navigateToDate.
     */
    var combinedLinkId = ""
    /**
     * Holds the full mapped list, with nested groups unflattened, even in nested mode, where the
     * view shows only the groups' children.
     */
    var presentations: List<AnamnesisSelectionListPresentation> = emptyList()

    override fun afterBind(view: SingleChoiceListView) {
        setupPage()
        loadPresentations()
    }

    private fun loadPresentations() {
        // Maybe.zip completes without a value if either source is empty, and then neither the
        // title nor the list is updated.
        Maybes.zip(loadCurrentQuestions(), loadAnswers())
            .doOnSuccess {
                val questions = it.first
                // In nested mode the view's questionId is ignored, so the match falls back to
                // questionIdFromCombinedQuestion. With both null, only a question whose linkId is
                // "" matches.
                val questionId = if (isNested) null else view?.questionId
                val combinedLinkId = questions.firstOrNull { question ->
                    question.linkId == questionId ?: questionIdFromCombinedQuestion ?: ""
                }?.combinedLinkId ?: ""
                // Written from the background chain before mapping, so onNext reads it only after
                // a successful load.
                this.combinedLinkId = combinedLinkId
            }
            .map {
                // Pairs the mapped presentations with the loaded answers so the next step can
                // merge them.
                selectionListPresentationMapper.toPresentations(it.first) to it.second
            }
            .map {
                val presentations = it.first
                val answers = it.second
                selectionListPresentationMapper.addItemToPresentations(
                    presentations,
                    answers,
                    view?.nestedSelectedItemTitle
                )
            }
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = {
                    view?.onError(it)
                },
                onSuccess = {
                    (view?.nestedTitle?.takeIf { isNested } ?: view?.selectedItemTitle?.takeIfNotBlank())?.let {
                        view?.title = it
                    }
                    updatePresentations(it)
                }
            ).disposeOnUnbind()
    }

    private fun loadQuestionnaire(): Maybe<QuestionnaireEntity> {
        // An empty store load completes the Maybe empty, so onNext then runs neither callback.
        return questionnaireStore.load().flatMapSingleElement { questionnaire ->

            val ids: List<String> = presentations.map { it.id }.distinct()
            // One Answer per distinct id; an id with no selected entry still gets an Answer with
            // an empty value list.
            val answers = ids.map { Answer(it, buildAnswerValues(it)) }

            // Nested lists only return the questionnaire and do not save; the answer is passed
            // back through navigateBack.
            if (!isNested) {
                updateAnswer(answers, questionnaire.version.orEmpty()).map {
                    // The saved response is discarded, so the chain always emits the questionnaire
                    // that was loaded.
                    keepQuestionnaire(questionnaire, it)
                }
            } else {
                Single.just(questionnaire)
            }
        }
    }

    fun onAddItemButtonClicked() {
        // Takes the first SelectablePresentation whether or not it is selected. When any exists,
        // the question ids go to navigateToAddItem.
        val firstSelectedPresentation = presentations
            .filterIsInstance<AnamnesisSelectionListPresentation.SelectablePresentation>()
            .firstOrNull()
        // Nothing happens while no view is bound.
        view?.let {
            if (firstSelectedPresentation != null) {
                val questionId = view?.questionId
                view?.navigateToAddItem(questionId, questionIdFromCombinedQuestion)
            } else {
                view?.navigateToAddItem()
            }
        }
    }

    fun onCloseButtonClicked() {
        view?.dismissBottomSheet()
    }

    fun onItemClicked(presentation: AnamnesisSelectionListPresentation, adapterPosition: Int) {

        // Case one: a top-level entry is selected. It is cleared, and the clicked entry becomes
        // selected unless the cleared entry sits at adapterPosition. Example: entry 2 is selected
        // and position 2 is clicked, so 2 == 2 and nothing stays selected.
        presentations.firstOrNull { it.isSelected }?.also { previouslySelectedItem ->
            presentation.isSelected = deselectPresentation(previouslySelectedItem, presentations) != adapterPosition
        } ?: run {
            // Case two: a nested child is selected. It is cleared, and the clicked entry is
            // selected unless it is that same instance.
            presentations
                .filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>()
                .flatMap { it.items }
                .firstOrNull { it.isSelected }?.also { previouslySelectedItem ->
                    val previouslySelectedItemIndex = deselectPresentation(previouslySelectedItem, presentations)
                    presentation.isSelected = previouslySelectedItem !== presentation
                    // A child is not in the top-level list, so the index is -1 and the whole list
                    // is refreshed.
                    if (previouslySelectedItemIndex == -1) {
                        view?.notifyDataChanged()
                    }
                } ?: presentation.updateIsSelected()
        }
        // Every click saves and navigates at once; there is no separate confirm step.
        onNext()
    }

    fun onNestedItemClicked(presentation: AnamnesisSelectionListPresentation) {
        (presentation as? AnamnesisSelectionListPresentation.NestedPresentation)?.also {
            view?.onNestedItemClicked(it)
        }
    }

    fun onNext() {
        // Read before the asynchronous load, so it uses the value set by the last
        // loadPresentations.
        val navigateToBasisData = combinedLinkId.isEmpty()
        loadQuestionnaire().applySchedulers(schedulerProvider).subscribeBy(
            onError = {
                view?.onError(it)
            },
            onSuccess = {
                if (isNested) {
                    view?.navigateBack(
                        findSelectedPresentation()?.title ?: "",
                        questionIdFromCombinedQuestion
                    )
                } else if (hasSelectedItems()) {
                    if (navigateToBasisData) {
                        onDataConfirmed()
                    } else {
                        val id = findSelectedPresentation()?.id
                        val title = findSelectedPresentation()?.title
                        view?.navigateToDate(
                            view?.sectionId ?: "",
                            view?.questionId?.let { nextQuestionId(it) } ?: "",
                            title ?: "",
                            id ?: ""
                        )
                    }
                } else {
                    view?.dismissBottomSheet()
                }
            }
        ).disposeOnUnbind()
    }

    private fun updatePresentations(presentations: List<AnamnesisSelectionListPresentation>) {
        // Nested mode shows the flattened children, but the field keeps the full list so answers
        // and lookups still see the groups.
        val currentList = if (isNested) {
            addAllNestedItems(presentations)
        } else {
            presentations
        }
        this.presentations = presentations
        // True only when currentList holds a NestedPresentation with a selected child.
        val hasSelectedItem = currentList
            .filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>()
            .any { nestedPresentation ->
                nestedPresentation.items.any { it.isSelected }
            }
        view?.displayList(currentList to hasSelectedItem)
    }

    /**
     * Non-nested top-level entries are dropped from the result.
     */
    private fun addAllNestedItems(presentations: List<AnamnesisSelectionListPresentation>): List<AnamnesisSelectionListPresentation> {
        return presentations.filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>()
            .flatMap { nestedPresentation ->
                nestedPresentation.items
            }
    }

    /**
     * building of the final question answer
     * select single or multiple items of different hierarchies
     * also from the top level
     */
    private fun buildAnswerValues(id: String?): List<AnswerValue> {
        // Add-item entries keep their free-text title as valueString. Others become a Coding built
        // from fixed literal strings, with the title as display.
        fun AnamnesisSelectionListPresentation.toAnswerValue(): AnswerValue {
            return if (isAddItem) {
                AnswerValue(valueString = title)
            } else {
                AnswerValue(valueCoding = listOf(Coding("System", "Code", display = title)))
            }
        }

        val selectedComplexItems = presentations.filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>()
            .flatMap { nestedPresentation ->
                nestedPresentation.items.filter { it.isSelected && it.id == id }
            }

        // Top-level values come before nested ones in the result, and both are filtered by the
        // same id.
        val selectedRegularItems = presentations.filter { it.isSelected && it.id == id }
        val regular = selectedRegularItems.map {
            it.toAnswerValue()
        }
        val complex = selectedComplexItems.map { it.toAnswerValue() }
        return regular + complex
    }

    /**
     * Builds the following question's id by incrementing the number at index 2.
     */
    private fun nextQuestionId(questionId: String): String {
        val id = questionId.toCharArray()
        // Takes the character at index 2 as a digit, so questionId needs at least three characters
        // and a digit there, or this throws. Example: "ab3c" becomes "ab4c", and "ab9c" becomes
        // "ab10c".
        val currentQuestionIdNumber = id[2].toString().toInt()
        val nextQuestionIdNumber = currentQuestionIdNumber.inc()
        return questionId.replaceRange(2, 3, nextQuestionIdNumber.toString(NUMBER_BASE))
    }

    /**
     * Clears the flag, tells the view about the item, and returns its index in the given list, or
     * -1 if absent.
     */
    private fun deselectPresentation(
        presentation: AnamnesisSelectionListPresentation,
        presentations: List<AnamnesisSelectionListPresentation>
    ): Int {
        presentation.isSelected = false
        val index = presentations.indexOf(presentation)
        view?.onItemClicked(presentation)
        return index
    }

    /**
     * Lets the updateAnswer result be mapped back to the unchanged questionnaire.
     */
    private fun keepQuestionnaire(questionnaire: QuestionnaireEntity, answer: ResponseEntity): QuestionnaireEntity = questionnaire

    private fun findSelectedPresentation(): AnamnesisSelectionListPresentation? {
        // A selected top-level entry that is not a group is preferred over a selected nested
        // child.
        val firstSelectedItem =
            presentations.firstOrNull { it !is AnamnesisSelectionListPresentation.NestedPresentation && it.isSelected }
        val nestedItem =
            presentations.filterIsInstance<AnamnesisSelectionListPresentation.NestedPresentation>().flatMap { it.items }
                .firstOrNull { it.isSelected }
        return firstSelectedItem ?: nestedItem
    }

    private fun hasSelectedItems(): Boolean {
        // False while no view is bound.
        return view?.getSelectedItems()?.isNotEmpty() == true
    }

    companion object {
        /**
         * Radix used when nextQuestionId writes the incremented number back.
         */
        const val NUMBER_BASE = 10
    }
}

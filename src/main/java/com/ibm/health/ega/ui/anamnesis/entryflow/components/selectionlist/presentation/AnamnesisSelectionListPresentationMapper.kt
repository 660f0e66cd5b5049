/*
 * Turns anamnesis questions and their stored answers into rows for a selection list.
 * toPresentations builds the rows from the option codings of one choice question, and turns inline
 * codings with a version into nested groups whose items come from the question with that linkId.
 * answersToPresentations and addItemToPresentations take those rows together with the answers,
 * mark rows as selected and append free-text answers as extra rows. Each method builds a new list
 * rather than changing its input.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionType

class AnamnesisSelectionListPresentationMapper {

    /**
     * Maps questions to a corresponding list of selection list elements.
     * Questions that don't apply to the given coding (or, without one, are not the first choice question) are filtered out.
     * */
    fun toPresentations(
        questions: List<Question>?,
        questionCoding: String? = null,
    ): List<AnamnesisSelectionListPresentation> {
        return questions?.filter {
            // When a coding is given, only questions whose linkId equals it are kept, and the
            // fallback block runs only when the coding is null.
            questionCoding?.equals(it.linkId) ?: this.run {
                // Without a coding, a question is kept only if it has options and shares its
                // linkId with the first question that has options and is SINGLE_CHOICE or
                // MULTI_CHOICE; for [A text, B single choice with options] only B remains.
                it.options?.let { _ ->
                    it.linkId == questions.firstOrNull {
                        ((it.options != null && it.type == QuestionType.SINGLE_CHOICE) || (it.options != null && it.type == QuestionType.MULTI_CHOICE))
                    }?.linkId
                } ?: kotlin.run { false }
            }
        }?.run {
            mutableListOf<AnamnesisSelectionListPresentation>().apply {
                // The options of every kept question are flattened into one list, in question
                // order.
                this@run.forEach { question ->
                    addAll(question.options?.map { coding ->
                        question.inline.run {
                            // only inline codings with a version become nested presentations
                            if (!this || coding.version == null)
                                createSelectablePresentation(
                                    question.linkId,
                                    coding.display ?: "",
                                    false
                                )
                            else
                                createNestedPresentation(
                                    questions,
                                    coding.display ?: "",
                                    coding.version ?: ""
                                )

                        }
                    } ?: listOf())
                }
            }
        } ?: kotlin.run {
            // Null questions give an empty list.
            listOf()
        }
    }

    /**
     * Rebuilds the rows after an item is added. Nested items are selected only when their title
     * equals nestedSelectedItem, so a null value clears every nested selection. Free-text answers
     * for the id of the first non-nested row are appended after all rows.
     */
    fun addItemToPresentations(
        presentations: List<AnamnesisSelectionListPresentation>,
        answers: List<Answer>,
        nestedSelectedItem: String? = null
    ): List<AnamnesisSelectionListPresentation> =
        presentations.map {
            when (it) {
                is AnamnesisSelectionListPresentation.SelectablePresentation -> {
                    // Plain rows keep their current state, and answers are not checked for them
                    // here.
                    it.copy()
                }
                is AnamnesisSelectionListPresentation.NestedPresentation -> {
                    // Every item of a nested row must be a SelectablePresentation, or the cast
                    // throws; free-text answers for the nested id follow its option items.
                    it.copy(items = it.items.map { presentation ->
                        (presentation as AnamnesisSelectionListPresentation.SelectablePresentation).copy(isSelected = presentation.title == nestedSelectedItem)
                    } + createPresentationsFromAnswers(it.id, answers))
                }
            }
        } + (presentations.filter { presentation -> presentation !is AnamnesisSelectionListPresentation.NestedPresentation }
            .firstOrNull()?.let { presentation ->
                createPresentationsFromAnswers(presentation.id, answers)
            } ?: listOf())


    /**
     * Marks a row as selected when an answer with the row's id shows its title, reading the
     * display of the first valueCoding and otherwise valueString. Free-text answers are appended
     * in the same way as in addItemToPresentations.
     */
    fun answersToPresentations(
        presentations: List<AnamnesisSelectionListPresentation>,
        answers: List<Answer>,
    ): List<AnamnesisSelectionListPresentation> = presentations.map { presentation ->
        when (presentation) {
            is AnamnesisSelectionListPresentation.SelectablePresentation -> {
                val answerDisplays = getAnswerDisplays(answers, presentation.id)
                // For an answer with linkId A whose first coding displays "Yes", the row (A,
                // "Yes") is selected and the row (A, "No") is not.
                presentation.copy(isSelected = answerDisplays.contains(presentation.title))
            }
            is AnamnesisSelectionListPresentation.NestedPresentation -> {
                // A nested row's id is the coding version, so its answers are the ones stored
                // under the child question's linkId.
                val answerDisplays = getAnswerDisplays(answers, presentation.id)
                presentation.copy(items = presentation.items.map {
                    (it as AnamnesisSelectionListPresentation.SelectablePresentation).copy(isSelected = answerDisplays.contains(it.title))
                } + createPresentationsFromAnswers(presentation.id, answers))
            }
        }
    } + (presentations.filter { it !is AnamnesisSelectionListPresentation.NestedPresentation }
        .firstOrNull()?.let { presentation -> createPresentationsFromAnswers(presentation.id, answers) } ?: listOf())

    private fun createSelectablePresentation(
        linkId: String,
        title: String,
        isAddItem: Boolean
    ): AnamnesisSelectionListPresentation.SelectablePresentation =
        AnamnesisSelectionListPresentation.SelectablePresentation(linkId, title, isAddItem = isAddItem)

    /**
     * The version serves as the child question's linkId, so toPresentations is called again with
     * it, and nesting goes as deep as the chain of versions.
     */
    private fun createNestedPresentation(
        questions: List<Question>,
        title: String,
        version: String
    ) =
        AnamnesisSelectionListPresentation.NestedPresentation(
            version,
            title,
            items = toPresentations(questions, version)
        )

    /**
     * Only answer values with a valueString become rows, and coded values are skipped, so these
     * rows stand for typed-in entries.
     */
    private fun createPresentationsFromAnswers(
        id: String,
        answers: List<Answer>
    ): List<AnamnesisSelectionListPresentation> =
        answers.filter { it.linkId == id }.flatMap { answer ->
            answer.answerValues?.filter {
                it.valueString != null
            }?.map {
                // Both boolean arguments are true here, unlike the false isAddItem given to option
                // rows.
                AnamnesisSelectionListPresentation.SelectablePresentation(
                    answer.linkId,
                    it.valueString ?: "",
                    true,
                    true
                )
            } ?: listOf()
        }

    /**
     * An answer value with neither a coding display nor a string yields "", which matches only
     * rows with an empty title.
     */
    private fun getAnswerDisplays(
        answers: List<Answer>,
        presentationId: String
    ): List<String> = answers.filter { ans ->
        ans.linkId == presentationId
    }.flatMap { ans ->
        ans.answerValues ?: listOf()
    }.map { ansValue ->
        ansValue.valueCoding?.firstOrNull()?.display ?: ansValue.valueString ?: ""
    }
}

/*
 * Turns one questionnaire section and its answers into a titled list of label/value rows for the
 * PDF. toPresentation either emits a single "-" row when there are no answers, or walks the forms
 * in order and hands each form's questions and answers to handleQuestions. handleQuestions labels
 * each question through buildLabel and appends rows through addProperty into one shared mutable
 * list, so row order follows form order, then question order, then answer-value order. In a
 * multi-form section the first form gets a synthetic yes answer, and later forms are labelled with
 * the overview form's title.
 */
package com.ibm.health.ega.ui.anamnesis.pdf.presentation

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.Form
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection

class AnamnesisPdfPresentationMapper {

    fun toPresentation(
        section: QuestionnaireSection,
        answers: List<Answer>,
        yesString: String
    ): AnamnesisPdfPresentation {
        // Shared accumulator filled by handleQuestions; a read-only copy is returned at the end.
        val props = mutableListOf<AnamnesisProperty>()
        if (answers.isEmpty()) {
            // no answers given: a single placeholder entry is shown,
            // labelled with the first form title when there are several forms
            props.add(
                AnamnesisProperty(
                    label = if (section.forms.size > 1) section.forms.first().title else null,
                    content = AnswerValue(valueString = "-"),
                    additionalText = null to null
                )
            )
        } else {
            var overviewFormTitle: String? = null
            // The title of the form marked overview, wherever it stands; null when none is.
            section.forms.forEach {
                // If several forms are marked overview, the last one wins.
                if (it.overview == true) overviewFormTitle = it.title
            }
            // Forms whose questions list is null add no rows.
            section.forms.forEachIndexed { formIdx, form ->
                form.questions?.let { questions ->
                    val formAnswers = if (section.forms.size > 1 && formIdx == 0) {
                        // For the first form of a multi-form section, the real answers are
                        // replaced by one yesString answer for its first question; e.g. with three
                        // forms, form 0 shows yes while forms 1 and 2 look up the section answers.
                        listOf(
                            Answer(
                                linkId = questions.first().linkId?.let { it } ?: "",
                                answerValues = listOf(
                                    AnswerValue(
                                        valueString = yesString
                                    )
                                )
                            )
                        )
                    } else {
                        answers
                    }
                    // formTitle receives the overview title, not this form's own title.
                    handleQuestions(
                        item = Pair(questions, formAnswers),
                        props = props,
                        form = form,
                        formsSize = section.forms.size,
                        currentFormIndex = formIdx,
                        formTitle = overviewFormTitle
                    )
                }
            }
        }
        // A null section title falls back to an empty string.
        return AnamnesisPdfPresentation(section.title ?: "", props.toList())
    }

    /**
     * Add items for the answers
     */
    private fun handleQuestions(
        item: Pair<List<Question>, List<Answer>?>,
        props: MutableList<AnamnesisProperty>,
        form: Form,
        formsSize: Int,
        currentFormIndex: Int,
        formTitle: String?
    ) {
        // Each question yields at least one row: one per answer value, or one placeholder row when
        // no answer matches its linkId.
        item.first.forEachIndexed { questionIdx, question ->
            var questionLabel: String? =
                question.buildLabel(form, question, formsSize, currentFormIndex, formTitle, questionIdx)

            //Answer for the current question
            val answers = item.second?.firstOrNull { question.linkId == it.linkId }
            // The answer was picked as the first one with a matching linkId, so later duplicates
            // are ignored; a null answer list leaves answerValues null.
            val answerValues = answers?.answerValues

            //Add answers
            if (answerValues != null) {
                // Every value row carries the question's additional text and description pair.
                answerValues.forEachIndexed { index, answerValue ->
                    // with an overview title only the first value keeps the label
                    if (!formTitle.isNullOrEmpty() && index > 0) {
                        // questionLabel is a var, so once cleared it stays null for the remaining
                        // values of this question.
                        questionLabel = null
                    }
                    addProperty(
                        props, questionLabel, answerValue, Pair(
                            question.additionalElementText,
                            question.additionalElementDescription
                        )
                    )
                }
            } else {
                // A placeholder row has no additional text; its value is null for an unlabelled
                // question and "-" otherwise.
                addProperty(props, questionLabel, AnswerValue(valueString = placeholderFor(questionLabel)), Pair(null, null))
            }
        }
    }

    /**
     * Uses the form title for untitled inline questions or for questions with both additional
     * fields, otherwise the question title. In later forms of a multi-form section only question 0
     * is labelled, unless it is a date question, and it takes the overview title; e.g. with three
     * forms, form 2 question 0 of type text gets overviewTitle and question 1 gets null. Called as
     * question.buildLabel(..., question, ...), so the receiver and the question parameter are the
     * same object.
     */
    private fun Question.buildLabel(
        form: Form,
        question: Question,
        formsSize: Int,
        formIndex: Int,
        overviewTitle: String?,
        questionIndex: Int
    ): String? {
        // If there is no question title
        // Take the form title instead
        val label = if ((title == null && inline) ||
            (additionalElementText != null && additionalElementDescription != null)
        ) {
            form.title
        } else {
            question.title
        }
        // later forms of a multi-form section are labelled with the overview title
        val formLabel = if (formsSize <= 1 || formIndex <= 0) label else overviewTitle
        // and only their first question is labelled, date questions never
        return if (formsSize > 1 && formIndex > 0 && (questionIndex > 0 || type == QuestionType.DATE)) {
            null
        } else {
            formLabel
        }
    }

    /**
     * Returns null for null or empty labels, "-" otherwise.
     */
    private fun placeholderFor(title: String?): String? = if (title.isNullOrEmpty()) null else "-"

    /**
     * Rows end up in the list in call order.
     */
    private fun addProperty(
        props: MutableList<AnamnesisProperty>,
        label: String?,
        content: AnswerValue,
        additionalText: Pair<String?, String?>
    ) {
        props.add(
            AnamnesisProperty(
                label = label,
                content = content,
                additionalText = additionalText
            )
        )
    }

    /**
     * One output row: optional label, the answer value, and the question's additional text and
     * description.
     */
    data class AnamnesisProperty(
        val label: String?,
        val content: AnswerValue,
        val additionalText: Pair<String?, String?>
    )

    companion object
}

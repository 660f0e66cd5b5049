/*
 * Binds questionnaire sections into RecyclerView rows in three shapes: a section header with an
 * expand arrow, a list of question and answer rows, and a list of answer-value labels that can be
 * deleted. Each content holder clears its container on every bind. It then either shows the shared
 * empty view, when shouldShowEmptyView holds, or fills rows from the section's forms and the
 * presentation's answers. Edit and delete actions arrive as constructor callbacks and are called
 * with the section, or with the answer and value. Helpers on the sealed base read the holder's
 * view for context and resources.
 */
package com.ibm.health.ega.ui.anamnesis.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.Form
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentation
import com.ibm.health.ega.ui.anamnesis.display
import com.ibm.health.ui.HuiEgaAttachmentAddButton
import com.ibm.health.ui.HuiInfoBlock
import com.ibm.health.ui.HuiLabelContainer
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.util.toDayMonthYearDate

sealed class AnamnesisDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each subclass supplies this through its constructor, and the base helpers below use it for
     * context, resources and view lookups.
     */
    abstract val view: View

    abstract fun bind(detailPresentation: AnamnesisDetailPresentation, isExpanded: Boolean = false)

    class GroupViewHolder(override val view: View) : AnamnesisDetailViewHolder(view) {

        override fun bind(detailPresentation: AnamnesisDetailPresentation, isExpanded: Boolean) {
            view.findViewById<TextView>(R.id.ega_anamnesis_question_group_header).apply {
                text = detailPresentation.section.title
                // The four arguments are start, top, end and bottom drawable resources, where 0
                // means none, so only the end arrow changes: up when expanded, down otherwise.
                setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, if (isExpanded) R.drawable.ega_field_arrow_up_blue else R.drawable.ega_field_arrow_down_blue, 0
                )
            }
        }
    }

    class SingleAnswerValueViewHolder(
        override val view: View,
        private val onEditClickListener: (QuestionnaireSection) -> Unit
    ) : AnamnesisDetailViewHolder(view) {

        override fun bind(detailPresentation: AnamnesisDetailPresentation, isExpanded: Boolean) {
            // Holders are recycled, so rows added by an earlier bind must be removed, or they
            // would pile up across binds.
            view.findViewById<LinearLayout>(R.id.ega_anamnesis_question_single_answer_value_container).removeAllViews()

            // Both branches set the visibility of the empty root and the edit link on every bind,
            // because a recycled holder may still carry the other branch's state.
            if (shouldShowEmptyView(detailPresentation)) {
                showEmptyView(view, detailPresentation, onEditClickListener)
                view.findViewById<TextView>(R.id.ega_anamnesis_question_single_answer_value_edit).visibility = View.GONE
            } else {
                view.findViewById<LinearLayout>(R.id.ega_anamnesis_question_group_empty_root).visibility = View.GONE
                with(view.findViewById<TextView>(R.id.ega_anamnesis_question_single_answer_value_edit)) {
                    visibility = View.VISIBLE
                    setOnClickListener { onEditClickListener(detailPresentation.section) }
                }
                // A form whose questions list is null adds no rows.
                detailPresentation.section.forms.forEach { form ->
                    form.questions?.forEach { question ->
                        addQuestionRow(question, detailPresentation)
                    }
                }
            }
        }

        /**
         * Uses the first answer whose linkId equals the question's linkId and that answer's first
         * value. The row is added only when both exist, but the container is made visible either
         * way.
         */
        private fun addQuestionRow(question: Question, detailPresentation: AnamnesisDetailPresentation) {
            EgaDetailViewTextRow(view.context).apply {
                detailPresentation.answers
                    .find { it.linkId == question.linkId }?.answerValues?.firstOrNull()?.let {
                        setValueOrHide(it.display())
                        setTitleOrHide(question.title)
                        view.findViewById<LinearLayout>(R.id.ega_anamnesis_question_single_answer_value_container).addView(
                            this,
                            getLayoutParams(marginTop = R.dimen.ega_grid_three)
                        )
                    }
                view.findViewById<LinearLayout>(R.id.ega_anamnesis_question_single_answer_value_container).visibility =
                    View.VISIBLE
            }
        }
    }

    class MultipleAnswerValuesViewHolder(
        override val view: View,
        private val onDeleteClickListener: (Answer, AnswerValue) -> Unit,
        private val onEditClickListener: (QuestionnaireSection) -> Unit
    ) : AnamnesisDetailViewHolder(view) {

        // Inflating with attachToRoot true returns the parent itself, so questionContainer is
        // this holder's view. The cast requires the item view to be a ViewGroup. The container is
        // inflated once per holder.
        private val questionContainer: View by lazy { inflateQuestionContainer(view as ViewGroup) }

        override fun bind(detailPresentation: AnamnesisDetailPresentation, isExpanded: Boolean) {

            questionContainer.findViewById<LinearLayout>(R.id.ega_anamnesis_question_multiple_answer_values_container)
                .removeAllViews()

            // A null or empty additionalWarningText hides the info block, so stale text from a
            // recycled holder never shows.
            if (detailPresentation.hasWarningText) {
                questionContainer.findViewById<HuiInfoBlock>(R.id.ega_section_warning_text)
                    .setTextOrHide(detailPresentation.section.additionalWarningText)
                questionContainer.findViewById<HuiInfoBlock>(R.id.ega_section_warning_text).visibility = View.VISIBLE
            } else {
                questionContainer.findViewById<HuiInfoBlock>(R.id.ega_section_warning_text).visibility = View.GONE
            }
            if (shouldShowEmptyView(detailPresentation)) {
                showEmptyView(view, detailPresentation, onEditClickListener)
            } else {
                view.findViewById<LinearLayout>(R.id.ega_anamnesis_question_group_empty_root).visibility = View.GONE
                with(view.findViewById<HuiEgaAttachmentAddButton>(R.id.ega_anamnesis_question_multiple_answer_values_container_add_button)) {
                    visibility = View.VISIBLE
                    setOnClickListener { onEditClickListener(detailPresentation.section) }
                }
                detailPresentation.section.forms.forEach { form ->
                    addAnswerValues(form, detailPresentation.answers, view)
                }
            }
        }

        private val AnamnesisDetailPresentation.hasWarningText: Boolean
            get() = !section.additionalWarningText.isNullOrEmpty()

        private fun addAnswerValues(form: Form, answers: List<Answer>, container: View) {
            // A prefix match, so a form with linkId "2" collects answers such as "2.1" and "2.3".
            val onlyFormValues = answers.filter { it.linkId.startsWith(form.linkId) }
            // Turning the values into a set shows values that compare equal only once, even when
            // they come from several answers.
            val allValues = onlyFormValues.flatMap { value -> value.answerValues ?: emptyList() }.toMutableSet()

            allValues.forEach { answerValue ->
                val layoutParams = getLayoutParams(null, R.dimen.ega_grid_four_half)
                // A coded value that has a date shows its first coding's display. A string value
                // that has a date shows the string. Anything else uses display(). For example, a
                // coding "Asthma" dated 2020-03-01 gets the title "Asthma" and a formatted date as
                // its value.
                val displayAnswer = when {
                    answerValue.valueCoding?.firstOrNull()?.display != null && answerValue.valueDate != null -> {
                        answerValue.valueCoding?.firstOrNull()?.display
                    }
                    answerValue.valueString != null && answerValue.valueDate != null -> {
                        answerValue.valueString
                    }
                    else -> answerValue.display()
                }
                val valueContainer = createValueContainer(
                    view.context,
                    displayAnswer,
                    answerValue.valueDate?.toDayMonthYearDate()
                )
                // Searches the full answers list, not just onlyFormValues, and takes the first
                // answer holding an equal value. If none is found, the label gets no delete
                // action.
                answers.find { it.answerValues.orEmpty().contains(answerValue) }?.let { answer ->
                    valueContainer.setIconAction { onDeleteClickListener(answer, answerValue) }
                }
                // Labels go into the container found under the container parameter, which the
                // caller passes as the holder's view.
                container.findViewById<LinearLayout>(R.id.ega_anamnesis_question_multiple_answer_values_container).addView(
                    valueContainer,
                    layoutParams
                )
            }
        }

        /**
         * The title carries the answer text and the value carries the formatted date. A null for
         * either becomes an empty string, and the delete icon is always set.
         */
        private fun createValueContainer(context: Context, title: String?, value: String?): HuiLabelContainer =
            HuiLabelContainer(context).apply {
                this.title = title.orEmpty()
                icon = ContextCompat.getDrawable(context, R.drawable.ega_common_delete)
                this.value = value.orEmpty()
            }
    }

    /**
     * Both margins are dimension resource ids, converted to whole pixels by truncation. A null
     * marginStart gives 0, so getLayoutParams(null, R.dimen.ega_grid_four_half) yields a start
     * margin of 0 and that dimension as the top margin.
     */
    fun getLayoutParams(
        marginStart: Int? = null,
        marginTop: Int
    ) = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).also {
        it.setMargins(
            marginStart?.let { view.context.resources.getDimension(it).toInt() } ?: 0,
            view.context.resources.getDimension(marginTop).toInt(),
            0,
            0
        )
    }

    /**
     * True if every answer of the presentation counts as unanswered
     */
    fun shouldShowEmptyView(detailPresentation: AnamnesisDetailPresentation) =
        detailPresentation.answers.filter { answer ->
            answer.answerValues.isNullOrEmpty() || answer.answerValues.orEmpty().all { it.valueBoolean == false }
        }.size == detailPresentation.answers.size

    /**
     * Only shows the empty root and wires its add button to the edit callback. Hiding the root is
     * done by the callers' non-empty branches.
     */
    internal fun showEmptyView(
        parent: View,
        detailPresentation: AnamnesisDetailPresentation,
        onEditClickListener: (QuestionnaireSection) -> Unit
    ) {
        parent.findViewById<LinearLayout>(R.id.ega_anamnesis_question_group_empty_root).visibility = View.VISIBLE
        parent.findViewById<HuiEgaAttachmentAddButton>(R.id.ega_anamnesis_question_group_empty_add_button).setOnClickListener {
            onEditClickListener(detailPresentation.section)
        }
    }

    /**
     * The inflater comes from the view's context, and the layout is attached to parent
     * immediately.
     */
    fun inflateQuestionContainer(parent: ViewGroup) =
        (view.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.ega_anamnesis_question_multiple_answer_values_container, parent, true)

}

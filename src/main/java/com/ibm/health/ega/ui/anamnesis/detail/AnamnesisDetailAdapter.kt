/*
 * Adapts anamnesis presentations to an expandable list in which each group is a questionnaire
 * section with exactly one child, that section's presentation. displayAnamnesisPresentation
 * replaces the ordered section list and the section-to-presentation map, then notifies the list
 * view. Group header views are reused through the view tag. Child views are inflated fresh on
 * every call, using a single-answer or multiple-answer layout depending on the presentation. Edit
 * and delete clicks travel through the view holders to the constructor callbacks.
 */
package com.ibm.health.ega.ui.anamnesis.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentation

internal class AnamnesisDetailAdapter(
    private val onDeleteClickListener: (Answer, AnswerValue) -> Unit,
    private val onEditClickListener: (QuestionnaireSection) -> Unit,
    context: Context
) : BaseExpandableListAdapter() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * These two fields must stay in step: every section in this list has to be a key in the map,
     * or getChild throws.
     */
    private var sections = listOf<QuestionnaireSection>()
    private var presentationsBySection = mapOf<QuestionnaireSection, AnamnesisDetailPresentation>()

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The child position is ignored, since each group holds only one child.
        val presentation = getChild(listPosition, expandedListPosition)

        // convertView is not reused here, so a new view is inflated on each call and the layout
        // always matches the presentation.
        val viewHolder = createViewHolder(presentation, parent)
        viewHolder.bind(presentation)
        return viewHolder.itemView
    }

    private fun createViewHolder(
        presentation: AnamnesisDetailPresentation,
        parent: ViewGroup
    ): AnamnesisDetailViewHolder {
        // A presentation without more forms gets the single-answer layout with only an edit
        // callback; otherwise it gets the multiple-answer container, which also takes the delete
        // callback.
        return if (presentation.containsMoreForms().not()) {
            AnamnesisDetailViewHolder.SingleAnswerValueViewHolder(
                inflater.inflate(
                    R.layout.ega_anamnesis_question_single_answer_value,
                    parent,
                    false
                ),
                onEditClickListener
            )
        } else {
            AnamnesisDetailViewHolder.MultipleAnswerValuesViewHolder(
                inflater.inflate(
                    R.layout.ega_anamnesis_question_multiple_answer_values_container,
                    parent,
                    false
                ),
                onDeleteClickListener,
                onEditClickListener
            )
        }
    }

    override fun getGroupCount() = sections.size

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val section = getGroup(listPosition)

        val viewHolder = if (convertView == null) {
            AnamnesisDetailViewHolder.GroupViewHolder(
                inflater.inflate(
                    R.layout.ega_anamnesis_question_group_header,
                    parent,
                    false
                )
            )
        } else {
            // This relies on the tag having been set when this method created the view.
            convertView.tag as AnamnesisDetailViewHolder
        }

        viewHolder.itemView.tag = viewHolder
        viewHolder.bind(
            AnamnesisDetailPresentation(section, emptyList()),
            isExpanded
        )
        return viewHolder.itemView
    }

    override fun getChild(listPosition: Int, expandedListPosition: Int): AnamnesisDetailPresentation {
        // getValue throws NoSuchElementException when the section has no entry in the map.
        return presentationsBySection.getValue(sections[listPosition])
    }

    override fun getGroup(listPosition: Int) = sections[listPosition]

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Ids are positional, which matches hasStableIds returning false.
        return expandedListPosition.toLong()
    }

    override fun getChildrenCount(listPosition: Int): Int {
        return 1
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    fun displayAnamnesisPresentation(items: List<AnamnesisDetailPresentation>) {
        sections = items.map { it.section }
        // The key works out to each item's own section. If two items share a section, associateBy
        // keeps the last one; for example, items [A(s1), B(s1)] give sections [s1, s1] and the map
        // {s1: B}, so both groups show B. indexOf also makes this loop quadratic in the number of
        // items.
        presentationsBySection = items.associateBy {
            sections[items.indexOf(it)]
        }
        notifyDataSetChanged()
    }
}

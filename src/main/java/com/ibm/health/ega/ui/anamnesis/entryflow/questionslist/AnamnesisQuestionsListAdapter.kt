/*
 * Shows a list of question presentations, giving each kind its own row layout and view holder, and
 * passes user actions on rows to the five callbacks supplied at construction. The layout resource
 * id serves as the view type, so getItemViewType and onCreateViewHolder have to stay in step:
 * every layout returned by getLayoutForItem needs a matching branch. displayList swaps in a whole
 * new list and redraws it. updateItemValue changes one text item in place and does not trigger a
 * redraw.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.inflate

class AnamnesisQuestionsListAdapter(
    private val onDateItemClickListener: (AnamnesisQuestionsListPresentation.DateItemPresentation) -> Unit,
    private val singleChoiceItemListener: (AnamnesisQuestionsListPresentation) -> Unit,
    private val singleChoiceClearItemListener: (AnamnesisQuestionsListPresentation) -> Unit,
    private val onTextChangedListener: (AnamnesisQuestionsListPresentation) -> Unit,
    private val onOptionPickerSelectionChangedListener: (AnamnesisQuestionsListPresentation) -> Unit
) : RecyclerView.Adapter<AnamnesisQuestionsListViewHolder>() {

    /**
     * Replaced wholesale by displayList and starts empty, so getItemCount returns 0 until the
     * first call.
     */
    private var items = emptyList<AnamnesisQuestionsListPresentation>()

    fun displayList(items: List<AnamnesisQuestionsListPresentation>) {
        this.items = items
        // No diffing is done, so every visible row is rebound after each call.
        notifyDataSetChanged()
    }

    // The layout resource doubles as the view type; unknown items map to -1.
    private fun AnamnesisQuestionsListPresentation.getLayoutForItem() = when (this) {
        is AnamnesisQuestionsListPresentation.StringItemPresentation -> R.layout.ega_anamnesis_input_row
        is AnamnesisQuestionsListPresentation.SingleChoiceItemPresentation -> R.layout.ega_anamnesis_selection_row
        is AnamnesisQuestionsListPresentation.DateItemPresentation -> R.layout.ega_anamnesis_input_date_row
        is AnamnesisQuestionsListPresentation.OptionPickerItemPresentation -> R.layout.ega_anamnesis_option_picker_row
        is AnamnesisQuestionsListPresentation.Unknown -> -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnamnesisQuestionsListViewHolder {
        // viewType comes from getLayoutForItem, so it is a layout id and can be inflated directly.
        val view = parent.inflate(viewType)
        return when {
            viewType == R.layout.ega_anamnesis_input_row -> AnamnesisQuestionsListViewHolder.InputItemViewHolder(
                view, onTextChangedListener
            )
            viewType == R.layout.ega_anamnesis_selection_row -> AnamnesisQuestionsListViewHolder.SingleChoiceItemViewHolder(
                view, singleChoiceItemListener, singleChoiceClearItemListener
            )
            viewType == R.layout.ega_anamnesis_input_date_row -> AnamnesisQuestionsListViewHolder.DateItemViewHolder(
                view, onDateItemClickListener
            )
            viewType == R.layout.ega_anamnesis_option_picker_row -> AnamnesisQuestionsListViewHolder.OptionPickerItemViewHolder(
                view, onOptionPickerSelectionChangedListener
            )
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: AnamnesisQuestionsListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * For example, a DateItemPresentation at position 3 yields ega_anamnesis_input_date_row, which
     * onCreateViewHolder turns into a DateItemViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].getLayoutForItem()

    override fun getItemCount(): Int = items.size

    /**
     * Only the first item with a matching id is touched, and only if it is a
     * StringItemPresentation. When nothing matches, or the match is another kind of item, nothing
     * changes. There is no notify call, so rows already on screen are not rebound by this method.
     */
    fun updateItemValue(presentation: AnamnesisQuestionsListPresentation.StringItemPresentation) {
        val item = items.firstOrNull { it.id == presentation.id } as? AnamnesisQuestionsListPresentation.StringItemPresentation
        if (item != null) {
            item.value = presentation.value
            // The changed object is written back at its own index into a fresh copy, so the list
            // passed to displayList is never modified.
            items = items.toMutableList().also { mutableList -> mutableList[items.indexOf(item)] = item }.toList()
        }
    }
}

/*
 * Binds the two row kinds of the selection list: a checkable picker row for a plain item and a
 * counter row for a group of nested items. Each holder gets its callbacks from the adapter when it
 * is created, and gets the item plus the adapter's full list at bind. Picker clicks either pass
 * the item and its position to the caller for single choice, or toggle the item in place and
 * redraw its row for multi choice. Counter clicks pass the group to the caller.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ui.HuiCounterListPicker
import com.ibm.health.ui.HuiFsListPicker

sealed class AnamnesisSelectionListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(
        vm: AnamnesisSelectionListPresentation,
        items: List<AnamnesisSelectionListPresentation>
    )

    class PickerViewHolder(
        listPickerView: View,
        private val selectionListType: AnamnesisSelectionListType,
        private val notifyItemChangedListener: (Int) -> Unit,
        private val primaryItemClickListener: ((AnamnesisSelectionListPresentation, Int) -> Unit)?
    ) :
        AnamnesisSelectionListViewHolder(listPickerView) {

        // Single choice leaves isSelected as it is and reports adapterPosition; multi choice flips
        // the flag first, so the redraw requested through notifyItemChangedListener rebinds the
        // row with the new checked state.
        private fun onItemClicked(
            presentation: AnamnesisSelectionListPresentation,
            items: List<AnamnesisSelectionListPresentation>,
            view: View
        ) = when (selectionListType) {
            AnamnesisSelectionListType.SINGLE_CHOICE -> {
                primaryItemClickListener?.invoke(presentation, adapterPosition)
            }
            // Toggles the item in place, then redraws the row that holds this same item.
            AnamnesisSelectionListType.MULTI_CHOICE -> {
                presentation.updateIsSelected()
                // Matches by reference rather than equals, since the flip has just changed the
                // data-class equality of presentation.
                items.indexOfFirst {
                    it === presentation
                }.also {
                    notifyItemChangedListener(it)
                }
            }
            else -> Unit
        }

        override fun bind(
            presentation: AnamnesisSelectionListPresentation,
            items: List<AnamnesisSelectionListPresentation>,
        ) {
            val listPicker = itemView as HuiFsListPicker
            listPicker.title = presentation.title
            presentation.isSelected = presentation.isSelected
            listPicker.isChecked = presentation.isSelected
            // The listener captures this bind's presentation and list, so a recycled holder acts
            // on whichever item was bound last.
            listPicker.setOnClickListener { view: View ->
                onItemClicked(presentation, items, view)
            }
        }
    }

    class ListCounterViewHolder(
        private val counterView: View,
        private val nestedItemClickListener: ((AnamnesisSelectionListPresentation) -> Unit)?,
    ) :
        AnamnesisSelectionListViewHolder(counterView) {

        private fun onCounterClicked(
            presentation: AnamnesisSelectionListPresentation.NestedPresentation,
            view: View,
        ) = nestedItemClickListener?.invoke(presentation)

        override fun bind(
            vm: AnamnesisSelectionListPresentation,
            items: List<AnamnesisSelectionListPresentation>
        ) {
            val presentationItem = vm as AnamnesisSelectionListPresentation.NestedPresentation
            val listCounterPicker = counterView as HuiCounterListPicker
            listCounterPicker.title = presentationItem.title
            listCounterPicker.counter = countSelected(presentationItem)
            listCounterPicker.setOnClickListener { view -> onCounterClicked(presentationItem, view) }
        }

        /**
         * Every nested item must be a SelectablePresentation or the cast throws; zero selected
         * gives an empty label, and three selected gives "3".
         */
        private fun countSelected(
            presentationItem: AnamnesisSelectionListPresentation.NestedPresentation
        ): String {
            return presentationItem
                .items
                .map { it as AnamnesisSelectionListPresentation.SelectablePresentation }
                .count { item -> item.isSelected }
                .takeIf { counter -> counter != 0 }
                ?.toString()
                ?: ""
        }
    }
}

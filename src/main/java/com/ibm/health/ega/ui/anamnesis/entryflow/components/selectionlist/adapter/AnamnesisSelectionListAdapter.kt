/*
 * Feeds a RecyclerView from a flat list of presentation items and uses each item's subtype to pick
 * a row layout id, which also serves as the view type. displayList replaces the list and redraws
 * every row. Holders get that same list on bind, and multi-choice holders toggle items in place
 * and then redraw one row through a callback. getSelectedItems reads the changed items back, one
 * nesting level deep.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ui.util.inflate

class AnamnesisSelectionListAdapter(
    private val selectionListType: AnamnesisSelectionListType,
    private val nestedItemClickListener: ((AnamnesisSelectionListPresentation) -> Unit)? = null,
    private val primaryItemClickListener: ((AnamnesisSelectionListPresentation, Int) -> Unit)? = null
) :

    RecyclerView.Adapter<AnamnesisSelectionListViewHolder>() {

    /**
     * Replaced as a whole by displayList; holders get this same reference in bind and change its
     * elements, so selection state lives in these objects.
     */
    private var items: List<AnamnesisSelectionListPresentation> = emptyList()

    /**
     * The layout resource id is the view type, so onCreateViewHolder inflates it directly and
     * needs a branch for every id returned here.
     */
    private fun getRowLayoutRes(item: AnamnesisSelectionListPresentation) = when (item) {
        is AnamnesisSelectionListPresentation.SelectablePresentation -> R.layout.ega_common_list_row
        is AnamnesisSelectionListPresentation.NestedPresentation -> R.layout.ega_counter_list_row
    }

    fun displayList(vm: List<AnamnesisSelectionListPresentation>) {
        items = vm
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int =
        items.size

    override fun getItemViewType(position: Int): Int {
        return getRowLayoutRes(items[position])
    }

    /**
     * Walks the top level and one nested level in list order, adding a selected parent before its
     * children; for [A selected, N(B, C selected)] it returns [A, C].
     */
    fun getSelectedItems(): List<AnamnesisSelectionListPresentation> {
        val result = mutableListOf<AnamnesisSelectionListPresentation>()
        items.forEach { item ->
            if (item.isSelected) result.add(item)
            if (item is AnamnesisSelectionListPresentation.NestedPresentation) {
                item.items.forEach { nestedItem ->
                    if (nestedItem.isSelected) result.add(nestedItem)
                }
            }
        }
        return result.toList()
    }

    fun updateItem(updatedItem: AnamnesisSelectionListPresentation) {
        // indexOf uses data-class equality, which includes isSelected, so it finds the first item
        // equal to updatedItem's current state.
        notifyItemChanged(items.indexOf(updatedItem))
    }

    override fun onBindViewHolder(holder: AnamnesisSelectionListViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnamnesisSelectionListViewHolder {
        val view = parent.inflate(viewType)
        return when (viewType) {
            R.layout.ega_common_list_row -> {
                AnamnesisSelectionListViewHolder.PickerViewHolder(
                    view,
                    selectionListType,
                    { position -> notifyItemChanged(position) },
                    primaryItemClickListener
                )
            }
            R.layout.ega_counter_list_row -> {
                AnamnesisSelectionListViewHolder.ListCounterViewHolder(view, nestedItemClickListener)
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }
}

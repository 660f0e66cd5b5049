/*
 * Shows EgaListItemPresentation rows in a RecyclerView and, in multiple selection mode, tracks
 * which rows are checked by position. updateList seeds the selection from each item's isSelected
 * flag and applies a DiffUtil result. A click goes through the holder, which first toggles the
 * position in the adapter and then hands the item to clickListener. Selection is keyed by index,
 * so getSelections maps the stored positions back onto the current items list.
 */
package com.ibm.health.ega.ui.common.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.inflate

/**
 * Adapter for the [EgaListFragment] recycler view.
 * @param clickListener Provides the [EgaListItemPresentation] that should be propagated when a click occurs on the recycler.
 * */
class EgaListAdapter<T : EgaListItemPresentation>(
    private val multipleSelection: Boolean,
    private val clickListener: (T) -> Unit
) :
    RecyclerView.Adapter<EgaListAdapter.ViewHolder<T>>() {

    /**
     * Replaced as a whole by updateList and never changed in place.
     */
    private var items: List<T> = emptyList()
    /**
     * Holds indices into items, not ids, so they match the right rows only while items keeps its
     * order.
     */
    private val selectedPositions = mutableSetOf<Int>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        holder.bind(items[position], isSelected(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> =
        ViewHolder(
            parent.inflate(R.layout.ega_hui_list_row),
            multipleSelection,
            clickListener,
            ::toggleSelection
        )

    /**
     * Update the set of items and inform the adapter of which items differ via diff callback.
     * Also updates the [selectedPositions] set based on which items are selected.
     * */
    fun updateList(newList: List<T>) {
        // Earlier toggles are dropped, and the new list's isSelected flags become the whole
        // selection. Example: a new list [a(selected), b, c(selected)] gives {0, 2}.
        selectedPositions.clear()
        newList.forEachIndexed { index, item ->
            if (item.isSelected) {
                selectedPositions.add(index)
            }
        }
        // The diff is computed against the old list before items is swapped and dispatched after
        // it, so item counts match the new list when RecyclerView applies the changes.
        DiffUtil.calculateDiff(EgaListDiffCallback(items, newList)).let { diff ->
            items = newList
            diff.dispatchUpdatesTo(this)
        }
    }

    fun getSelections(): List<T> {
        // Results follow the order in which positions were added, since mutableSetOf keeps
        // insertion order, not list order.
        return selectedPositions.map { items[it] }
    }

    private fun toggleSelection(adapterPosition: Int) {
        if (isSelected(adapterPosition)) {
            selectedPositions.remove(adapterPosition)
        } else {
            selectedPositions.add(adapterPosition)
        }
        // Rebinds every row so the toggled checkmark is redrawn.
        notifyDataSetChanged()
    }

    /**
     * Without multiple selection this is always false, so no checkmark is drawn as selected.
     */
    private fun isSelected(position: Int) = multipleSelection && selectedPositions.contains(position)

    fun clearSelection() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    /**
     * Binds one row and forwards its clicks; the checkmark view is hidden entirely when multiple
     * selection is off.
     */
    class ViewHolder<T : EgaListItemPresentation>(
        rowLayout: View,
        isCheckmarkVisible: Boolean,
        private val clickListener: (T) -> Unit,
        private val adapterCallback: (Int) -> Unit
    ) : RecyclerView.ViewHolder(rowLayout), View.OnClickListener {
        /**
         * Set on each bind; onClick dereferences it with !!, so a click before the first bind
         * would throw.
         */
        private var item: T? = null
        private val titleView: TextView = itemView.findViewById(R.id.title) as TextView
        private val subtitleView: TextView = itemView.findViewById(R.id.subtitle) as TextView
        private val iconView: ImageView = itemView.findViewById(R.id.image) as ImageView
        private val checkmarkView: ImageView = itemView.findViewById(R.id.checkmark) as ImageView

        init {
            itemView.setOnClickListener(this)
            checkmarkView.visibility = if (isCheckmarkVisible) View.VISIBLE else View.GONE
        }

        fun bind(item: T, isSelected: Boolean) {
            this.item = item

            titleView.text = item.titleDisplayText

            item.subtitleDisplayText.let { text ->
                subtitleView.text = text
                // A blank subtitle collapses its view, so the title stands alone.
                subtitleView.visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
            }

            item.displayIconResId.let { icon ->
                iconView.setImageResource(icon ?: 0)
                iconView.visibility = if (icon != null && icon != 0) View.VISIBLE else View.GONE
            }

            checkmarkView.isSelected = isSelected
        }

        override fun onClick(view: View) {
            // The selection is toggled before the listener runs, so a listener that calls
            // getSelections already sees this click.
            adapterCallback(layoutPosition)
            clickListener(item!!)
        }
    }
}

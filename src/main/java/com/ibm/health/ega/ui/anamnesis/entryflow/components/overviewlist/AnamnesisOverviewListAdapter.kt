/*
 * Shows a list of overview rows in a RecyclerView, where each row is either a deletable entry or
 * an "add" row. The adapter keeps an immutable list that is replaced on each change and followed
 * by a full refresh. Each row's layout resource id doubles as its view type, which decides both
 * what gets inflated and which holder wraps it. Delete and add callbacks come in through the
 * constructor and are handed to the matching holders.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.inflate

class AnamnesisOverviewListAdapter(
        private val onDeleteItemListener: (clickEvent: ClickEvent) -> Unit,
        private val onItemAddListener: () -> Unit,
) : RecyclerView.Adapter<AnamnesisOverviewListViewHolder>() {

    /**
     * Carries the row's item together with its adapter position at the moment of the click.
     */
    data class ClickEvent(
            val item: AnamnesisOverviewListPresentation,
            val position: Int,
    )

    /**
     * Never mutated in place; `deleteItem` and `displayList` both swap in a new list.
     */
    private var items = listOf<AnamnesisOverviewListPresentation>()

    @LayoutRes
    private fun layoutFor(presentation: AnamnesisOverviewListPresentation): Int {
        /**
         * Because the presentation type is sealed, this `when` covers every case without an
         * `else`.
         */
        return when (presentation) {
            is AnamnesisOverviewListPresentation.DeleteItemPresentation ->
                R.layout.ega_delete_item_list_row
            is AnamnesisOverviewListPresentation.AddItemPresentation ->
                R.layout.ega_add_item_list_row
        }
    }

    fun deleteItem(item: AnamnesisOverviewListPresentation) {
        // `remove` drops only the first element equal to `item` under data-class equality. If two
        // rows are identical, one stays; if there is no match, the list is unchanged.
        items = items.toMutableList().also { it.remove(item) }.toList()
        notifyDataSetChanged()
    }

    fun displayList(items: List<AnamnesisOverviewListPresentation>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout id is used as the view type, so `onCreateViewHolder` receives the id it must
     * inflate.
     */
    override fun getItemViewType(position: Int): Int = layoutFor(items[position])

    override fun onBindViewHolder(holder: AnamnesisOverviewListViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnamnesisOverviewListViewHolder {
        val view = parent.inflate(viewType)

        return when (viewType) {
            R.layout.ega_delete_item_list_row ->
                AnamnesisOverviewListViewHolder.DeleteItemViewHolder(view, onDeleteItemListener)
            R.layout.ega_add_item_list_row ->
                AnamnesisOverviewListViewHolder.AddItemViewHolder(view, onItemAddListener)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }
}

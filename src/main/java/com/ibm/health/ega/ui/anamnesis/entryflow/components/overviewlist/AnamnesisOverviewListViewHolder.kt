/*
 * Binds the overview list's rows. One holder fills a label container with a title, a value and a
 * delete icon; the other fills a text row that triggers adding. Each holder casts its presentation
 * to the subtype it expects, so the adapter must pair each holder with the matching presentation
 * type, or binding throws.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.HuiLabelContainer

sealed class AnamnesisOverviewListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(presentation: AnamnesisOverviewListPresentation, position: Int)

    class DeleteItemViewHolder(
        deleteItemView: View,
        private val onDeleteItemListener: (AnamnesisOverviewListAdapter.ClickEvent) -> Unit
    ) : AnamnesisOverviewListViewHolder(deleteItemView) {

        // The position is captured when bound, so the click event carries the row's index at that
        // binding, not at the time of the click.
        override fun bind(presentation: AnamnesisOverviewListPresentation, position: Int) {
            (presentation as AnamnesisOverviewListPresentation.DeleteItemPresentation).let { deleteItem ->
                (itemView as HuiLabelContainer).apply {
                    title = deleteItem.title
                    // A null subTitle is shown as an empty value.
                    value = deleteItem.subTitle.orEmpty()
                    setIconAction {
                        onDeleteItemListener(
                            AnamnesisOverviewListAdapter.ClickEvent(
                                presentation,
                                position
                            )
                        )
                    }
                }
            }
        }
    }

    class AddItemViewHolder(
        addItemView: View,
        private val onItemAddListener: () -> Unit
    ) : AnamnesisOverviewListViewHolder(addItemView) {

        override fun bind(presentation: AnamnesisOverviewListPresentation, position: Int) {
            (presentation as AnamnesisOverviewListPresentation.AddItemPresentation).let { addItem ->
                (itemView as TextView).apply {
                    text = addItem.title
                    // The click's view argument is ignored; every click on the row simply calls
                    // the add listener.
                    setOnClickListener(::onAddClicked)
                }
            }
        }

        private fun onAddClicked(view: View) {
            onItemAddListener()
        }
    }
}

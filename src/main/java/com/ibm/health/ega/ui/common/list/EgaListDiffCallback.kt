/*
 * Lets DiffUtil compare two item lists: rows with the same id count as the same item, and full
 * equality decides whether a matched row must be rebound.
 */
package com.ibm.health.ega.ui.common.list

import androidx.recyclerview.widget.DiffUtil

class EgaListDiffCallback<T : EgaListItemPresentation>(
    private val oldItems: List<T>,
    private val newItems: List<T>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].id == newItems[newItemPosition].id
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}

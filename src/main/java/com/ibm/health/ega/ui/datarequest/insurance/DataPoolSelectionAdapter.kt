/*
 * Shows each data pool as a full-width switch row and reports user toggles to an optional listener
 * as a pool and checked-state pair. Assigning a new list diffs it against the old one, so only
 * changed rows are rebound. Each view holder keeps one checked-change listener that reads
 * whichever item it is currently bound to. bind detaches that listener while it syncs the switch,
 * so state set from the list is not reported back as a user toggle.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton

import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.list.EgaListDiffCallback
import com.ibm.health.ui.HuiFsSwitch

internal class DataPoolSelectionAdapter(
    private var listener: DataPoolSelectionChangedListener? = null
) : RecyclerView.Adapter<DataPoolSelectionAdapter.ViewHolder>() {

    var items: List<DataPoolPresentation> = emptyList()
        set(newItems) {
            // The diff has to be computed while field still holds the old list; assigning first
            // would compare the new list with itself and dispatch no changes.
            val result = DiffUtil.calculateDiff(EgaListDiffCallback(field, newItems))
            field = newItems
            // Updates are dispatched only after the field changes, so getItemCount already returns
            // the new size when RecyclerView applies them.
            result.dispatchUpdatesTo(this)
        }

    interface DataPoolSelectionChangedListener {
        fun onDataPoolSelectionChanged(dataPool: DataPool, isSelected: Boolean)
    }

    class ViewHolder(
        itemView: HuiFsSwitch,
        onSelectionChangedListener: (DataPool, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set by bind and read when the switch toggles, so a recycled holder reports the item it
         * currently shows.
         */
        lateinit var item: DataPoolPresentation

        /**
         * A single instance is kept so that bind can detach it and attach the same one again.
         */
        private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            onSelectionChangedListener(item.type, isChecked)
        }

        init {
            itemView.setOnCheckedChangeListener(checkedChangeListener)
        }

        fun bind(item: DataPoolPresentation) {
            this.item = item
            (itemView as HuiFsSwitch).apply {
                title = item.titleDisplayText
                // Only change the checked state if required, without triggering the onCheckedChangeListener
                setOnCheckedChangeListener(null)
                if (isChecked != item.isSelected) {
                    isChecked = item.isSelected
                }
                setOnCheckedChangeListener(checkedChangeListener)
            }
        }
    }

    /**
     * The toggle lambda reads listener when a switch changes, so toggles are dropped while no
     * listener is set.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            HuiFsSwitch(
                ContextThemeWrapper(parent.context, R.style.EgaSwitch)
            ).apply {
                layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
        ) { dataPool, isSelected ->
            listener?.onDataPoolSelectionChanged(dataPool, isSelected)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}

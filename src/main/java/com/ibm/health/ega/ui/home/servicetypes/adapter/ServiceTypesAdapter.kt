/*
 * Shows service entries as rows with a tinted icon and a title, and reports the entry of a tapped
 * row to an optional listener. Assigning list replaces all data and rebinds every row. Every row
 * uses the same layout, and its resource id doubles as the view type, so onCreateViewHolder
 * inflates viewType directly. The click listener is attached once per holder and looks up the
 * entry at the holder's current position when tapped, so it stays correct after rebinding. A
 * missing entry is logged and bound as an empty row.
 */
package com.ibm.health.ega.ui.home.servicetypes.adapter

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.inflate

class ServiceTypesAdapter : RecyclerView.Adapter<ServiceTypesAdapter.Holder>() {
    interface ServiceTypeClickListener {
        fun onServiceTypeClicked(type: EmbeddedServiceEntry)
    }

    var onItemClickListener: ServiceTypeClickListener? = null
    /**
     * The setter notifies a full data change, so assigning a new list redraws all rows.
     */
    var list: List<EmbeddedServiceEntry> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.ega_home_item_service_type
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null entry is logged but still passed to bind, which clears the row.
        val item = list.getOrNull(position)
        if (item == null) Lumber.e { "No item at position $position." }
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return parent.inflate(viewType).let {
            Holder(it).apply {
                // adapterPosition is read at click time. If the holder is no longer bound,
                // getOrNull yields null and the tap is ignored.
                it.setOnClickListener {
                    list.getOrNull(adapterPosition)?.let {
                        onItemClickListener?.onServiceTypeClicked(it)
                    }
                }
            }
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val serviceIcon: FloatingActionButton = itemView.findViewById(R.id.ega_fbServiceIcon)
        private val serviceName: TextView = itemView.findViewById(R.id.ega_tvServiceName)

        /**
         * With a null item, the title text and icon image are cleared, but the tint and content
         * description keep the values from the earlier binding.
         */
        fun bind(item: EmbeddedServiceEntry?) {
            serviceName.text = item?.title?.let { itemView.context.getString(it) }
            item?.also {
                // color, drawable and title are resource ids that are resolved against the icon's
                // context.
                serviceIcon.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(serviceIcon.context, it.color))
                serviceIcon.setImageDrawable(ContextCompat.getDrawable(serviceIcon.context, it.drawable))
                serviceIcon.contentDescription = serviceIcon.context.getString(it.title)
            } ?: serviceIcon.setImageDrawable(null)
        }
    }
}

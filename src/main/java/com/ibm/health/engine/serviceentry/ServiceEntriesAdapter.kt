/*
 * Lists service entries as single text rows, each showing the entry's title string and start icon
 * tinted with the brand accent. A click passes that row's entry to the supplied action. Assigning
 * list redraws every row.
 */
package com.ibm.health.engine.serviceentry

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.engine.R
import com.ibm.health.ui.util.drawableColor
import com.ibm.health.ui.util.inflate

class ServiceEntriesAdapter (private val clickAction: (EmbeddedServiceEntry) -> Unit)
    : RecyclerView.Adapter<ServiceEntriesAdapter.Holder>() {

    var list: List<EmbeddedServiceEntry> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = list.size

    /**
     * The view type is the layout resource id itself, which onCreateViewHolder inflates directly.
     */
    override fun getItemViewType(position: Int): Int = R.layout.engine_home_item_service_type

    override fun onBindViewHolder(holder: Holder, position: Int) {
        list.getOrNull(position)
            ?.let { holder.bind(it) }
            ?: Lumber.e { "No item at position $position." }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(parent.inflate(viewType)) .also { holder ->
            holder.itemView.setOnClickListener {
                // The position is read at click time; during updates it can be -1, and getOrNull
                // turns that into a no-op.
                list.getOrNull(holder.adapterPosition)
                    ?.let { clickAction.invoke(it) }
            }
        }
    }



    class Holder(private val root: View) : RecyclerView.ViewHolder(root) {

        /**
         * The title and drawable are resource ids taken from the entry; a null item leaves the row
         * unchanged.
         */
        fun bind(item: EmbeddedServiceEntry?) {
            item?.let { entry ->
                root.findViewById<TextView>(R.id.ega_tvServiceName)
                    .text = root.context.getString(entry.title)

                root.findViewById<TextView>(R.id.ega_tvServiceName)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(entry.drawable, 0, 0, 0)

                root.findViewById<TextView>(R.id.ega_tvServiceName)
                    .drawableColor(R.color.ega_hui_brandAccent)
            }
        }
    }
}

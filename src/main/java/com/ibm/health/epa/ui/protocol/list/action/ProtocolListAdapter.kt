/*
 * Binds a list of protocol events to recycled rows and reports taps through a callback given at
 * construction. Assigning events replaces the whole list and triggers a full redraw. Each row
 * shows an event's title, date, subtitle, target and status, and picks its badge type from
 * isSuccess.
 */
package com.ibm.health.epa.ui.protocol.list.action

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity
import com.ibm.health.ui.HuiBadge
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.setOrHideIfEmpty

class ProtocolListAdapter(
    private val onEventClickListener: (event: EventDataEntity) -> Unit
) : RecyclerView.Adapter<ProtocolListAdapter.EventHolder>() {

    /**
     * Events shown in the list
     */
    var events: List<EventDataEntity> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws all rows, even when the same list is set again, because
            // there is no diffing.
            notifyDataSetChanged()
        }

    class EventHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.epa_protocol_item_title)
        private val dateView: TextView = itemView.findViewById(R.id.epa_protocol_item_date)
        private val subtitleView: TextView = itemView.findViewById(R.id.epa_protocol_item_subtitle)
        private val targetView: TextView = itemView.findViewById(R.id.epa_protocol_item_target)
        private val statusBadge: HuiBadge = itemView.findViewById(R.id.epa_protocol_item_status)

        fun bind(event: EventDataEntity, onEventClickListener: (event: EventDataEntity) -> Unit) {

            // The listener is set again on each bind because holders are recycled. Capturing this
            // event keeps a tap tied to the item the row currently shows.
            itemView.setOnClickListener {
                onEventClickListener(event)
            }

            titleView.setOrHideIfEmpty(event.title)
            dateView.setOrHideIfEmpty(event.displayDatetime)
            subtitleView.setOrHideIfEmpty(event.subtitle)
            targetView.setOrHideIfEmpty(event.targetLabel)
            statusBadge.setOrHideIfEmpty(event.status)
            // Badge style depends on whether the event succeeded
            statusBadge.setType(if (event.isSuccess) {
                2
            } else {
                3
            })
        }
    }

    override fun getItemCount(): Int = events.size

    /**
     * position always lies within 0 until events.size, because getItemCount reports that size.
     */
    override fun onBindViewHolder(holder: EventHolder, position: Int) =
        holder.bind(events[position], onEventClickListener)

    /**
     * viewType is ignored, so every row uses the same item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder =
        EventHolder(parent.inflate(R.layout.epa_protocol_list_item))
}

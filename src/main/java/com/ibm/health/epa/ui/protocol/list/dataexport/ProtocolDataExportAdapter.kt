/*
 * Shows a fixed list of export items in a RecyclerView. onCreateViewHolder inflates one row
 * layout, and the holder finds its three text views there. onBindViewHolder then copies the item
 * at that position into them. Nothing here replaces the list, so the fragment supplies new data by
 * building a new adapter.
 */
package com.ibm.health.epa.ui.protocol.list.dataexport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.util.inflate

class ProtocolDataExportAdapter(private var events: List<DataExportProtocolItem>
) : RecyclerView.Adapter<ProtocolDataExportAdapter.ProtocolItemHolder>() {

    /**
     * The row count comes straight from the constructor list, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = events.size

    override fun onBindViewHolder(holder: ProtocolItemHolder, position: Int) {
        holder.bind(events[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProtocolItemHolder {
        return ProtocolItemHolder(parent.inflate(R.layout.epa_protocol_export_list_item))
    }

    class ProtocolItemHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder, so reusing a row in bind only sets text.
         */
        private val titleView = itemView.findViewById<TextView>(R.id.epa_protocol_export_item_title)
        private val dateView = itemView.findViewById<TextView>(R.id.epa_protocol_export_item_date)
        private val bodyView = itemView.findViewById<TextView>(R.id.epa_protocol_export_item_subtitle)

        fun bind(
            item: DataExportProtocolItem
        ) {
            titleView.text = item.title
            dateView.text = item.date
            bodyView.text = item.body
        }
    }
}

/*
 * Shows a fixed list of selection models in a RecyclerView, one row per model with its title and
 * body text. A tap on a row calls that model's onClick. The list is passed in once at construction
 * and is never changed afterwards.
 */
package com.ibm.health.epa.ui.protocol.selection

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.util.inflate

internal class ProtocolSelectionAdapter(private val items: List<SelectionModel>) :
    RecyclerView.Adapter<ProtocolSelectionAdapter.ProtocolItemHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProtocolItemHolder, position: Int) =
        holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProtocolItemHolder =
        ProtocolItemHolder(parent.inflate(R.layout.epa_protocol_selection_list_item))

    /**
     * Each bind looks up both text views again and replaces the click listener, so a reused holder
     * always acts for the model at its current position.
     */
    internal class ProtocolItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private fun onItemClick(selectionModel: SelectionModel, view: View) =
            selectionModel.onClick()

        fun bind(selectionModel: SelectionModel) {
            itemView.findViewById<TextView>(R.id.epa_protocol_selection_item_title).apply { text = selectionModel.title }
            itemView.findViewById<TextView>(R.id.epa_protocol_item_target).apply { text = selectionModel.body }
            itemView.setOnClickListener { view: View -> onItemClick(selectionModel, view) }
        }
    }
}

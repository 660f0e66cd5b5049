/*
 * Renders the entries of one protocol section as rows with title, amount and intake status. Each
 * holder saves the row's original background when it is created. Binding then alternates between a
 * solid color on odd positions and a new copy of that saved background on even ones. Status text
 * comes from the three-way mapping in describeStatus.
 */
package com.ibm.health.ega.ui.medication.protocol.adapter

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.usecase.ProtocolEntry

internal class ChildRvAdapter(private val entries: List<ProtocolEntry>) : RecyclerView.Adapter<ChildRvAdapter.ViewHolder>() {

    override fun getItemCount() = entries.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = entries[position]
        val resources = holder.itemView.resources
        holder.label.text = entry.title
        holder.amountLabel.text = entry.amountDescription
        holder.statusLabel.text = describeStatus(entry, resources)

        // Both branches must set the background because holders are recycled. A row that was at
        // position 3 and got the color would keep it at position 4 without the else branch.
        if (position % 2 == 1) {
            holder.container.setBackgroundColor(resources.getColor(R.color.ega_hui_backgroundPrimary))
        } else {
            // newDrawable gives each row its own drawable instance from the saved state. If the
            // layout had no background, this assigns null and clears the color.
            holder.container.background = holder.defaultBackground?.newDrawable(resources)
        }
    }

    /**
     * Maps true to confirmed, false to skipped and null to unknown.
     */
    private fun describeStatus(entry: ProtocolEntry, resources: Resources) =
        entry.status?.let {
            if (it) resources.getString(R.string.ega_medication_plan_intake_status_confirmed)
            else resources.getString(R.string.ega_medication_plan_intake_status_skipped)
        } ?: resources.getString(R.string.ega_medication_plan_intake_status_unknown)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.ega_composition_protocol_entry_row,
            parent,
            false
        )
    )

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.ega_row_container)
        // Read at creation, before any bind has recolored the container, so it holds the
        // background from the layout.
        val defaultBackground: Drawable.ConstantState? = container.background?.constantState
        val label: TextView = itemView.findViewById(R.id.ega_medication_label)
        val amountLabel: TextView = itemView.findViewById(R.id.ega_medication_amount_label)
        val statusLabel: TextView = itemView.findViewById(R.id.ega_medication_status_label)
    }
}

/*
 * Renders one row per protocol section, with a formatted date label above a nested vertical list
 * of that section's entries. The child lists use ChildRvAdapter. All child lists share one view
 * pool, so entry rows scrolled out of one section can be reused in another.
 */
package com.ibm.health.ega.ui.medication.protocol.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.usecase.ProtocolSection
import com.ibm.health.ui.util.toDayMonthYearHoursDateWithComma

internal class ParentRvAdapter(private val sections: List<ProtocolSection>) : RecyclerView.Adapter<ParentRvAdapter.ViewHolder>() {
    /**
     * Shared by every nested list this adapter binds. Child rows can therefore be recycled across
     * sections instead of each section inflating its own.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun getItemCount(): Int = sections.size

    /**
     * A recycled holder may have shown another section. A new layout manager and child adapter are
     * set on each bind so no rows from the previous section remain.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mLayoutManager = LinearLayoutManager(
            holder.rv.context,
            RecyclerView.VERTICAL, false
        )
        val section = sections[position]

        holder.rv.apply {
            setRecycledViewPool(recycledViewPool)
            layoutManager = mLayoutManager
            adapter = ChildRvAdapter(section.protocolEntryList)
        }

        // The date is formatted with day, month, year and hours.
        holder.dateLabel.text = sections[position].date.toDayMonthYearHoursDateWithComma()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.ega_composition_protocol_entry,
            parent,
            false
        )
    )

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rv: RecyclerView = itemView.findViewById(R.id.ega_protocol_entry_rv)
        val dateLabel: TextView = itemView.findViewById(R.id.ega_date_label)
    }
}

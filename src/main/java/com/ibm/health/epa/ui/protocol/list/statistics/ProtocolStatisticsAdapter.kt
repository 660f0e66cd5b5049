/*
 * Shows statistics entries in a RecyclerView. The adapter inflates one item layout per row, and
 * the holder caches that row's title and date views and binds the entry at its position. Every row
 * shows the same resource title; only the date comes from the entry.
 */
package com.ibm.health.epa.ui.protocol.list.statistics

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.toDayMonthYearHoursDateWithComma

class ProtocolStatisticsAdapter(private val statistics: List<StatisticsProtocol>) :
    RecyclerView.Adapter<ProtocolStatisticsAdapter.ProtocolStatisticsHolder>() {
    /**
     * One row per entry. The list is fixed at construction, so new data needs a new adapter.
     */
    override fun getItemCount(): Int = statistics.count()

    override fun onBindViewHolder(holder: ProtocolStatisticsHolder, position: Int) =
        holder.bind(statistics[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProtocolStatisticsHolder =
        ProtocolStatisticsHolder(parent.inflate(R.layout.epa_protocol_statistics_list_item))


    class ProtocolStatisticsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.epa_protocol_statistics_item_title)
        private val dateView: TextView = itemView.findViewById(R.id.epa_protocol_statistics_item_date)

        // The title ignores the statistic; the date is formatted as day, month, year and hours,
        // with a comma.
        fun bind(statistic: StatisticsProtocol) {
            titleView.text = itemView.resources.getText(R.string.epa_protocols_statistics_purpose_title)
            dateView.text = statistic.date.toDayMonthYearHoursDateWithComma()
        }
    }
}

/*
 * Recycler adapter showing two fixed header rows followed by one row per library. The layout
 * resource id doubles as the view type, so onCreateViewHolder inflates it directly. Only library
 * rows are bound, with positions shifted by two to index into items.
 */
package com.ibm.health.engine.licenses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.components.OpenSourceLibraryEntry
import com.ibm.health.engine.R
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.util.getSpanned

internal class OpenSourceAdapter(
    private val context: Context,
    var items: List<OpenSourceLibraryEntry> = ArrayList()
) : RecyclerView.Adapter<OpenSourceAdapter.OpenSourceItemHolder>() {

    // Two header rows (section title and description) precede the library entries.
    override fun getItemCount() = items.size + 2

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Layout ids keep the view types distinct per row kind; e.g. position 5 maps to the
            // item layout and later binds items[3].
            0 -> R.layout.engine_settings_information_oss_section_title
            1 -> R.layout.engine_settings_information_section_description
            else -> R.layout.engine_settings_information_oss_item
        }
    }

    override fun onBindViewHolder(holder: OpenSourceItemHolder, position: Int) {
        if (position == 0 || position == 1) {
            // Header rows come fully from their layouts and have no data to bind.
            return
        }

        holder.bind(items[position - 2])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenSourceItemHolder {
        val layoutInflater = LayoutInflater.from(context)
        return OpenSourceItemHolder(layoutInflater.inflate(viewType, parent, false))
    }

    class OpenSourceItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: OpenSourceLibraryEntry) {
            val paragraph = itemView.findViewById<HuiFsParagraph>(R.id.ega_open_source_library)
            // Title combines name and version, e.g. a title "Foo" with version "1.2" shows as "Foo
            // - v1.2".
            paragraph.title = "${item.title} - v${item.version}"
            paragraph.text = item.description.getSpanned()
            // Lifts the line limit on the paragraph text so the whole license description shows.
            paragraph.findViewById<TextView>(R.id.ega_component_fs_paragraph_text).maxLines = Int.MAX_VALUE
        }
    }
}

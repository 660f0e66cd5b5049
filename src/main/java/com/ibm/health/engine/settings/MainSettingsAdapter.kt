/*
 * Renders EmbeddedSettingEntry rows, each with a title from a string resource and an icon.
 * Assigning items redraws the whole list. Every bind attaches a click listener that passes the
 * row's entry to the callback given to the constructor.
 */
package com.ibm.health.engine.settings

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.EmbeddedSettingEntry
import com.ibm.health.engine.R
import com.ibm.health.ui.util.inflate

class MainSettingsAdapter(private val clickListener: (EmbeddedSettingEntry) -> Unit) :
    RecyclerView.Adapter<MainSettingsAdapter.MainSettingsViewHolder>() {

    var items: List<EmbeddedSettingEntry> = emptyList()
        set(value) {
            field = value
            // Every row is redrawn, with no diffing between the old and new lists.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MainSettingsViewHolder, position: Int) {
        // A position outside the list leaves the holder unchanged instead of throwing.
        items.getOrNull(position)?.let {
            holder.bind(it)
            // Set again on each bind, so a recycled row reports the entry it now shows.
            holder.itemView.setOnClickListener { view -> onItemClick(it, view) }
        }
    }

    private fun onItemClick(settingsItem: EmbeddedSettingEntry, view: View) {
        clickListener(settingsItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MainSettingsViewHolder(
        parent.inflate(R.layout.engine_setting_item))

    class MainSettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: EmbeddedSettingEntry) {
            itemView.findViewById<TextView>(R.id.settings_item_title).setText(item.stringId)
            itemView.findViewById<ImageView>(R.id.settings_item_type_icon).setImageResource(item.iconResId)
        }
    }
}

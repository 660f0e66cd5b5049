/*
 * Shows a list of string resource ids as TextView rows. When a row is tapped, it passes that row's
 * id to a SettingsClickListener, which SettingsPaneFragment implements.
 */
package com.ibm.health.ui.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.R
import com.ibm.health.ui.util.inflate

class SettingsPaneAdapter(
    val items: List<Int>,
    val listener: SettingsClickListener,
    val context: Context
) : RecyclerView.Adapter<SettingsPaneAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each item must be a string resource id, or getString throws.
        holder.textView.text = context.getString(items[position])
        // The position is captured at bind time, so a tap reports the same id whose text was bound
        // to this row.
        holder.textView.setOnClickListener { view -> handleItemClick(position, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The item layout's root must be a TextView, or this cast throws.
        return ViewHolder(parent.inflate(R.layout.ega_common_settings_pane_item) as TextView)
    }

    private fun handleItemClick(position: Int, v: View) {
        listener.onItemClicked(items[position])
    }

    interface SettingsClickListener {

        /**
         * pageTitle receives the clicked row's string resource id, not the resolved text.
         */
        fun onItemClicked(pageTitle: Int)
    }
}

/*
 * Supplies promotion entries to a ListView, with one row per entry showing that entry's icon and
 * label.
 */
package com.ibm.health.engine.features.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.ibm.health.contract.features.SectionPromotionItemEntry
import com.ibm.health.engine.R
import com.ibm.health.ui.util.getSpanned

internal class SectionPromotionAdapter(
    val items: List<SectionPromotionItemEntry>,
) : BaseAdapter() {
    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * The position serves as the id, so ids only stay stable while the list is unchanged.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when the ListView offers one. The inflate call passes false so
        // that the ListView attaches the row itself.
        val view = convertView ?: LayoutInflater.from(parent?.context)
            .inflate(R.layout.engine_hui_section_promotion_list_item, parent, false)

        // Both the icon and the label are rebound on every call, so a recycled row never keeps the
        // previous entry's content.
        view.findViewById<ImageView>(R.id.section_promotion_list_icon)
            .setImageResource(items[position].iconRes)

        view.findViewById<TextView>(R.id.section_promotion_list_label)
            .text = items[position].labelRes.getSpanned()

        return view
    }
}

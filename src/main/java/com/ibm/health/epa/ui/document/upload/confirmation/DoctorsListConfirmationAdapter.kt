/*
 * Shows a list of HCPO presentations as detail-view text rows in a RecyclerView. The whole list is
 * replaced through items, and each row binds its title, subtitle and vertical padding from one
 * entry.
 */
package com.ibm.health.epa.ui.document.upload.confirmation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.document.mapper.HCPOPresentation
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow

internal class DoctorsListConfirmationAdapter : RecyclerView.Adapter<DoctorsListConfirmationAdapter.HCPOViewHolder>() {
    /**
     * Replacing the list signals a full data-set change, so every visible row rebinds; there is no
     * diffing of old and new entries.
     */
    var items = emptyList<HCPOPresentation>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int =
        items.size

    override fun onBindViewHolder(holder: HCPOViewHolder, position: Int) {
        // getOrNull skips binding rather than throwing if the position falls outside the current
        // list.
        items.getOrNull(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HCPOViewHolder =
        HCPOViewHolder(EgaDetailViewTextRow(parent.context))

    class HCPOViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(hcpoPresentation: HCPOPresentation) {
            (itemView as? EgaDetailViewTextRow)?.let { detailViewTextRow ->
                detailViewTextRow.setTitleOrHide(hcpoPresentation.title)
                detailViewTextRow.setSubtitleOrHide(hcpoPresentation.subtitle)
                // Top and bottom padding become ega_grid_two, truncated to whole pixels; left and
                // right padding stay as they are.
                detailViewTextRow.setPadding(
                    detailViewTextRow.paddingLeft,
                    detailViewTextRow.context.resources.getDimension(R.dimen.ega_grid_two).toInt(),
                    detailViewTextRow.paddingRight,
                    detailViewTextRow.context.resources.getDimension(R.dimen.ega_grid_two).toInt()
                )
            }
        }
    }
}

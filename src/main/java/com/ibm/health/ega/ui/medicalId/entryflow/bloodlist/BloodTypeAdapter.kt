/*
 * Shows the blood types as list-picker rows in a RecyclerView, with at most one row checked. A row
 * click goes to the callback given at construction, with the item and its position. The adapter
 * does not change its own selection on a click; whoever handles the callback sets
 * selectedPosition, and only then do the rows redraw.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.bloodlist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.HuiFsListPicker
import com.ibm.health.ui.util.inflate

class BloodTypeAdapter(private val clickListener: (ClickEvent) -> Unit) : RecyclerView.Adapter<BloodTypeAdapter.ViewHolder>() {

    data class ClickEvent(val item: BloodType, val position: Int)

    private var entries: List<BloodType> = listOf()

    var selectedPosition: Int? = null
        set(value) {
            // The old value is kept before it is overwritten so both rows can refresh; moving from
            // 2 to 5 rebinds rows 2 and 5 only, and null on either side skips that row.
            val currentValue = field
            field = value
            currentValue?.let { notifyItemChanged(currentValue) }
            field?.let(this::notifyItemChanged)
        }

    private fun handleClick(item: BloodType, position: Int, view: View) {
        clickListener(ClickEvent(item, position))
    }

    override fun getItemCount(): Int = entries.size

    /**
     * Every row uses one layout id as its view type, which onCreateViewHolder inflates directly
     * and casts to HuiFsListPicker.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.ega_common_list_row
    }

    fun updateList(list: List<BloodType>) {
        entries = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = entries[position]
        holder.listPicker.apply {
            title = item.value
            // Checked state comes from selectedPosition at bind time, so a recycled row never
            // keeps a stale checkmark.
            isChecked = selectedPosition == position
            setOnClickListener { handleClick(item, position, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(viewType) as HuiFsListPicker)
    }

    class ViewHolder(val listPicker: HuiFsListPicker) : RecyclerView.ViewHolder(listPicker)
}

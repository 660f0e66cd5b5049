/*
 * Shows selection items as list-picker rows and allows one checked row at a time, tracked by
 * position. Tapping a row checks it and updates selectedPosition, which refreshes the old and new
 * rows. The tapped item is then passed to clickListener.
 */
package com.ibm.health.ega.ui.medication.plan.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.HuiFsListPicker

class MedicationPlanSelectAdapter(
    private val clickListener: (MedicationSelectionListItem) -> Unit
) : RecyclerView.Adapter<MedicationPlanSelectAdapter.ViewHolder>() {

    class ViewHolder(val listpicker: HuiFsListPicker) : RecyclerView.ViewHolder(listpicker)

    private var medicationSelectionList: List<MedicationSelectionListItem> = emptyList()

    /**
     * The setter refreshes only the previous and the new row. For example, going from 2 to 5
     * rebinds rows 2 and 5, which unchecks 2. Null clears the selection.
     */
    var selectedPosition: Int? = null
        set(value) {
            val previousItem = field
            field = value
            previousItem?.let { notifyItemChanged(it) }
            value?.let { notifyItemChanged(it) }
        }

    override fun getItemCount(): Int {
        return medicationSelectionList.size
    }

    /**
     * Replaces the whole list and rebinds every row. selectedPosition is kept, so it now marks
     * whatever item sits at that index.
     */
    fun updateList(newMedicationSelectionList: List<MedicationSelectionListItem>) {
        this@MedicationPlanSelectAdapter.medicationSelectionList = newMedicationSelectionList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = medicationSelectionList[position]

        holder.listpicker.apply {
            title = item.title
            subtitle2 = item.description
            isChecked = position == selectedPosition

            setOnClickListener {
                // Checks the row at once. The position is read at click time, not taken from the
                // bound value. If it is NO_POSITION, the selection is left unchanged but the
                // listener still fires.
                holder.listpicker.isChecked = true
                holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { selectedPosition = it }
                clickListener(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row layout's root must be a HuiFsListPicker, or the cast throws.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ega_common_list_row, parent, false) as HuiFsListPicker)
    }
}

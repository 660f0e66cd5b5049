/*
 * Shows vaccine list items as checkable list pickers in a RecyclerView. New items arrive through
 * updateList, which redraws every row. Each row reports a tap as a ClickEvent with its item and
 * position. The selection is set from outside through selectedPosition, which redraws only the old
 * and new rows.
 */
package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.HuiFsListPicker

class VaccineSelectAdapter(
    private val clickListener: (ClickEvent) -> Unit
) : RecyclerView.Adapter<VaccineSelectAdapter.ViewHolder>() {
    data class ClickEvent(val item: VaccineSelectPresenter.ListItem, val position: Int)

    /**
     * Null means no row is checked. Changing from 2 to 5 notifies rows 2 and 5, and then setting
     * null notifies only row 5.
     */
    var selectedPosition: Int? = null
        set(selectedPosition) {
            val oldSelectedPosition = field
            field = selectedPosition

            oldSelectedPosition?.let {
                notifyItemChanged(it)
            }

            field?.let {
                notifyItemChanged(it)
            }
        }

    private var items: List<VaccineSelectPresenter.ListItem> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateList(newList: List<VaccineSelectPresenter.ListItem>) {
        items = newList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.listpicker.apply {
            // Combined items show a fixed resource label instead of their own text, and a null
            // title becomes empty.
            title = 
                if (item is VaccineSelectPresenter.CombinedListItem) {
                    context?.getString(R.string.ega_immunization_type_combi_label)
                } else {
                    item.displayText
                }.orEmpty()
            
            isChecked = selectedPosition == position
            setOnClickListener {
                clickListener(ClickEvent(item, position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.ega_common_list_row, parent, false)
            .let {
                it as HuiFsListPicker
            }.let {
                ViewHolder(it)
            }
    }

    class ViewHolder(val listpicker: HuiFsListPicker) : RecyclerView.ViewHolder(listpicker)
}

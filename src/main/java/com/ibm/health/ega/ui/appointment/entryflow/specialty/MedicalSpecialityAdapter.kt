/*
 * Feeds a RecyclerView of list-picker rows built from ListItem entries. It checks only the row
 * whose index equals selectedPosition. Taps are reported through the constructor callback as a
 * ClickEvent carrying the item and its index. The adapter never sets selectedPosition itself, so a
 * caller must assign it for the check mark to move.
 */
package com.ibm.health.ega.ui.appointment.entryflow.specialty

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyPresenter.ListItem
import com.ibm.health.ui.HuiFsListPicker
import com.ibm.health.ui.util.inflate
import kotlin.properties.Delegates

class MedicalSpecialityAdapter(
    private val clickListener: (ClickEvent) -> Unit
) : RecyclerView.Adapter<MedicalSpecialityAdapter.ViewHolder>() {

    // Refreshes both the previously and the newly selected row
    var selectedPosition: Int? by Delegates.observable<Int?>(
        initialValue = null,
        onChange = { _, old, new ->
            old?.let { notifyItemChanged(it) }
            new?.let { notifyItemChanged(it) }
        }
    )

    private var items: List<ListItem> = listOf()

    override fun getItemCount() = items.size

    /**
     * The layout resource id doubles as the view type, which lets onCreateViewHolder inflate
     * viewType directly.
     */
    override fun getItemViewType(position: Int): Int = R.layout.ega_common_list_row

    /**
     * Replaces the whole list and redraws every row; selectedPosition is left as it was, so an old
     * index stays checked if it is still in range.
     */
    fun updateList(newList: List<ListItem>) {
        this.items = newList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val listpicker = holder.listpicker
        listpicker.title = item.displayText
        listpicker.isChecked = selectedPosition == position
        listpicker.setOnClickListener {
            clickListener(ClickEvent(item, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflate(viewType) as HuiFsListPicker
        return ViewHolder(view)
    }

    class ViewHolder(val listpicker: HuiFsListPicker) : RecyclerView.ViewHolder(listpicker)

    data class ClickEvent(
        val item: ListItem,
        val position: Int
    )
}

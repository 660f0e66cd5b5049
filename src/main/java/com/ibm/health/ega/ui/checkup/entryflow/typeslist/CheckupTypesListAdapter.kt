/*
 * Holds a list of checkup type presentations and binds each one to an inflated HuiFsListPicker
 * row, which shows the item's display text and is checked only when its position equals
 * selectedPosition. A row click goes to the constructor's callback as a ClickEvent carrying the
 * item and its position. The adapter never changes the selection on its own, so the owner must
 * assign selectedPosition. updateList replaces the whole list and redraws every row.
 */
package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.HuiFsListPicker

/**
 * Adapter creating the list and rows of the prevention list
 */
class CheckupTypesListAdapter(private val clickListener: ((ClickEvent) -> Unit)) :
    RecyclerView.Adapter<CheckupTypesListAdapter.ViewHolder>() {

    data class ClickEvent(
        val item: CheckupTypePresentation,
        val position: Int
    )

    private var presentations: List<CheckupTypePresentation> = listOf()

    /** Changing this property will make the view to update itself*/
    var selectedPosition: Int? = null
        set(value) {
            // The old row is redrawn before the field changes and the new row after it, so both
            // rebind with the right check state. For example, moving from 2 to 5 redraws row 2
            // unchecked and row 5 checked, and a null on either side skips that redraw.
            field.let {
                if (it != null) {
                    notifyItemChanged(it)
                }

            }
            field = value
            field.let {
                if (it != null) {
                    notifyItemChanged(it)
                }

            }
        }

    override fun getItemCount(): Int {
        return presentations.count()
    }

    fun updateList(newList: List<CheckupTypePresentation>) {
        this.presentations = newList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val presentation = presentations[position]
        holder.listpicker.apply {
            // A null display text shows as an empty title.
            title = presentation.displayText.orEmpty()
            isChecked = selectedPosition == position
            setOnClickListener { clickListener.invoke(ClickEvent(presentation, position)) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The root view of the row layout must be a HuiFsListPicker, or this cast throws a
        // ClassCastException.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ega_common_list_row, parent, false) as
                HuiFsListPicker)
    }

    class ViewHolder(
        val listpicker: HuiFsListPicker
    ) : RecyclerView.ViewHolder(listpicker)

}

/*
 * Shows emergency contacts in a RecyclerView, one HuiListElementDetail row per contact with its
 * title, label and up to two phone numbers. displayItems swaps the whole list and redraws every
 * row. A tap on a row reports its position to listView. A tap on the row's status icon reports the
 * contact itself for deletion.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.summary

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medicalId.getTitleForItem
import com.ibm.health.ui.HuiListElementDetail
import com.ibm.health.ui.util.inflate

class EmergencyContactListAdapter(
    private val listView: EmergencyContactListView
) : RecyclerView.Adapter<EmergencyContactListAdapter.ViewHolder>() {

    private var items: List<EmergencyContact> = emptyList()

    fun displayItems(items: List<EmergencyContact>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Every row returns the same layout id as its view type, so onCreateViewHolder can inflate
     * that layout straight from viewType.
     */
    override fun getItemViewType(position: Int) = R.layout.ega_emergency_contact_item_list

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.onBind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(viewType)).apply {
            // `adapterPosition` is read when the click happens, not when the holder is created.
            // This keeps the position right after the holder is rebound to another row.
            onItemClick {
                adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { listView.onClickItem(it) }
            }
            // getOrNull returns null for NO_POSITION (-1) or for an index past the end after items
            // was replaced, so those clicks are dropped.
            onItemDelete { items.getOrNull(adapterPosition)?.let { listView.onDeleteItem(it) } }
        }
    }

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The inflated layout root must be an HuiListElementDetail, or creating the holder throws
         * ClassCastException.
         */
        private var statusIcon: AppCompatImageView = (itemView as HuiListElementDetail).findViewById(
            R.id.ega_component_detailed_list_status
        )

        fun onBind(emergencyContact: EmergencyContact) {
            (itemView as HuiListElementDetail).run {
                title = emergencyContact.getTitleForItem()
                // The status slot always shows the cancel icon, and that same icon gets the delete
                // listener in onItemDelete.
                status = 
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ega_common_ic_cancel
                    )
                
                subtitle = emergencyContact.label
                // Only the first two numbers are shown: with one number subtitle3 is null, and
                // with none both are null.
                subtitle2 = emergencyContact.phoneNumbers.getOrNull(0)?.phoneNumber
                subtitle3 = emergencyContact.phoneNumbers.getOrNull(1)?.phoneNumber
            }
        }

        fun onItemClick(onClick: (View) -> Unit) {
            itemView.setOnClickListener(onClick)
        }

        fun onItemDelete(onClick: (View) -> Unit) {
            statusIcon.setOnClickListener(onClick)
        }
    }
}

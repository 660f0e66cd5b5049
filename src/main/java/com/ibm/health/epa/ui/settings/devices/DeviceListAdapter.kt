/*
 * Shows device entities as RecyclerView rows and passes a tapped row's entity to the click
 * listener given at construction. The adapter keeps its own list reference. delete and update swap
 * in a changed copy of that list and then notify the RecyclerView. On each bind, DeviceHolder
 * fills its row from a single entity.
 */
package com.ibm.health.epa.ui.settings.devices

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ibm.epa.client.model.device.DeviceState
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity
import com.ibm.health.ui.util.inflate

class DeviceListAdapter(
    private var devices: List<DeviceEntity> = emptyList(),
    private val clickListener: (DeviceEntity) -> Unit
) : RecyclerView.Adapter<DeviceListAdapter.DeviceHolder>() {

    override fun getItemCount() = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder =
        DeviceHolder(parent.inflate(R.layout.epa_device_list_item))

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        // The position indexes the current list, so the list must be replaced before any notify
        // call.
        holder.bind(devices[position], clickListener)
    }

    fun delete(device: DeviceEntity) {
        val targetList = devices.toMutableList()
        // Rows are matched by id rather than by equality, so an entity whose other fields changed
        // still finds its row.
        val index = devices.indexOfFirst { it.id == device.id }
        targetList.removeAt(index)

        devices = targetList
        // This refreshes the whole list, so every row rebinds, including those that move up one
        // position after the removed row.
        notifyDataSetChanged()
    }

    fun update(device: DeviceEntity) {
        val index = devices.indexOfFirst { it.id == device.id }
        if (index != -1) {
            // For example, with [A, B, C] and an updated B that has B's id, index is 1, the list
            // becomes [A, B', C], and only row 1 rebinds.
            devices = devices.toMutableList().also { it[index] = device }
        }
        notifyItemChanged(index)
    }

    class DeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView = itemView.findViewById<TextView>(R.id.epa_device_name)
        private val positionView = itemView.findViewById<TextView>(R.id.epa_device_position)
        private val idView = itemView.findViewById<TextView>(R.id.epa_device_id)
        private val stateIcon = itemView.findViewById<ImageView>(R.id.epa_device_state_icon)

        fun bind(deviceEntity: DeviceEntity, onEventClickListener: (DeviceEntity) -> Unit) {
            // The listener is set again on each bind, so a recycled holder reports the entity it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener { onEventClickListener(deviceEntity) }
            val context = itemView.context

            nameView.text = deviceEntity.displayName
            // Pending devices use a separate string resource, and the entity's number is passed to
            // it as the format argument.
            positionView.text = itemView.context.getString(
                if (deviceEntity.state == DeviceState.ACTIVATION_PENDING) {
                    R.string.epa_registered_device_list_device_num_inactive
                } else {
                    R.string.epa_registered_device_list_device_num
                },
                deviceEntity.number
            )
            idView.text = itemView.context.getString(R.string.epa_registered_device_list_device_id, deviceEntity.id)

            when (deviceEntity.state) {
                // Clearing the icon stops a recycled row from keeping a lock or hourglass icon
                // left over from another device.
                DeviceState.ACTIVATED -> stateIcon.setImageDrawable(null)
                DeviceState.LOCKED ->
                    stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.epa_ic_lock))
                DeviceState.ACTIVATION_PENDING ->
                    stateIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.epa_ic_hourglass))
            }
        }
    }
}

/*
 * Screen that lists past data exports. When the view is created, it configures the list and the
 * header, then re-renders each time the state's event list changes. The state comes from
 * reactiveState and starts loading on construction. autoRun reads state.events and passes each
 * value to showEvents. showEvents switches between the empty and non-empty views and installs an
 * adapter for that list.
 */
package com.ibm.health.epa.ui.protocol.list.dataexport

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ensody.reactivestate.get
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.util.addDefaultItemDecoration

class ProtocolDataExportFragment : CommonBaseFragment(R.layout.epa_protocol_data_export_list_fragment), ProtocolDataExportEvents {
    private val state: ProtocolDataExportState by reactiveState { ProtocolDataExportState(scope) }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before autoRun, so the RecyclerView already has a layout manager when the first
        // adapter is set.
        setupList(view.context)

        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupHeader()

        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupToolbar(activity as AppCompatActivity)

        // get registers state.events as a dependency, so this block reruns for every new list
        // value. That includes the initial empty list, which shows the empty view until loading
        // finishes.
        autoRun { showEvents(get(state.events)) }

    }

    private fun showEvents(eventList: List<DataExportProtocolItem>) {
        requireView().findViewById<View>(R.id.epa_empty_list_view).visibility =
            if (eventList.isEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.epa_not_empty_list_view).visibility =
            if (eventList.isEmpty()) View.GONE else View.VISIBLE

        // A new adapter is built for each list value instead of the old one being updated.
        requireView().findViewById<RecyclerView>(R.id.epa_protocols_recyclerview).adapter =
            ProtocolDataExportAdapter(eventList)
    }

    private fun setupList(context: Context) {
        requireView().findViewById<RecyclerView>(R.id.epa_protocols_recyclerview).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.epa_protocols_recyclerview).addDefaultItemDecoration()
    }

}

/*
 * Lists registered end devices in a RecyclerView backed by a DeviceListState held through
 * reactiveState. An autoRun block builds a new adapter from the state's device list and runs again
 * whenever that list changes, with item clicks forwarded to state.onDeviceClicked. Back presses go
 * to the state first, and finishWithBackPressed performs the real back navigation. deleteDevice
 * and updateDevice change whichever adapter was built last.
 */
package com.ibm.health.epa.ui.settings.devices

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ensody.reactivestate.get
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.settings.devices.management.DeviceCallback
import com.ibm.health.epa.ui.settings.devices.navigator.DevicePopupNavigator
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.util.addDefaultItemDecoration
import kotlinx.android.synthetic.main.epa_device_list_activity.*

class DeviceListActivity : CommonBaseActivity(R.layout.epa_device_list_activity),
    DeviceListView, DeviceCallback {
    private val state by reactiveState { DeviceListState(scope) }
    private lateinit var adapter: DeviceListAdapter

    // Built on first access from the activity's own navigator.
    override val devicePopupNavigator: DevicePopupNavigator by lazy {
        baseEpaDeps.navigators.devicePopupNavigator(navigator)
    }

    // The activity itself serves as the device callback, so deleteDevice and updateDevice below
    // are called on it.
    override val deviceCallback: DeviceListActivity
        get() = this

    override fun finishWithBackPressed() {
        // Calls the superclass directly, because the overridden onBackPressed would route back
        // into the state.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        state.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        epa_device_list_header.setupToolbar(
            this
        )
        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            baseEpaDeps.representativeBannerInfo,
            epa_device_list_header
        )
        // Layout manager and decoration are set once here; autoRun only swaps the adapter.
        setupRecyclerView()
        autoRun {
            adapter = DeviceListAdapter(
                get(state.deviceList),
                state::onDeviceClicked
            )
            epa_devices_recycler_view.adapter = adapter
        }
    }

    private fun setupRecyclerView() {
        epa_devices_recycler_view.layoutManager = LinearLayoutManager(this)
        epa_devices_recycler_view.addDefaultItemDecoration()
    }

    override fun deleteDevice(device: DeviceEntity) {
        // adapter is lateinit and first assigned in autoRun, so these calls require onCreate to
        // have run.
        adapter.delete(device)
    }

    override fun updateDevice(device: DeviceEntity) {
        adapter.update(device)
    }
}

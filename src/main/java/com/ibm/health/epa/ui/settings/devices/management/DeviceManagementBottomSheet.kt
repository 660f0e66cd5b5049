/*
 * Hosts device management in a bottom sheet. It reads the device entity from its arguments, builds
 * a presenter that fills the sheet's title and subtitle, and places a DeviceManagementFragment
 * into the sheet's content area. The callback comes from createInstance or, failing that, from the
 * activity in onAttach, and is then handed on to the child fragment. The presenter is bound while
 * the sheet is started and unbound when it stops.
 */
package com.ibm.health.epa.ui.settings.devices.management

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class DeviceManagementBottomSheet : HuiBottomSheetFragment(), DeviceManagementBottomSheetView {

    /**
     * Created on first use, when arguments are already set; a missing or wrong-typed entity gives
     * the presenter null rather than failing.
     */
    private val presenter = lazy({
        DeviceManagementBottomSheetPresenter(arguments?.getSerializable(DEVICE_ENTITY_EXTRA) as? DeviceEntity)
    })

    private val loadingDialogManager get() = presenter.value

    /**
     * Held only in a field, so a recreated instance starts with null here and relies on onAttach.
     */
    private var deviceCallback: DeviceCallback? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setState(1)
        setActionButtonVisibility(View.GONE)
        // Unlike the presenter, the child fragment needs the entity, so a missing argument fails
        // here.
        val deviceEntity = arguments?.getSerializable(DEVICE_ENTITY_EXTRA) as? DeviceEntity
            ?: throw IllegalStateException("Device entity wasn't passed to DeviceManagementBottomSheet")
        childFragmentManager.beginTransaction().replace(
            R.id.ega_hui_bottom_sheet_content,
            DeviceManagementFragment.createInstance(deviceEntity, deviceCallback),
            "DEVICE_MANAGEMENT_FRAGMENT"
        ).commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity must implement DeviceCallback even when createInstance supplied a callback;
        // the activity is used only when none was set.
        when (val activity = requireActivity()) {
            is DeviceCallback -> if (deviceCallback == null) deviceCallback = activity
            else -> throw IllegalStateException("Activity must implement DeviceCallback")
        }
    }

    override fun onStart() {
        super.onStart()
        loadingDialogManager.bind(this)
    }

    override fun onStop() {
        loadingDialogManager.unbind()
        super.onStop()
    }

    /**
     * Formats the subtitle resource with the device number as its argument.
     */
    override fun setTopView(title: String, @StringRes subtitle: Int, position: Int) {
        configureTopView(title, getString(subtitle, position))
    }

    companion object {
        const val DEVICE_ENTITY_EXTRA = "DEVICE_ENTITY_EXTRA"

        internal fun createInstance(deviceEntity: DeviceEntity, deviceCallback: DeviceCallback?)
            = DeviceManagementBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(DEVICE_ENTITY_EXTRA, deviceEntity)
                }
                this.deviceCallback = deviceCallback
            }
    }
}

/*
 * Shows the rename, lock or unlock, and delete actions for one device inside the bottom sheet, and
 * forwards each tap to DeviceManagementViewModel. The view model is built from the device entity
 * in the arguments, the use cases and mapper from the EPA dependencies, and the callback set by
 * createInstance. It drives the screen back through the DeviceManagementView methods, which
 * relabel the state button or hide actions. dismiss closes by clearing the parent sheet's back
 * stack.
 */
package com.ibm.health.epa.ui.settings.devices.management

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ensody.reactivestate.android.reactiveState
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.settings.devices.navigator.DevicePopupNavigator
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.separator.EgaDivider

class DeviceManagementFragment : CommonBaseFragment(), DeviceManagementView, HuiBottomSheetDelegate {
    /**
     * Built lazily by reactiveState, so deviceEntity and deviceCallback are read only when the
     * view model is first needed; deviceCallback is null if the fragment was created without
     * createInstance.
     */
    val viewModel by reactiveState {
        DeviceManagementViewModel(
            scope,
            deviceEntity,
            baseEpaDeps.device.deleteDeviceUseCase(),
            baseEpaDeps.device.lockDeviceUseCase(),
            baseEpaDeps.device.unlockDeviceUseCase(),
            baseEpaDeps.device.deviceEntityMapper(),
            deviceCallback,
            baseEpaDeps.epaConfigurationProvider
        )
    }

    /**
     * Created on first request and reused afterwards.
     */
    private val devicePopupNavigator = lazy {
        baseEpaDeps.navigators.devicePopupNavigator(findNavigator())
    }

    override fun getDevicePopupNavigator(): DevicePopupNavigator = devicePopupNavigator.value

    /**
     * Uses an unchecked cast, unlike the sheet's safe cast, so a missing argument throws when this
     * is read.
     */
    private val deviceEntity get() = arguments?.getSerializable(DeviceManagementBottomSheet.DEVICE_ENTITY_EXTRA) as DeviceEntity

    /**
     * Does nothing if the parent isn't a HuiBottomSheetFragment.
     */
    override fun dismiss() {
        (parentFragment as? HuiBottomSheetFragment)?.clearBackstack()
    }

    private var deviceCallback: DeviceCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.epa_device_management_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.epa_edit_device_name_button).setOnClickListener { viewModel.changeDeviceNameButtonClicked() }
        view.findViewById<TextView>(R.id.epa_change_device_state_button).setOnClickListener { viewModel.changeDeviceStateButtonClicked() }
        view.findViewById<TextView>(R.id.epa_delete_device_button).setOnClickListener { viewModel.deleteDeviceButtonClicked() }

        // Tints each button's start drawable, the first of the four relative drawables, with the
        // theme color, and the delete icon with the danger color; a button without a start
        // drawable is left as is.
        view.findViewById<TextView>(R.id.epa_edit_device_name_button)
                .compoundDrawablesRelative
                .firstOrNull()
                ?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.ega_hui_onBackground100), PorterDuff.Mode.SRC_ATOP)

        view.findViewById<TextView>(R.id.epa_change_device_state_button)
                .compoundDrawablesRelative
                .firstOrNull()
                ?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.ega_hui_onBackground100), PorterDuff.Mode.SRC_ATOP)

        view.findViewById<TextView>(R.id.epa_delete_device_button)
                .compoundDrawablesRelative
                .firstOrNull()
                ?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.ega_hui_danger60), PorterDuff.Mode.SRC_ATOP)

    }

    override fun onActionButtonClicked(): Boolean {
        return false
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return false
    }

    /**
     * view!! requires the fragment's view to exist whenever these state methods are called.
     */
    override fun setActiveState() {
        view!!.findViewById<TextView>(R.id.epa_change_device_state_button).text = getString(R.string.epa_device_management_item_lock)
        view!!.findViewById<TextView>(R.id.epa_change_device_state_button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.epa_ic_lock, 0, 0, 0)
    }

    /**
     * Leaves only the delete action by hiding rename, the state button and both dividers.
     */
    override fun setInactiveState() {
        view!!.findViewById<TextView>(R.id.epa_edit_device_name_button).visibility = View.GONE
        view!!.findViewById<EgaDivider>(R.id.epa_rename_button_bottom_divider).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.epa_change_device_state_button).visibility = View.GONE
        view!!.findViewById<EgaDivider>(R.id.epa_change_state_button_bottom_divider).visibility = View.GONE
    }

    /**
     * Locked devices get the unlock label and icon on the same button.
     */
    override fun setLockedState() {
        view!!.findViewById<TextView>(R.id.epa_change_device_state_button).text = getString(R.string.epa_device_management_item_unlock)
        view!!.findViewById<TextView>(R.id.epa_change_device_state_button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.epa_ic_unlock, 0, 0, 0)
    }

    companion object {
        /**
         * The callback is kept only in a field, not in the arguments.
         */
        internal fun createInstance(deviceEntity: DeviceEntity, callback: DeviceCallback?): DeviceManagementFragment {
            val deviceManagementFragment = DeviceManagementFragment()
            val args = Bundle()
            args.putSerializable(DeviceManagementBottomSheet.DEVICE_ENTITY_EXTRA, deviceEntity)
            deviceManagementFragment.arguments = args
            deviceManagementFragment.deviceCallback = callback

            return deviceManagementFragment
        }
    }
}

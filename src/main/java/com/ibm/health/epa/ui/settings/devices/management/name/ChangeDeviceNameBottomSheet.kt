/*
 * Shows a bottom sheet that lets the user rename a device, with the actual form in a child
 * fragment. createInstance stores the device entity in the arguments, so it survives recreation,
 * and stores the callback only in a field. onAttach therefore falls back to the host activity as
 * the callback. onActivityCreated sets the title and button text, then fills the content container
 * with ChangeDeviceNameFragment, passing it the same entity and callback.
 */
package com.ibm.health.epa.ui.settings.devices.management.name

import android.content.Context
import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.settings.devices.management.DeviceCallback
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

internal class ChangeDeviceNameBottomSheet : HuiBottomSheetFragment() {

    private var callback: DeviceCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A sheet the platform recreates has lost the callback; the host activity implements it.
        if (callback == null) callback = requireActivity() as? DeviceCallback
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        configureTopView(
            getString(R.string.epa_device_management_change_name_title)
        )
        configureActionButtonText(R.string.epa_device_management_button_title)

        // Replace, not add, removes anything already in the container, so running this again after
        // recreation leaves a single form.
        childFragmentManager.beginTransaction().replace(
            R.id.ega_hui_bottom_sheet_content,
            ChangeDeviceNameFragment.createInstance(
                arguments?.getSerializable(DEVICE_ENTITY_EXTRA) as DeviceEntity,
                callback
            ),
            CHANGE_DEVICE_NAME_FRAGMENT
        ).commit()
    }

    internal companion object {

        private const val CHANGE_DEVICE_NAME_FRAGMENT = "CHANGE_DEVICE_NAME_FRAGMENT"

        /**
         * The child fragment reads its arguments with this same key, so both bundles must use it.
         */
        const val DEVICE_ENTITY_EXTRA = "DEVICE_ENTITY_EXTRA"

        internal fun createInstance(
            deviceEntity: DeviceEntity,
            callback: DeviceCallback?
        ): ChangeDeviceNameBottomSheet {

            val bottomSheet = ChangeDeviceNameBottomSheet()

            val bundle = Bundle()
            bundle.putSerializable(DEVICE_ENTITY_EXTRA, deviceEntity)
            bottomSheet.arguments = bundle
            bottomSheet.callback = callback

            return bottomSheet
        }
    }
}

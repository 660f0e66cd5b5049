/*
 * Hosts the rename form inside the bottom sheet and links its text field to the sheet's action
 * button and back handling. createInstance puts the entity in the arguments and the callback in a
 * field. The view model is built on first use from these plus the injected mapper and rename use
 * case. Typing enables the parent's button only for non-blank text. A click passes the current
 * text to the view model. Back and cancel ask for confirmation only when the text differs from the
 * entity's displayName.
 */
package com.ibm.health.epa.ui.settings.devices.management.name

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ensody.reactivestate.android.reactiveState
import com.google.android.material.textfield.TextInputEditText
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.settings.devices.management.DeviceCallback
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

internal class ChangeDeviceNameFragment : CommonBaseFragment(), ChangeDeviceNameView,
    HuiBottomSheetDelegate {

    private var callback: DeviceCallback? = null

    /**
     * The view model is built on first access, and it captures whatever callback is set at that
     * moment.
     */
    val viewModel by reactiveState {
        ChangeDeviceNameViewModel(
            scope,
            getDeviceEntity(),
            baseEpaDeps.device.deviceEntityMapper(),
            callback,
            baseEpaDeps.device.renameDeviceUseCase()
        )
    }

    private fun getDeviceEntity() =
        arguments?.getSerializable(ChangeDeviceNameBottomSheet.DEVICE_ENTITY_EXTRA) as DeviceEntity

    override fun onActionButtonClicked(): Boolean {
        // The text is read through the name property, so it fails if the view is gone.
        viewModel.onActionButtonClicked(name)
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.epa_change_device_name_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.epa_device_name_input_edit).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // For example, "   " disables the button and "Scale" enables it. Nothing happens
                // if the parent is not a HuiBottomSheetFragment.
                override fun afterTextChanged(editable: Editable?) {
                    (parentFragment as? HuiBottomSheetFragment)?.setActionButtonEnabled(
                        editable.toString().isNotBlank()
                    )
                }
            }
        )
    }

    /**
     * Both accessors use !! on the view, so they throw a NullPointerException before onCreateView
     * or after the view is destroyed.
     */
    override var name: String
        get() = view?.findViewById<TextInputEditText>(R.id.epa_device_name_input_edit)!!.text.toString()
        set(value) {
            view?.findViewById<TextInputEditText>(R.id.epa_device_name_input_edit)!!
                .setText(Editable.Factory.getInstance().newEditable(value))
        }

    /**
     * The text is not trimmed first, so "Scale " counts as changed against "Scale".
     */
    private fun hasNameChanged() = name != getDeviceEntity().displayName

    override fun shouldShowConfirmationAlertBeforeBackPress() = hasNameChanged()

    override fun shouldShowConfirmationAlertBeforeCancelling() = hasNameChanged()

    /**
     * Closes the form by clearing the parent's back stack, and does nothing when there is no such
     * parent.
     */
    override fun dismiss() {
        (parentFragment as? HuiBottomSheetFragment)?.clearBackstack()
    }

    internal companion object {

        internal fun createInstance(
            deviceEntity: DeviceEntity,
            callback: DeviceCallback?
        ): ChangeDeviceNameFragment {

            val fragment = ChangeDeviceNameFragment()

            val bundle = Bundle()
            bundle.putSerializable(ChangeDeviceNameBottomSheet.DEVICE_ENTITY_EXTRA, deviceEntity)
            fragment.arguments = bundle
            fragment.callback = callback

            return fragment
        }
    }
}

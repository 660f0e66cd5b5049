/*
 * Shows one switch per config option in a bottom sheet and, when the sheet's OK button is pressed,
 * either stores the checked options as the local config or clears it. The presenter is bound in
 * onStart and unbound in onStop, and it fills the option list through showConfigOptions.
 * activeOptions is the record of checked option names shared by the switch listeners and the OK
 * handler, which hands it to the presenter. The master switch is set from whether a local config
 * is currently in effect.
 */
package com.ibm.health.ega.ui.authentication.login.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ui.HuiFsSwitch
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

class LocalConfigFragment : BaseFragment(), BottomSheetDelegate, LocalConfigView {

    /**
     * Names of the checked option switches; filled when switches are built, updated by their
     * listeners, then passed to updateActiveFeatures on OK.
     */
    private val activeOptions: MutableList<String> = mutableListOf()
    private val presenter: LocalConfigPresenter = LocalConfigPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_local_config_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBarState(this, BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        updateLocalConfigSwitch()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The master switch decides the outcome: on saves activeOptions as a new toggle config,
        // off removes any local config.
        if ((view?.findViewById<View>(R.id.ega_use_local_config_switch) as HuiFsSwitch).isChecked) {
            presenter.updateActiveFeatures(activeOptions)
        } else {
            // Unlike updateActiveFeatures, clearing does not call finish, so the sheet is not
            // dismissed from here.
            presenter.clearLocalConfig()
        }
        return false
    }

    override fun onBottomSheetDismissed() {
        bottomSheet(this)?.dismissBottomSheet(true)
    }

    override fun finish() {
        bottomSheet(this)?.dismissBottomSheet()
    }

    override fun showConfigOptions(options: List<Pair<String, Boolean>>) {
        val container = view?.findViewById<View>(R.id.ega_local_config_switches_container) as LinearLayout
        options.forEach {
            // A name already in activeOptions, or already shown as a switch, gets no new switch.
            if (!activeOptions.contains(it.first) && (0 until container.childCount).none { i -> (container.getChildAt(i) as? HuiFsSwitch)?.title == it.first }) {
                val optionSwitch = HuiFsSwitch(requireContext())
                optionSwitch.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Without an available config every option starts enabled
                val isChecked = if (presenter.isLocalConfigAvailable()) {
                    it.second
                } else {
                    true
                }
                optionSwitch.isChecked = isChecked
                if (isChecked) {
                    // Pre-checked options are recorded here because the listener is attached only
                    // afterwards and does not fire for this initial state.
                    activeOptions.add(it.first)
                }
                optionSwitch.setOnCheckedChangeListener { _, isActive ->
                    if (isActive) {
                        activeOptions.add(it.first)
                    } else {
                        activeOptions.remove(it.first)
                    }
                }
                // The title is also the key that the duplicate check above compares against.
                optionSwitch.title = it.first
                (view?.findViewById<View>(R.id.ega_local_config_switches_container) as LinearLayout).addView(optionSwitch)
            }
        }
    }

    /**
     * Turned on when the provider reports the config as overwritten, whether or not any option
     * switches exist yet.
     */
    private fun updateLocalConfigSwitch() {
        (view?.findViewById<View>(R.id.ega_use_local_config_switch) as HuiFsSwitch).isChecked = presenter.isLocalConfigEnabled()
    }

    companion object {
        fun newInstance(): LocalConfigFragment {
            return LocalConfigFragment()
        }
    }
}

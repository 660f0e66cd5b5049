/*
 * Shows the CAN entry screen by wiring its input widget and continue button to a CanCodePresenter
 * and carrying out that presenter's view calls. The presenter is bound in onStart and unbound in
 * onStop, so view events only reach it while the fragment is started. When continue is pressed,
 * the presenter hands back the stored CAN. The fragment then passes it to the first
 * InputCanCallback found in the navigation hierarchy.
 */
package com.ibm.health.epa.ui.settings.pin.input.can

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import com.ibm.health.common.navigation.android.findInHierarchy
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.settings.pin.input.InputCanCallback
import com.ibm.health.epa.ui.settings.pin.input.InputPinCallback
import kotlinx.android.synthetic.main.epa_can_code_fragment.*

class CanCodeFragment : BaseFragment(), CanCodeView {

    // Built on first access, so the legal links delegate is only fetched when a listener or
    // onStart first touches the presenter.
    private val presenter by lazy {
        CanCodePresenter(
            baseEpaDeps.legalLinksSetterDelegate()
        )
    }

    //<editor-fold desc="Android lifecycle callbacks">
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with an IllegalStateException when the host does not implement
        // InputCanCallback.
        check(context is InputCanCallback) {
            "Activity must implement InputCanCallback"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.epa_can_code_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Binding runs the presenter's afterBind, which may send the CAN at once and sets the
        // button state. This relies on the views from onViewCreated already existing.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as InputPinCallback).setTitle(
            getString(R.string.epa_settings_can_screen_header_title)
        )
        // Each edit stores the CAN in the presenter and enables continue only when the widget
        // reports it valid.
        can_input.onInputUpdate = { can, isValid -> presenter.onCanUpdated(can, isValid) }
        can_input.onInfoButtonClick = { presenter.onInfoClick() }
        can_continue.setOnClickListener { presenter.onContinueClick() }
    }
    //</editor-fold>

    //<editor-fold desc="CanCodeView basic methods">
    override fun sendCanCode(can: String) {
        // Returns null for non-callbacks so the search goes on up the hierarchy
        findInHierarchy {
            (it as? InputCanCallback)?.retrieveCanCode(can)
        }
    }

    override fun showInfoDialog() {
        showDialog(EpaDialogHelper.getShowCanInfoDialog())
    }

    override fun setContinueButtonEnabled(enabled: Boolean) {
        can_continue.isEnabled = enabled
    }

    override fun isCanValid(): Boolean = can_input.isValid()

    override val legalLinksContainerView: FlexboxLayout get() = epa_legal_links_container
    //</editor-fold>
}

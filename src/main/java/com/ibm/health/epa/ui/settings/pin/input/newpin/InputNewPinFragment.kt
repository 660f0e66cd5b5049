/*
 * Runs the screen where a new PIN is entered twice and confirmed. The fragment forwards input
 * validity and button clicks to InputNewPinPresenter. The presenter reads the entered PINs back
 * through the InputNewPinView members and hands an accepted PIN to the host's InputNewPinCallback.
 * The presenter is bound in onResume and unbound in onStop, so it only drives the view in between.
 * The host must implement InputNewPinCallback, which onAttach enforces.
 */
package com.ibm.health.epa.ui.settings.pin.input.newpin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import com.ibm.health.common.navigation.android.findInHierarchy
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.settings.pin.input.InputNewPinCallback
import com.ibm.health.ui.HuiPinCodeInputView
import com.ibm.health.ui.fab.EgaFloatingActionButton

internal class InputNewPinFragment : BaseFragment(), InputNewPinView {

    /**
     * Built on first use from the validator and legal-links delegate that baseEpaDeps supplies, so
     * the same presenter is kept across bind and unbind cycles.
     */
    private val presenter: InputNewPinPresenter by lazy {
        InputNewPinPresenter(baseEpaDeps.pinSecureValidator(), baseEpaDeps.legalLinksSetterDelegate())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException right away when the host lacks the callback, which the cast
        // in onViewCreated relies on.
        check(context is InputNewPinCallback) { "Activity must implement InputNewPinCallback" }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.epa_input_new_pin_fragment, container, false)

    override fun onResume() {
        super.onResume()
        // Binding triggers afterBind, which reads the current validity of both inputs and sets the
        // button state again.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as InputNewPinCallback).setTitle(getString(R.string.epa_pin_change_screen_title))
        // Each input reports validity changes, and the presenter enables the action button only
        // while both are valid.
        this.view?.findViewById<HuiPinCodeInputView>(R.id.epa_input_new_pin_code_input_view)!!
            .onInputUpdate = { isValid -> presenter.onNewPinInputUpdate(isValid) }
        this.view?.findViewById<HuiPinCodeInputView>(R.id.epa_input_new_pin_code_confirmation_view)!!
            .onInputUpdate = { isValid -> presenter.onNewPinConfirmInputUpdate(isValid) }
        this.view?.findViewById<EgaFloatingActionButton>(R.id.epa_input_new_pin_code_action_button)!!
            .setOnClickListener { presenter.onActionButtonClicked() }
    }

    /**
     * The !! throws when this is read before the view is created or after it is destroyed, and the
     * same holds for the other accessors here.
     */
    override val newPin: String?
        get() = view?.findViewById<HuiPinCodeInputView>(R.id.epa_input_new_pin_code_input_view)!!.pinCodeText

    override val newPinConfirmation: String?
        get() = view?.findViewById<HuiPinCodeInputView>(R.id.epa_input_new_pin_code_confirmation_view)!!.pinCodeText

    /**
     * Like the other accessors, this one needs the view.
     */
    override val legalLinksContainerView
        get() = requireView().findViewById<FlexboxLayout>(R.id.epa_legal_links_container)

    override fun enableActionButton(isEnabled: Boolean) {
        view?.findViewById<EgaFloatingActionButton>(R.id.epa_input_new_pin_code_action_button)!!.isEnabled = isEnabled
    }

    /**
     * Read in afterBind so a rebound presenter starts from what is already typed.
     */
    override fun isNewPinConfValid() =
        view?.findViewById<HuiPinCodeInputView>(R.id.epa_input_new_pin_code_confirmation_view)!!.isPinValid()

    override fun isNewPinValid() =
        view?.findViewById<HuiPinCodeInputView>(R.id.epa_input_new_pin_code_input_view)!!.isPinValid()

    /**
     * The presenter calls this when the two entries differ, and it marks only the confirmation
     * field.
     */
    override fun pinsNotTheSameError() {
        view?.findViewById<HuiPinCodeInputView>(com.ibm.health.epa.ui.R.id.epa_input_new_pin_code_confirmation_view)!!
            .enableErrorState(R.string.epa_pin_change_screen_field_error)
    }

    override fun sendNewPinCode(newPin: String?) {
        // The PIN (empty when null) goes to the InputNewPinCallback that findInHierarchy reaches.
        findInHierarchy { (it as? InputNewPinCallback)?.retrieveNewPinCode(newPin.orEmpty()) }
    }
}

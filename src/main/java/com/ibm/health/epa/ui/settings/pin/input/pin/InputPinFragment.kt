/*
 * Shows a PIN entry screen and hands the typed PIN to the hosting activity through
 * InputPinCallback. The fragment is the passive view for InputPinPresenter, which it binds in
 * onStart and unbinds in onStop. The pin input view reports validity changes to the presenter,
 * which toggles the action button. Tapping that button hides any warning and submits the PIN text.
 * The attempt count and error state come from lazily read navigation arguments, and the presenter
 * uses them to decide whether to show the warning.
 */
package com.ibm.health.epa.ui.settings.pin.input.pin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.flexbox.FlexboxLayout
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.common.ui.EpaWarningView
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.settings.pin.input.InputPinCallback
import com.ibm.health.ui.HuiPinCodeInputView
import com.ibm.health.ui.fab.EgaFloatingActionButton

class InputPinFragment : BaseFragment(), InputPinView {

    companion object {
        const val IS_ERROR_STATE_DEFAULT_VALUE = false

        /**
         * Builds the fragment with a bundle holding the attempt count and the error flag. The
         * defaults of -1 and false match those of InputPinFragmentNav.
         */
        internal fun createInstance(availableAttempts: Int = -1, isErrorState: Boolean = false) =
            InputPinFragment().apply {
                arguments = Bundle().apply {
                    putInt("AVAILABLE_ATTEMPTS", availableAttempts)
                    putBoolean("IS_ERROR_STATE", isErrorState)
                }
            }

        /**
         * Hides the warning before submitting, so a warning from an earlier attempt does not stay
         * visible after a new submission. The cast to InputPinCallback relies on the check in
         * onAttach.
         */
        private fun submitPin(fragment: InputPinFragment, view: View) {
            fragment.requireView().findViewById<View>(R.id.epa_input_pin_code_warning_view).visibility = View.GONE
            (fragment.context as InputPinCallback).retrievePinCode( // parent (Activity) implements InputPinCallback
                fragment.requireView()
                    .findViewById<HuiPinCodeInputView>(R.id.epa_input_pin_code_input_view).pinCodeText
            )
        }
    }

    /**
     * Navigation arguments are resolved on first use and feed getAvailableAttempts and
     * isErrorState.
     */
    private val navArgsLazy = lazy {
        getArgs<InputPinFragmentNav>()
    }
    private val navArgs get() = navArgsLazy.value

    /**
     * The presenter is created on first access, so the legal links delegate is only fetched from
     * baseEpaDeps once the fragment needs it.
     */
    private val presenterLazy: Lazy<InputPinPresenter> =
        lazy { InputPinPresenter(baseEpaDeps.legalLinksSetterDelegate()) }
    private fun getPresenter() = presenterLazy.value

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws IllegalStateException if the host does not implement InputPinCallback, which the
        // casts in submitPin and onViewCreated depend on.
        check(context is InputPinCallback) { "Activity must implement InputPinCallback" }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.epa_input_pin_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Binding happens after onViewCreated, so the presenter's view lookups find an inflated
        // layout.
        getPresenter().bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop mirrors the bind in onStart, so the presenter stops
        // reaching the view while the fragment is stopped.
        getPresenter().unbind()

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set title
        (activity as InputPinCallback).setTitle(getString(R.string.epa_pin_input_screen_title)) // parent (Activity) implements InputPinCallback

        // have pinInput callback to presenter for validity notifications
        requireView().findViewById<HuiPinCodeInputView>(R.id.epa_input_pin_code_input_view).onInputUpdate =
            { getPresenter().onInputUpdate(it) }

        // The info button only forwards to the presenter, which decides which dialog to show.
        requireView().findViewById<HuiPinCodeInputView>(R.id.epa_input_pin_code_input_view).setInfoButtonAction({ getPresenter().infoButtonClicked() })

        requireView().findViewById<EgaFloatingActionButton>(
            R.id.epa_input_pin_code_action_button
        ).setOnClickListener {
            // Clicks only arrive while the button is enabled, which the presenter allows only
            // after the last reported input was valid.
            submitPin(this, it)
        }
    }

    /**
     * The attempt count is formatted into the warning text before the view is made visible.
     */
    override fun showWarningView(availableAttempts: Int) {
        requireView().findViewById<EpaWarningView>(R.id.epa_input_pin_code_warning_view)
            .setTitle(getString(R.string.epa_input_pin_warning_text, availableAttempts))
        requireView().findViewById<View>(R.id.epa_input_pin_code_warning_view).visibility = View.VISIBLE
    }

    override val legalLinksContainerView: FlexboxLayout
        get() {
        return requireView().findViewById(R.id.epa_legal_links_container)
    }

    override fun enableActionButton(isEnabled: Boolean) {
        requireView().findViewById<EgaFloatingActionButton>(R.id.epa_input_pin_code_action_button).isEnabled =
            isEnabled
    }

    /**
     * Returns -1 when no count was supplied, and the presenter then shows no warning.
     */
    override fun getAvailableAttempts(): Int = navArgs.availableAttempts

    override fun isErrorState(): Boolean = navArgs.isErrorState

    override fun isPinValid(): Boolean =
        requireView().findViewById<HuiPinCodeInputView>(R.id.epa_input_pin_code_input_view).isPinValid()
}

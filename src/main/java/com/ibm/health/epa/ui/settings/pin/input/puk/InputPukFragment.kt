/*
 * Shows the PUK entry screen. The fragment inflates the layout, reports input validity to a
 * presenter and hands the entered code to the host activity when continue is tapped. The presenter
 * is bound from onStart to onStop. While bound it enables the continue button and shows a
 * remaining-attempts warning based on the fragment's arguments.
 */
package com.ibm.health.epa.ui.settings.pin.input.puk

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
import com.ibm.health.epa.ui.settings.pin.input.InputPukCallback
import com.ibm.health.ui.HuiPinCodeInputView
import com.ibm.health.ui.fab.EgaFloatingActionButton
import kotlinx.android.synthetic.main.epa_input_puk_fragment.*

internal class InputPukFragment : BaseFragment(), InputPukView {

    // Created on first use in onStart, so the legal links delegate is taken from baseEpaDeps only
    // once for each fragment instance.
    private val presenter by lazy {
        InputPukPresenter(baseEpaDeps.legalLinksSetterDelegate())
    }

    // Resolved lazily. It is first read when the presenter calls getAvailableAttempts or
    // isErrorState during afterBind.
    private val args: InputPukFragmentNav by lazy {
        getArgs()
    }

    companion object {
        /**
         * With the defaults of -1 attempts and no error state, the presenter shows no warning,
         * because it needs both the error flag and a count other than -1.
         */
        internal fun createInstance(
            availableAttempts: Int = -1,
            isErrorState: Boolean = IS_ERROR_STATE_DEFAULT_VALUE
        ): InputPukFragment {
            val fragment = InputPukFragment()
            fragment.arguments = Bundle().apply {
                putInt("AVAILABLE_ATTEMPTS", availableAttempts)
                putBoolean("IS_ERROR_STATE", isErrorState)
            }
            return fragment
        }

        const val IS_ERROR_STATE_DEFAULT_VALUE = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing early here is what lets onViewCreated and the continue click cast the host
        // activity to InputPukCallback without further checks.
        if (context !is InputPukCallback) {
            throw IllegalStateException("Activity must implement InputPukCallback")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.epa_input_puk_fragment, container, false)

    override val legalLinksContainerView: FlexboxLayout get() = epa_legal_links_container

    override fun onStart() {
        super.onStart()
        // The view already exists at this point, so afterBind can read the input and update the
        // button and warning views.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops the presenter from driving the views before the
        // fragment finishes stopping.
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as InputPukCallback).setTitle(getString(R.string.epa_puk_screen_title), false)
        // Only real changes in validity reach the button, because the presenter ignores a value
        // equal to the last one.
        epa_puk_input.onInputUpdate = { isValid ->
            presenter.onInputUpdate(isValid)
        }
        epa_puk_continue.setOnClickListener {
            // Any earlier attempts warning is hidden before a new code is handed to the activity,
            // which decides what happens next.
            epa_puk_warning.visibility = View.GONE
            val activity = activity as InputPukCallback
            activity.retrievePukCode(epa_puk_input.pinCodeText)
        }
    }

    override fun enableActionButton(isEnabled: Boolean) {
        epa_puk_continue.isEnabled = isEnabled
    }

    override fun isPukValid() = epa_puk_input.isPinValid()

    override fun getAvailableAttempts() = args.availableAttempts

    override fun isErrorState() = args.isErrorState

    override fun showWarningView(availableAttempts: Int) {
        epa_puk_warning.setTitle(getString(R.string.epa_input_pin_warning_text, availableAttempts))
        epa_puk_warning.visibility = View.VISIBLE
    }
}

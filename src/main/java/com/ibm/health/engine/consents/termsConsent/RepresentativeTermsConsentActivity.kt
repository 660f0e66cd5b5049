/*
 * Shows the representative welcome screen and closes the engine's terms step once the
 * representative terms consent counts as accepted. On creation it asks the state to check for an
 * earlier acceptance, then wires the header back action and the continue button. The state answers
 * through onAccepted, which reports success to the health engine and finishes the activity.
 */
package com.ibm.health.engine.consents.termsConsent

import android.os.Bundle
import com.ensody.reactivestate.android.reactiveState
import com.google.android.material.button.MaterialButton
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.BaseEngineActivity
import com.ibm.health.engine.R
import com.ibm.health.engineDeps
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class RepresentativeTermsConsentActivity :
    BaseEngineActivity(),
    RepresentativeTermsConsentEvents {

    /**
     * The state sends its events here because this activity implements
     * RepresentativeTermsConsentEvents.
     */
    private val state by reactiveState { RepresentativeTermsConsentState(scope) }

    override fun onAccepted() {
        engineDeps.healthEngine.onTermsFinish(true, this)
        finish()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.fragments.lastOrNull()
        // Only the topmost fragment is checked, and an open bottom sheet takes the back press
        // instead of logging out.
        if (fragment is HuiBottomSheetFragment) {
            fragment.handleBackPress(supportFragmentManager)
        } else {
            contractDeps.healthEngine.onAppLogoutRequest(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.engine_representative_welcome_layout)
        // An already accepted consent leads straight to onAccepted without any user input.
        state.checkConsentAccepted()

        findViewById<HuiActionHeaderViewFrame>(R.id.engine_representative_welcome_header_frame)
            .setupHeader { onBackPressed() }

        findViewById<MaterialButton>(R.id.engine_representative_welcome_continue).setOnClickListener {
            state.onConsentAccepted()
        }
    }
}

/*
 * Hosts the code input screens and forwards each entered code to an InputCodesPresenter, which
 * decides the next fragment and starts PIN processing once all codes are in. The presenter is
 * bound in onStart and unbound in onStop. Results from the processing activity and from the card
 * error screen return through onActivityResult and are routed back to the presenter. Back and
 * close actions either go back, cancel authentication or leave the PIN change, depending on the
 * flow of EpaAuthenticationHandler.
 */
package com.ibm.health.epa.ui.settings.pin.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.common.navigation.android.startActivityForResult
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.login.BaseLoginActivity
import com.ibm.health.epa.ui.login.CancellationAction
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.settings.pin.error.EgkErrorPresentation
import com.ibm.health.epa.ui.settings.pin.navigator.EgkNavigatorImpl
import com.ibm.health.epa.ui.settings.pin.processing.PinProcessingActivityNav
import com.ibm.health.ui.HuiActionHeaderViewFrame

class InputCodesActivity : BaseLoginActivity(), InputCodesView, InputPinCallback, InputCanCallback,
        InputNewPinCallback, InputPukCallback {

    companion object {
        const val ERROR_PRESENTATION_EXTRA = "ERROR_PRESENTATION_EXTRA"
        /**
         * Request code used when the presenter opens the card error screen; its result is handled
         * in onActivityResult.
         */
        const val SHOW_EGK_ERROR_REQUEST_CODE = 6776
        const val INPUT_CODE_TAG = "INPUT_CODE_TAG"
    }

    override val navigator: Navigator = Navigator(this, R.id.fragment_container)

    override fun close() {
        finish()
    }

    /**
     * Lazy, so the presenter is built on first use, after the activity and its navigator exist;
     * the same presenter keeps the entered codes for the activity's lifetime.
     */
    private val loadingDialogManager by lazy { InputCodesPresenter(EgkNavigatorImpl(this, navigator), baseEpaDeps.login.sessionState) }

    /**
     * Both the PIN change flow and the permission flow turn off the timeout check for this screen.
     */
    override val skipTimeoutCheck: Boolean
        get() = EpaAuthenticationHandler.getInstance().isPinChangeFlow || EpaAuthenticationHandler.getInstance().isPermissionFlow()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results from the processing activity (9339) or the error screen are
        // handled; other codes, cancelled results and a null intent are ignored.
        if ((requestCode == 9339 || requestCode == SHOW_EGK_ERROR_REQUEST_CODE)
            && resultCode == Activity.RESULT_OK) {
            data?.let { intent ->
                loadingDialogManager.bind(this)
                val errorPresentation = intent.getParcelableExtra<EgkErrorPresentation>(ERROR_PRESENTATION_EXTRA)
                        ?: baseEpaDeps.egkErrorPresentationMapper().getFallbackErrorPresentation()

                when (requestCode) {

                    SHOW_EGK_ERROR_REQUEST_CODE -> {
                        loadingDialogManager.onEgkErrorResult(errorPresentation.errorType, errorPresentation.attemptsLeft)
                    }

                    9339 -> {
                        loadingDialogManager.onErrorResult(errorPresentation)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // With fragments on the back stack or in the PIN change flow, back behaves normally;
        // otherwise it cancels the whole authentication with STEP_BACK instead of just finishing.
        if (EpaAuthenticationHandler.getInstance().isPinChangeFlow || supportFragmentManager.backStackEntryCount != 0) {
            super.onBackPressed()
        } else {
            EpaAuthenticationHandler.getInstance().cancelAuthentication(CancellationAction.STEP_BACK)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_input_codes_activity)
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_input_codes_header_view_frame).setupToolbar(this)
        // Starts the input sequence, or re-authenticates when the session is not logged in.
        loadingDialogManager.onCreate()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent restarts the input sequence, except during a PIN change.
        if (!EpaAuthenticationHandler.getInstance().isPinChangeFlow)
            loadingDialogManager.onCreate()
    }

    override fun onStart() {
        super.onStart()
        loadingDialogManager.bind(this)
    }

    override fun onStop() {
        // Unbound before super.onStop so the presenter stops calling a stopped view.
        loadingDialogManager.unbind()
        super.onStop()
    }

    override fun retrieveCanCode(can: String) {
        loadingDialogManager.canCodeRetrieved(can)
    }

    override fun retrieveNewPinCode(pin: String) {
        loadingDialogManager.inputNewPinCode(pin)
    }

    override fun retrievePinCode(pin: String) {
        loadingDialogManager.inputPinCode(pin)
    }

    override fun retrievePukCode(puk: String) {
        loadingDialogManager.inputPukCode(puk)
    }


    override fun setTitle(title: String, backButtonVisibility: Boolean) {
        // The header's close action goes to the presenter, which asks for confirmation before
        // leaving.
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_input_codes_header_view_frame).setupHeader(title) {
            loadingDialogManager.closeButtonClicked()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(backButtonVisibility)
        supportActionBar?.setHomeButtonEnabled(backButtonVisibility)
    }

    /**
     * Hands all four codes to the processing activity; its result comes back under 9339 to
     * onActivityResult.
     */
    override fun showPinProcessing(canCode: String, pinCode: String, newPinCode: String, pukCode: String) {
        startActivityForResult(this,
                PinProcessingActivityNav(canCode, pinCode, newPinCode, pukCode),
                9339)
    }


}

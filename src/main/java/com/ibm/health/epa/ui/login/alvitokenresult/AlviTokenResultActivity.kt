/*
 * Hosts the ALVI login step by showing a waiting screen, running AlviTokenResultPresenter's events
 * against itself and launching token requests for it. The presenter is built with the activity and
 * may start its flow from its own init. While started, the activity collects
 * presenter.eventNotifier and invokes each event with this activity as receiver. Token results
 * come back through onActivityResult and resume the presenter; any other result reports
 * TokenNotProvided to EpaAuthenticationHandler. The not-yet-processed dialog state is kept in a
 * field so that onResume can show the dialog again.
 */
package com.ibm.health.epa.ui.login.alvitokenresult

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.errorhandling.AlviAuthenticationException
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.login.AlviError
import com.ibm.health.epa.ui.login.BaseLoginActivity
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.deviceunknown.DeviceUnknownActivity
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.setupLoginWaitingText
import kotlinx.coroutines.flow.collect

/**
 * Activity to get the token result from an authorization request.
 */
class AlviTokenResultActivity : BaseLoginActivity(), AlviTokenResultView {

    /**
     * Created with the activity, so its init can launch the ALVI flow in lifecycleScope before
     * onCreate binds the view.
     */
    val presenter = AlviTokenResultPresenter(
        lifecycleScope,
        baseEpaDeps.login.createAlviService(),
        contractDeps.consentAcceptanceRepository
    )

    /**
     * Whether the "ALVI not yet processed" info dialog is displayed, so that it is shown again on resume.
     */
    var alviNotProcessedDialogDisplayed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_login_progress)
        setupLoginWaitingText(R.string.epa_login_waiting_message)
        // launchWhenStarted pauses collection while the activity is below STARTED, so view events
        // are only run against a visible activity.
        lifecycleScope.launchWhenStarted {
            presenter.eventNotifier.collect { it(this@AlviTokenResultActivity) }
        }
        presenter.bind(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbind()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent or a missing extra yields null, which is handled the same as a blank code.
        val code = data?.getStringExtra("code")
        // Only a non-blank code for this request code resumes the presenter; a cancelled or empty
        // result reports TokenNotProvided instead.
        if (requestCode == ALVI_REQUEST_CODE && !code.isNullOrBlank()) {
            presenter.onTokenResult(code)
        } else {
            EpaAuthenticationHandler.instance.onAlviAuthenticationError(AlviError.TokenNotProvided)
        }
    }

    override fun onLoginSuccess() {
        finish()
    }

    override fun onErrorDeviceUnknown() {
        startActivity(Intent(this, DeviceUnknownActivity::class.java))
    }

    override fun onAlviNotYetProcessed() {
        // The flag is cleared only by the positive action, so onResume keeps showing the dialog
        // again until the user confirms.
        alviNotProcessedDialogDisplayed = true
        // The dialog is not cancelable, so confirming is the only way out: it reports
        // NotProcessedYet and finishes the activity.
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.epa_alvi_information_alert_title,
                messageRes = R.string.epa_create_alvi_info,
                positiveActionColor = R.color.ega_hui_brandAccent70,
                positiveAction = {
                    alviNotProcessedDialogDisplayed = false
                    EpaAuthenticationHandler.instance.onAlviAuthenticationError(AlviError.NotProcessedYet)
                    finish()
                },
                isCancelable = false
            )
        )
    }

    override fun requestToken(intent: Intent) {
        // The result arrives in onActivityResult under ALVI_REQUEST_CODE.
        startActivityForResult(intent, ALVI_REQUEST_CODE)
    }

    override fun onAddOrReplacePermissionSuccess() {
        finish()
    }

    override fun onError(error: Throwable) {
        // Only an AlviAuthenticationException gets a positive action, which forwards its AlviError
        // to the authentication handler; for other errors the let yields null and no action is
        // passed.
        SharedErrorHandler.onError(
            supportFragmentManager,
            error,
            positiveAction = (error as? AlviAuthenticationException)?.let {
                {
                    EpaAuthenticationHandler.instance.onAlviAuthenticationError(
                        alviError = it.alviError
                    )
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        if (alviNotProcessedDialogDisplayed) {
            onAlviNotYetProcessed()
        }
    }

    companion object {
        /**
         * Used in onActivityResult to tell the token result apart from other activity results.
         */
        private const val ALVI_REQUEST_CODE = 1
    }
}

/*
 * Shows a waiting screen, starts the EPA login on creation and closes itself as soon as it is
 * stopped.
 */
package com.ibm.health.epa.ui.login.tiggerepalogin

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.util.setupLoginWaitingText

/** Triggers the EPA login and finishes once it is stopped. */
class TriggerEpaLoginActivity : CommonBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_login_progress)
        setupLoginWaitingText(R.string.epa_login_waiting_message)
        EpaAuthenticationHandler.instance.triggerLogin()
    }

    override fun onStop() {
        super.onStop()
        // RESULT_OK is reported whenever this screen stops, whatever the outcome of the login.
        setResult(RESULT_OK)
        finish()
    }
}

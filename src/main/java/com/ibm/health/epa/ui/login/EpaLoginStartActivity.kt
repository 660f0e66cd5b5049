package com.ibm.health.epa.ui.login

import android.content.Intent
import android.os.Bundle
import com.ibm.health.common.logging.Lumber
import com.ibm.health.common.navigation.android.getOptionalArgs
import com.ibm.health.ui.CommonBaseActivity

/** Call this part of the auth flow onCreate and onNewIntent with the appropriate navArgs */
class EpaLoginStartActivity : CommonBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh launch ends the flow if its args ask to terminate, and otherwise starts the login.
        if (intent.getOptionalArgs<EpaLoginStartActivityNav>()?.terminate == true) {
            Lumber.d { describeLoginDone }
            EpaAuthenticationHandler.instance.onLoginDone()
            finish()
        } else {
            EpaAuthenticationHandler.instance.onLoginStarted()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A value of true ends the flow and closes this screen, and false restarts the login. A
        // null intent or missing args does nothing.
        when (intent?.getOptionalArgs<EpaLoginStartActivityNav>()?.terminate) {
            true -> {
                Lumber.d { describeLoginDone }
                EpaAuthenticationHandler.instance.onLoginDone()
                finish()
            }
            false -> {
                Lumber.d { describeLoginStarted }
                EpaAuthenticationHandler.instance.onLoginStarted()
            }
            null -> Unit
        }
    }

    private val describeLoginStarted: String get() = "Calling EpaAuthenticationHandler.instance.onLoginStarted()"
    private val describeLoginDone: String get() = "Calling EpaAuthenticationHandler.instance.onLoginDone()"
}

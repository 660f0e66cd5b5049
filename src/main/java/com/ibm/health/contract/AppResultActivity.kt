/*
 * On every resume, finishes with the logout reason from the navigation arguments as its result
 * code, or asks the health engine to prepare the modules when no reason is given.
 */
package com.ibm.health.contract

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.common.navigation.android.getOptionalArgs

/**
 * Activity that finishes with the given logout reason as result or prepares the modules.
 */
public class AppResultActivity : AppCompatActivity() {

    private fun finishWithReason(reason: Int?) {
        this.setResult(reason ?: RESULT_OK)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent lets the next onResume read the arguments of the latest launch
        // instead of the first one.
        this.intent = intent
    }

    override fun onResume() {
        super.onResume()
        this.getOptionalArgs<AppResultActivityNav>()?.logoutReason?.let { logoutReason ->
            finishWithReason(logoutReason)
        } ?: run {
            contractDeps.healthEngine.prepareModules(this)
        }
    }
}

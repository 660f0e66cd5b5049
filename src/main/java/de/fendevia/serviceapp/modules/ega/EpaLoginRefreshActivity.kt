/*
 * Runs an IAM login once the activity becomes active, then reports the outcome to
 * HealthAuthService. onCreate reads an optional configuration string from the intent extras. It
 * then starts SecuritySerializer.login and sends each login result back through
 * callOnceWhenBecameActive, so the result is not handled directly inside the callback. If a
 * configuration is present, a successful login goes on to fetch an auth token through
 * EgaEpaLauncher and reports its code. Without a configuration, the activity reports an empty
 * success. A login error is reported as a failure.
 */
package de.fendevia.serviceapp.modules.ega

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ibm.health.container.common.HealthAuthService
import com.ibm.health.contract.authservice.AuthService

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseActivity
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer

class EpaLoginRefreshActivity : BaseActivity() {

    /**
     * This is null when the activity is started via getIntent, and onLoginSuccess then reports
     * success with an empty code instead of fetching a token.
     */
    var forConfiguration: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forConfiguration = intent.extras?.getString(EXTRA_FOR_CONFIGURATION, null)

        callOnceWhenBecameActive {
            SecuritySerializer.login(this, object : SecurityCore.IamCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    callOnceWhenBecameActive { onLoginSuccess() }
                }

                override fun onError(error: Error) {
                    callOnceWhenBecameActive { onLoginError(error) }
                }
            })
        }
    }

    fun onLoginSuccess() {
        forConfiguration?.let {
            // Only an AuthResult.Direct result carries a code to report. Any other success value,
            // or a failed result, is reported as a failure, using a generic exception when the
            // result holds none.
            EgaEpaLauncher.getAuthToken(this, it) { result ->
                if (result.getOrNull() is AuthService.AuthResult.Direct) {
                    HealthAuthService.Companion.reportSuccess((result.getOrNull() as AuthService.AuthResult.Direct).code, this)
                } else {
                    HealthAuthService.Companion.reportFailure(result.exceptionOrNull() ?:  Exception("failed to get auth token"), this)
                }
            }
        } ?: HealthAuthService.Companion.reportSuccess("", this)

    }

    fun onLoginError(error: Error) {
        // error.message is passed to getString, so it is resolved as a string resource id.
        HealthAuthService.Companion.reportFailure(Exception(getString(error.message)), this)

    }

    override fun getContentViewId(): Int {
        return R.layout.epa_login_refresh_activity
    }

    companion object {

        const val EXTRA_FOR_CONFIGURATION = "EXTRA_FOR_CONFIGURATION"

        fun getIntent(context: Context): Intent {
            return Intent(context, EpaLoginRefreshActivity::class.java)
        }

        /**
         * The extra set here makes onLoginSuccess fetch a token for this configuration after
         * login.
         */
        fun getTokenIntent(context: Context, forConfiguration: String): Intent {
            val i = getIntent(context)
            i.putExtra(EXTRA_FOR_CONFIGURATION, forConfiguration)
            return i
        }
    }

}

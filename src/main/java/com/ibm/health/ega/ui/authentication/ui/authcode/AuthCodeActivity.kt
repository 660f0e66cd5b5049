/*
 * Shows a waiting screen while the presenter fetches an auth code, then hands the user on to the
 * regular login screen. The presenter is created lazily on its first use in onStart. It is bound
 * in onStart and unbound in onStop, so results are handled only while the activity is started.
 * Errors are shown through the shared error handler as critical failures.
 */
package com.ibm.health.ega.ui.authentication.ui.authcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.errorhandling.CriticalException
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.setupLoginWaitingText

class AuthCodeActivity : BaseActivity(), AuthCodeView {
    private val presenter: AuthCodePresenter by lazy(PresenterFactory)

    override fun navigateToRegularLogin(authConfig: AuthenticationConfig, authCode: String) {
        // FLAG_ACTIVITY_FORWARD_RESULT makes the login activity reply to whoever started this
        // activity. Finishing right after removes this intermediate screen from the back stack.
        startActivity(AuthenticationActivity.createIntent(this, authConfig, authCode).apply {
            flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_login_progress)
        setupLoginWaitingText(R.string.ega_login_waiting_message)
    }

    override fun onError(error: Throwable) {
        SharedErrorHandler.onError(supportFragmentManager, CriticalException(error))
    }

    override fun onStart() {
        super.onStart()
        // Binding starts the auth code request. Each new onStart binds again and so issues a fresh
        // request.
        presenter.bind(this)
    }

    override fun onStop() {
        // The presenter is unbound before super.onStop, so no navigation or error callback reaches
        // a stopped activity.
        presenter.unbind()
        super.onStop()
    }

    companion object {

        fun createIntent(activity: Activity): Intent {
            return Intent(activity, AuthCodeActivity::class.java)
        }
    }

    private object PresenterFactory : () -> AuthCodePresenter {
        /**
         * error() throws IllegalStateException when no configuration service is set. This happens
         * on first access to presenter, which is in onStart.
         */
        override fun invoke(): AuthCodePresenter = AuthCodePresenter(
            contractDeps.healthEngine.authService,
            EgaModule.getInstance().config.egaConfigurationService ?: error("ConfigurationService must be provided"),
            egaDeps.schedulerProvider
        )
    }
}

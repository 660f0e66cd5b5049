/*
 * Hosts a WebView login to the identity provider for a third-party app, then finishes according to
 * where that login ends. The presenter is bound from onStart to onStop. It builds the
 * authorization URL and calls loadUrlInWebview. The WebView client then reports page errors,
 * login-failure text found in the page, and redirects back to the presenter. The presenter decides
 * the outcome and calls one of the finish methods here, which open the redirect URL, return
 * RESULT_OK or close the task.
 */
package com.ibm.health.ega.ui.app2app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.core.net.toUri
import com.ibm.health.common.android.utils.appVersion
import com.ibm.health.common.security.android.webview.SafeWebViewClient
import com.ibm.health.common.security.android.webview.WebViewError
import com.ibm.health.common.security.android.webview.initSafe
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.errorhandling.CriticalException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlinx.android.synthetic.main.ega_third_party_authorization_activity.*

internal class ThirdPartyAuthorizationActivity : BaseActivity(), ThirdPartyAuthorizationView {

    // Created on first use, which is onStart's bind, so the configuration is read only then.
    private val presenter by lazy {
        ThirdPartyAuthorizationPresenter(identityProviderUrl = egaDeps.egaConfigProvider.config.environment.environment.identityProviderUrl())
    }

    private val userAgent by lazy {
        "eGA-Android/$appVersion Android/${Build.VERSION.RELEASE} (Brand=${Build.BRAND};Model=${Build.MODEL};Manufacturer=${Build.MANUFACTURER}) SampleShell/17.6.8"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_third_party_authorization_activity)
    }

    // Every error that reaches the activity is wrapped as critical before the base handling,
    // including WebView failures forwarded by the presenter.
    override fun onError(error: Throwable) = super.onError(CriticalException(error))

    override fun onStart() {
        super.onStart()
        // Binding runs afterBind, which loads the login page when an authorization request is
        // pending.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    // Does not call super, so Back never simply pops this screen; the presenter picks the finish
    // path instead.
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun finishWithBackPressed() {
        // Finishes this activity and those below it in the task that share its affinity.
        finishAffinity()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadUrlInWebview(url: String) {
        wv_keycloak.initSafe(
            object : SafeWebViewClient {
                override val javaScriptEnabled = true

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)

                    // The result is the body HTML as a JSON string. Matching any of the three
                    // texts counts as a failed login and is reported under the custom code -100,
                    // which the presenter turns into a not-signed-in error.
                    view.evaluateJavascript("(function(){return window.document.body.outerHTML})();") { bodyValue ->
                        if (null != bodyValue &&
                            (
                                bodyValue.contains("Unexpected error when authenticating with identity provider") ||
                                    bodyValue.contains("You took too long to login") ||
                                    bodyValue.contains("Page has expired")
                                )
                        ) {
                            presenter.errorReceived(-100, "Unexpected error when authenticating with identity provider")
                        }
                    }
                }

                override suspend fun onError(error: WebViewError, isPageLoad: Boolean) {
                    // Errors outside the main page load, such as those from subresources, are
                    // ignored.
                    if (!isPageLoad) {
                        return
                    }

                    // HTTP errors go to the presenter with their status and body text, so a 404
                    // becomes a RuntimeException carrying the page text. Other errors go straight
                    // to the activity, as a plain RuntimeException when no cause is present.
                    return when (error) {
                        is WebViewError.HttpError -> presenter.errorReceived(error.response.status.value, error.response.readText())
                        else -> this@ThirdPartyAuthorizationActivity.onError(error.error ?: RuntimeException())
                    }
                }

                override suspend fun onRedirect(url: String, response: HttpResponse, isPageLoad: Boolean): Boolean {
                    // isRedirectUri also runs the matching finish call, so this returns false
                    // exactly when a code or access_denied URL was seen.
                    return !presenter.isRedirectUri(url)
                }
            }
        )

        // Set after initSafe and before loadUrl, so the first request already carries this user
        // agent.
        wv_keycloak.settings.userAgentString = userAgent
        wv_keycloak.loadUrl(url)
    }

    override fun finishWithConsentNotGranted() {
        // Denied consent still returns RESULT_OK, with no result data.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun finishWithRedirect(redirectUrl: String) {
        // Hands the redirect URL, which carries the code, to whichever app handles it.
        startActivity(Intent(Intent.ACTION_VIEW, redirectUrl.toUri()))
        finish()
    }

    companion object {
        const val REQUEST_CODE = 9082

        fun createIntent(context: Context): Intent {
            return Intent(context, ThirdPartyAuthorizationActivity::class.java)
        }
    }
}

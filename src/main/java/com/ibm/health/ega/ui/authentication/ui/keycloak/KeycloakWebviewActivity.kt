/*
 * Hosts a web view in which the user logs in with an identity provider, driven by an OIDC flow
 * config passed in the start intent. onStart reads that config and binds the presenter. The
 * presenter then calls back into setCookies, loadUrl, loadUrlInWebview, displayLoading,
 * showMaintenance and finishWithResult. loadUrl sets the web view up exactly once, with a client
 * that reports provider error pages and HTTP errors to the presenter and records the engine's
 * first login time. The flow ends with RESULT_OK carrying an OidcFlowResult, or with a plain
 * finish on dismiss.
 */
package com.ibm.health.ega.ui.authentication.ui.keycloak

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowResult
import com.ibm.health.common.android.utils.appVersion
import com.ibm.health.common.logging.Lumber
import com.ibm.health.common.security.android.webview.SafeCookieEntry
import com.ibm.health.common.security.android.webview.SafeWebViewClient
import com.ibm.health.common.security.android.webview.WebViewError
import com.ibm.health.common.security.android.webview.initSafe
import com.ibm.health.common.security.android.webview.toKtorCookie
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.webview.clearAndDestroy
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.errorhandling.CriticalException
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.hideFragment
import com.ibm.health.ui.util.setupLoginWaitingText
import com.ibm.health.ui.util.showFragment
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlinx.android.synthetic.main.ega_authentication_activity_keycloak_webview.*
import org.threeten.bp.LocalTime

class KeycloakWebviewActivity : BaseActivity(), KeycloakWebviewView {

    /**
     * Stays true for the activity's lifetime, so any later loadUrl call returns without touching
     * the web view.
     */
    private var urlLoaded = false
    private val userAgent: String by lazy(UserAgentProvider)
    private val presenter: KeycloakWebviewPresenter by lazy(PresenterFactory)

    /**
     * Combines the app version, OS release and device brand, model and manufacturer with fixed
     * product tokens. The result is built once, on first use in loadUrl.
     */
    private object UserAgentProvider : () -> String {
        @SuppressLint("HardwareIds")
        override fun invoke(): String {
            return "eGA-Android/${appVersion} " +
                    "Android/${Build.VERSION.RELEASE} " +
                    "(Brand=${Build.BRAND};Model=${Build.MODEL};Manufacturer=${Build.MANUFACTURER}) " +
                    "eGA/82.18.1 IBMHealthContainer/17.6.8"
        }
    }

    /**
     * Created on first access, which is the bindView call in onStart.
     */
    private object PresenterFactory : () -> KeycloakWebviewPresenter {
        override fun invoke() =
            KeycloakWebviewPresenter(egaDeps.schedulerProvider, egaDeps.communication.maintenanceInteractor())
    }

    companion object {
        const val OIDC_FLOW_CONFIG = "flowConfig"
        const val OIDC_FLOW_RESULT = "anchor"
        /**
         * These three phrases are searched for in each loaded page's HTML. Any match is reported
         * with the code IDENTITY_PROVIDER_UNEXPECTED_ERROR_CODE and the unexpected-error message.
         */
        const val IDENTITY_PROVIDER_UNEXPECTED_ERROR = "Unexpected error when authenticating with identity provider"
        const val IDENTITY_PROVIDER_SESSION_EXPIRED = "You took too long to login"
        const val IDENTITY_PROVIDER_PAGE_HAS_EXPIRED = "Page has expired"
        const val IDENTITY_PROVIDER_UNEXPECTED_ERROR_CODE = -100

        /**
         * The config travels as a serializable extra under OIDC_FLOW_CONFIG and is read back in
         * onStart.
         */
        fun createIntent(context: Context, oidcFlowConfig: OidcFlowConfig): Intent {
            val bundle = Bundle()
            bundle.putSerializable(OIDC_FLOW_CONFIG, oidcFlowConfig)
            return Intent(context, KeycloakWebviewActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }

    /**
     * Passed to initSafe on the first loadUrl. Cookies set after that call do not reach the web
     * view.
     */
    private var cookies: List<SafeCookieEntry> = emptyList()

    override fun dismiss() {
        finish()
    }

    override fun displayLoading(visible: Boolean) {
        // The layout must contain the loading fragment; the !! throws otherwise.
        if (visible)showFragment(supportFragmentManager.findFragmentById(R.id.ega_loading_fragment)!!)
        else hideFragment(supportFragmentManager.findFragmentById(R.id.ega_loading_fragment)!!)
    }

    override fun finishWithResult(fragment: String) {
        val intent = Intent()
        intent.putExtras(Bundle().apply {
            // The returned fragment is wrapped in an OidcFlowResult under OIDC_FLOW_RESULT for the
            // calling activity.
            putSerializable(OIDC_FLOW_RESULT, OidcFlowResult(fragment))
        })
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun hideWebView() {
        wv_keycloak.visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun loadUrl(url: String) {
        // the web view is set up only on the first call
        if (urlLoaded) return else urlLoaded = true
        wv_keycloak.initSafe(object : SafeWebViewClient {
            override val javaScriptEnabled: Boolean = true
            override suspend fun onRedirect(url: String, response: HttpResponse, isPageLoad: Boolean): Boolean {
                // Returns false for the presenter's redirect URI and true for every other URL.
                return !presenter.isRedirectUri(url)
            }

            private fun checkErrorPage(activity: KeycloakWebviewActivity, url: String, html: String?) {
                // A null result from the script is ignored.
                if (html != null && (html.contains(IDENTITY_PROVIDER_UNEXPECTED_ERROR) ||
                            html.contains(IDENTITY_PROVIDER_SESSION_EXPIRED) ||
                            html.contains(IDENTITY_PROVIDER_PAGE_HAS_EXPIRED))
                ) {
                    activity.presenter.errorReceived(IDENTITY_PROVIDER_UNEXPECTED_ERROR_CODE, IDENTITY_PROVIDER_UNEXPECTED_ERROR, url)
                }
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                try {
                    val activity = this@KeycloakWebviewActivity
                    // The HTML arrives asynchronously. Its callback runs after the rest of this
                    // method, so the error check can come after onLoadingFinished.
                    view.evaluateJavascript("(function(){return window.document.body.outerHTML})();") {
                        checkErrorPage(activity, url!!, it)
                    }
                    // For the redirect URI, the loading-finished call and the timestamp are
                    // skipped, but the error-page check is still scheduled.
                    if (presenter.isRedirectUri(url)) {
                        return
                    }
                    presenter.onLoadingFinished()
                    // The timestamp is set only when none is stored yet. If the engine is not
                    // initialized, access throws HealthEngineNotInitializedException, which is
                    // only logged.
                    if (contractDeps.healthEngine.loginTimeStamp == null) {
                        contractDeps.healthEngine.loginTimeStamp = LocalTime.now()
                    }
                } catch (hne: HealthEngine.HealthEngineNotInitializedException) {
                    Lumber.e(hne)
                } catch (e: Throwable) {
                    // Any other failure is reported with a null code, its message and no URL.
                    presenter.errorReceived(null, e.localizedMessage)
                }
            }

            override suspend fun onError(error: WebViewError, isPageLoad: Boolean) {
                // Errors from sub-resources are ignored; only failures of the page load itself
                // count.
                if (!isPageLoad) return
                if (error is WebViewError.HttpError) {
                    // HTTP errors pass the status code, the response body and the URL to the
                    // presenter. Other errors become critical errors, with a bare RuntimeException
                    // when there is no cause.
                    presenter.errorReceived(error.response.status.value, error.response.readText(), error.url)
                } else {
                    this@KeycloakWebviewActivity.onError(error.error ?: RuntimeException())
                }
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                presenter.onLoadingStarted()

            }

        }, cookies)
        // The user agent is applied once setup is done. The URL is then handed to the maintenance
        // check, and the page itself is loaded only through loadUrlInWebview.
        wv_keycloak.settings.userAgentString = userAgent
        presenter.checkForMaintenance(url)
    }

    override fun loadUrlInWebview(url: String) {
        wv_keycloak.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_authentication_activity_keycloak_webview)

        setupLoginWaitingText(R.string.ega_login_waiting_message)
    }

    override fun onDestroy() {
        // The web view is cleared and destroyed before the activity's own teardown.
        wv_keycloak.clearAndDestroy(false)
        super.onDestroy()
    }


    override fun onError(error: Throwable) {
        SharedErrorHandler.onError(supportFragmentManager, CriticalException(error))
    }

    override fun onBackPressed() {
        // Back moves through the web view's history only while the view is visible. Otherwise the
        // default handling finishes the activity.
        if (wv_keycloak.visibility == View.VISIBLE && wv_keycloak.canGoBack()) {
            wv_keycloak.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                // Finishing here sets no result, so the caller receives the default canceled
                // result.
                dismiss()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Missing extras, a missing key or a value of another type all end in
        // IllegalArgumentException, which aborts the start.
        val oidcFlowConfig: OidcFlowConfig = when {
            intent.extras == null -> null
            else -> intent.extras?.getSerializable(OIDC_FLOW_CONFIG)?.let {
                when (it) {
                    is OidcFlowConfig -> it
                    else -> null
                }
            }
        } ?: throw IllegalArgumentException("oidc config not given")
        // Binding happens on every onStart; the matching unbind is in onStop.
        presenter.bindView(this, oidcFlowConfig)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun setCookies(url: String, cookies: List<String>) {
        // Each cookie string is parsed and tied to the given URL. The new list replaces the
        // previous one.
        this.cookies = cookies.map { SafeCookieEntry(url, it.toKtorCookie()) }
    }

    override fun showMaintenance() {
        // This only reveals the maintenance view. Hiding the web view is a separate hideWebView
        // call.
        this.ega_keycloak_maintenance.visibility = View.VISIBLE
    }

}

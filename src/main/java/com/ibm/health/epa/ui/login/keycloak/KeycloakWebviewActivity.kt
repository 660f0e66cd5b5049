/*
 * Hosts identity-provider login in a WebView, driven by a presenter that calls setCookies and
 * loadUrl on this view. The client built in loadUrl passes redirects to presenter.handleUrl. It
 * sends main-page HTTP errors to presenter.errorReceived, reports page start and finish, and scans
 * finished pages for known error texts. Email verification runs as a sub-activity whose returned
 * action URI is written back into the presenter. The presenter is bound only between onResume and
 * onPause, and it is also unbound when back leaves the login.
 */
package com.ibm.health.epa.ui.login.keycloak

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Build
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.ibm.epa.client.Epa
import com.ibm.health.common.android.utils.getAppVersion
import com.ibm.health.common.navigation.android.startActivityForResult
import com.ibm.health.common.security.android.webview.SafeCookieEntry
import com.ibm.health.common.security.android.webview.SafeWebViewClient
import com.ibm.health.common.security.android.webview.WebViewError
import com.ibm.health.common.security.android.webview.initSafe
import com.ibm.health.common.security.android.webview.toKtorCookie
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.login.CancellationAction
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.keycloak.utils.AuthCodeParser
import com.ibm.health.epa.ui.login.keycloak.utils.RequiredActionParser
import com.ibm.health.epa.ui.login.verifyMail.VerifyMailActivityNav
import com.ibm.health.epa.ui.util.clearAndDestroy
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.setupLoginWaitingText
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import org.threeten.bp.LocalTime

class KeycloakWebviewActivity : CommonBaseActivity(), KeycloakWebviewView {

    /**
     * Built once, on the first loadUrl call, from the app version, OS release, device brand, model
     * and manufacturer, and the client product version.
     */
    private val userAgentLazy: String by lazy {
        "ePA-Android/${getAppVersion()} Android/${Build.VERSION.RELEASE} " +
                "(Brand=${Build.BRAND};Model=${Build.MODEL};Manufacturer=${Build.MANUFACTURER}) ePA/${Epa.instance.productInformation.productVersion} ExampleContainer/17.6.8"
    }

    /**
     * Constructed together with the activity and given lifecycleScope, so its coroutines are
     * cancelled when the activity is destroyed.
     */
    private val presenter: KeycloakWebviewPresenter =
        KeycloakWebviewPresenter(
            lifecycleScope,
            baseEpaDeps.login.authConfigurationService(),
            baseEpaDeps.login.prepareOidcFlowUseCase(),
            baseEpaDeps.login.prepareDirectAccessGrantUseCase(),
            baseEpaDeps.login.signInWithAuthCode(),
            baseEpaDeps.login.sessionState,
            baseEpaDeps.schedulerProvider(),
            contractDeps.consentAcceptanceRepository,
            AuthCodeParser(),
            RequiredActionParser()
        )

    /**
     * Applied only when loadUrl calls initSafe, so setCookies must run before loadUrl for the
     * cookies to reach the page.
     */
    private var cookies: List<SafeCookieEntry> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_keycloak_webview_activity)
        setupLoginWaitingText(R.string.epa_login_waiting_message)
        findViewById<WebView>(R.id.wv_keycloak).loadUrl("_blank")
    }

    override fun loadUrl(url: String) {
        // A new client is built on every loadUrl call.
        val client = object : SafeWebViewClient {
            override suspend fun onRedirect(url: String, response: HttpResponse, isPageLoad: Boolean): Boolean {
                // The client gets the negation of the presenter's answer. A URL the presenter
                // handles yields false, and any other URL yields true.
                return !presenter.handleUrl(url)
            }

            override suspend fun onResponse(response: HttpResponse, isPageLoad: Boolean): Boolean {
                return super.onResponse(response, isPageLoad)
            }

            override suspend fun onError(error: WebViewError, isPageLoad: Boolean) {
                // Failures of non-page-load requests are dropped; only main page loads reach the
                // presenter or the error dialog.
                if (!isPageLoad) return
                when (error) {
                    is WebViewError.HttpError -> {
                        // For an HTTP error, the status code, body text and URL go to the
                        // presenter; for example, a 500 page passes 500 and its body. Any other
                        // error goes to onError, with a plain RuntimeException when it carries no
                        // cause.
                        val code = error.response.status.value
                        val message = error.response.readText()
                        val url = error.url
                        presenter.errorReceived(code, message, url)
                    }
                    else -> this@KeycloakWebviewActivity.onError(error.error ?: RuntimeException())
                }
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                presenter.onLoadingStarted()
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                try {
                    super.onPageFinished(view, url)

                    // Scan the rendered page for identity provider error texts
                    view.evaluateJavascript("(function(){return window.document.body.outerHTML})();") {
                        handleErrorMessage(this@KeycloakWebviewActivity, url.orEmpty(), it)
                    }

                    // A page whose URL the presenter treats as the redirect URI is not counted as
                    // finished. Any other page stamps the health engine's login time and tells the
                    // presenter that loading finished.
                    if (!presenter.isRedirectUri(url.orEmpty())) {
                        contractDeps.healthEngine.loginTimeStamp = LocalTime.now()
                        presenter.onLoadingFinished()
                    }
                } catch (e: Throwable) {
                    // Any throwable from this callback goes to onError, whose dialog action aborts
                    // authentication.
                    this@KeycloakWebviewActivity.onError(e)
                }
            }

            // JavaScript is needed so the page scan in onPageFinished can run.
            override val javaScriptEnabled: Boolean
                get() = true
        }
        findViewById<WebView>(R.id.wv_keycloak).initSafe(client, cookies)
        // The user agent is set after initSafe and before loadUrl, so the first request already
        // carries it.
        findViewById<WebView>(R.id.wv_keycloak).settings.userAgentString = userAgentLazy
        findViewById<WebView>(R.id.wv_keycloak).loadUrl(url)
    }

    private fun handleErrorMessage(activity: KeycloakWebviewActivity, url:String, html: String?){
        // Any of the three known texts is reported as the same error,
        // IDENTITY_PROVIDER_UNEXPECTED_ERROR_CODE with the unexpected-error message, so the
        // presenter sees a single kind. Null markup matches none of them.
        if (html?.contains(IDENTITY_PROVIDER_UNEXPECTED_ERROR) == true ||
            html?.contains(IDENTITY_PROVIDER_SESSION_EXPIRED) == true ||
            html?.contains(IDENTITY_PROVIDER_PAGE_HAS_EXPIRED) == true){

            activity.presenter.errorReceived(
                IDENTITY_PROVIDER_UNEXPECTED_ERROR_CODE,
                IDENTITY_PROVIDER_UNEXPECTED_ERROR,
                url
            )
        }
    }

    override fun setCookies(url: String, cookies: List<String>) {
        // Replaces the whole list; each raw cookie string is parsed into a Ktor cookie scoped to
        // the given URL.
        this.cookies = cookies.map { SafeCookieEntry(url, it.toKtorCookie()) }
    }

    override fun showWebView() {
        findViewById<WebView>(R.id.wv_keycloak).visibility = View.VISIBLE
    }

    override fun hideWebView() {
        // INVISIBLE rather than GONE, so the WebView keeps its layout space while hidden.
        findViewById<WebView>(R.id.wv_keycloak).visibility = View.INVISIBLE
    }

    override fun startEmailVerification(actionUri: String, email: String) {
        // Request code 1000 is the one onActivityResult checks.
        startActivityForResult(
            VerifyMailActivityNav(actionUri, email),
            1000
        )
    }

    override fun showSuccessDialog() {
        // Not cancelable, so the dialog can only be left through the positive action, which calls
        // presenter.handleSuccess.
        showDialog(
            EgaDialog.Message(
                styleRes = R.style.EgaHuiRoundedCornersDialogTheme,
                titleRes = R.string.epa_verify_mail_success_title,
                messageRes = R.string.epa_verify_mail_success_info,
                positiveActionColor = R.color.ega_hui_brandAccent70,
                positiveAction = { presenter.handleSuccess() },
                isCancelable = false
            )
        )
    }

    override fun displayConsentScreen(consentType: ConsentTypeContent, actionUri: String) {
        contractDeps.healthEngine.displayConsentActivity(consentType, this, actionUri)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request 1000 that carries a non-null "action_uri" extra
        // updates presenter.actionUri; any other result is ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            data?.also { intent ->
                intent.getStringExtra("action_uri")?.let {
                    presenter.actionUri = it
                }
            }
        }
    }

    override fun onBackPressed() {
        val wvKeycloak = findViewById<WebView>(R.id.wv_keycloak)
        // While the WebView is visible and has history, back steps within it. Otherwise the
        // presenter is unbound and authentication is aborted, without finishing the activity here.
        if (wvKeycloak.visibility == View.VISIBLE && wvKeycloak.canGoBack()) {
            wvKeycloak.goBack()
        } else {
            presenter.unbind()
            EpaAuthenticationHandler.instance.cancelAuthentication(CancellationAction.ABORT)
        }
    }

    override fun onError(error: Throwable) {
        // The callback passed with the error aborts authentication.
        SharedErrorHandler.onError(supportFragmentManager, error, {
            EpaAuthenticationHandler.instance.cancelAuthentication(CancellationAction.ABORT)
        })
    }

    override fun onDestroy() {
        // The WebView is torn down before super.onDestroy, while it is still attached to the
        // layout.
        findViewById<WebView>(R.id.wv_keycloak).clearAndDestroy(false)
        super.onDestroy()
    }

    override fun onPause() {
        // Unbinding in onPause and binding in onResume keep the presenter attached only while the
        // activity is in the foreground.
        presenter.unbind()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.bind(this)
    }

    companion object {
        const val IDENTITY_PROVIDER_UNEXPECTED_ERROR_CODE = -100
        const val IDENTITY_PROVIDER_UNEXPECTED_ERROR = "Unexpected error when authenticating with identity provider"
        const val IDENTITY_PROVIDER_SESSION_EXPIRED = "You took too long to login"
        const val IDENTITY_PROVIDER_PAGE_HAS_EXPIRED = "Page has expired"
    }
}

/*
 * Shows a legal-information page in a WebView, under a header titled from the resource id passed
 * in LegalInformationWebViewActivityNav and a representative banner. The WebView gets a
 * WhitelistWebViewClient built from the health engine's domain whitelist. The activity serves as
 * both the client's containing view and its error view, so close() and
 * showTechnicalErrorForWebView are how the client ends this screen. A URL that the client maps to
 * an intent action is sent to another app, and the activity finishes instead of loading it.
 */
package com.ibm.health.engine.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.common.security.android.webview.initSafe
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.engine.BaseEngineActivity
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.webview.WebViewErrorView
import com.ibm.health.ui.webview.WhitelistWebViewClient
import com.ibm.health.ui.webview.WhitelistWebViewClientContainingView

class LegalInformationWebViewActivity : BaseEngineActivity(), WhitelistWebViewClientContainingView, WebViewErrorView {

    /**
     * Lazy so that the arguments are read from the launching intent on first use in onCreate, not
     * while the activity is being constructed.
     */
    private val navArgs by lazy { getArgs<LegalInformationWebViewActivityNav>() }

    /**
     * Read from contractDeps on each call, so the client gets the whitelist as it is at creation
     * time.
     */
    private fun getDomainWhitelist(): Set<String> = contractDeps.healthEngine.domainWhitelist

    override fun close() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.engine_settings_information_webview_activity)

        findViewById<HuiActionHeaderViewFrame>(R.id.ega_legal_information_webview_header).apply {
            setupToolbar(this@LegalInformationWebViewActivity)
            setupHeader(getString(navArgs.title))
        }
        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            Dependencies.representativeBannerInfo, findViewById<HuiActionHeaderViewFrame>(R.id.ega_legal_information_webview_header))
        findViewById<WebView>(R.id.ega_legal_information_webview).apply {
            // The activity is passed twice, once as the containing view and once as the error
            // view.
            val webViewClient = WhitelistWebViewClient(this, this@LegalInformationWebViewActivity, true, getDomainWhitelist(), this@LegalInformationWebViewActivity)
            // Set up before any loadUrl call, so the first page already goes through the whitelist
            // client.
            initSafe(webViewClient)
            // URLs that need another app are handed off via an intent instead of being loaded here
            val intentClass = webViewClient.getWebViewTypeDependOfUrl(navArgs.url)
            if (intentClass == null) {
                loadUrl(navArgs.url)
            } else {
                // The returned value is used as the intent action, with the page URL as data.
                startActivity(Intent(intentClass, Uri.parse(navArgs.url)))
                // Finishes right away so the user does not come back to an empty WebView.
                close()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity, but the result still comes from super rather than
            // reporting the item as handled.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showTechnicalErrorForWebView(throwable: Throwable) {
        // The error itself is not shown; confirming the dialog closes the page.
        showDialog(EgaDialog.Error(positiveAction = { finish() }))
    }
}

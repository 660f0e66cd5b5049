/*
 * Loads a bundled HTML asset into a WebView and handles each link tapped inside it. Mailto links
 * open a mail composer with a prefilled subject, and tel links start a call. Http and https links
 * go either to the system browser or to an in-app WebViewFragment, and any other URL loads in the
 * same WebView.
 */
package de.fendevia.serviceapp.network

import android.content.Intent
import android.net.MailTo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.modules.WebViewFragment
import de.fendevia.serviceapp.tools.ExternalUtil

object AssetWebViewLoader {

    fun loadWebView(baseFragment: BaseFragment, webView: WebView, asset: String, isOpenUrlsInBrowser: Boolean = false) {
        val content = "file:///android_asset/$asset"
        webView.loadUrl(content)

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

                val url = request.url.toString()
                if (url.startsWith("mailto:")) {
                    //open mail when clicked
                    val mailTo = MailTo.parse(url)

                    // The subject is the localized contact subject followed by the primary
                    // insurant text; only the recipient is taken from the parsed mailto, and its
                    // own subject and body are dropped.
                    val title = baseFragment.getString(R.string.contact_email_subject) +  ExternalUtil.getSubjectForPrimaryInsurant(baseFragment.activity)

                    ExternalUtil.sendEmail(baseFragment.activity, mailTo.to, title, null)
                } else if (url.startsWith("tel:")) {
                    ExternalUtil.callNumber(baseFragment.activity, url)
                } else if (url.startsWith("http")) {
                    // open link in system browser
                    if (isOpenUrlsInBrowser) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, request.url)
                        baseFragment.baseActivity?.startActivity(browserIntent)
                    } else {
                        baseFragment.showFragment(WebViewFragment.createInstance(url))
                    }
                } else {
                    webView.loadUrl(url)
                }
                // Returning true tells the WebView the request is handled, so only the branches
                // above decide where the link goes.
                return true
            }

        }
    }
}

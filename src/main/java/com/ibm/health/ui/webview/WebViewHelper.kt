/*
 * Sorts a URL into a WebView handling type and maps each type to an Android intent action,
 * checking hosts against a whitelist built from the supplied list.
 */
package com.ibm.health.ui.webview

import android.content.Intent

import com.ibm.health.common.http.util.HostBasedUrlWhitelist

@Deprecated(
    message = "This whole class can be replaced by SafeWebViewClient's built-in urlWhitelist feature"
)
class WebViewHelper(private val webViewWhitelist: WebViewWhitelist) {

    /**
     * orEmpty turns a null list into an empty one, but getWebViewTypeDependOfUrl returns null
     * before ever consulting it.
     */
    val urlWhitelist = HostBasedUrlWhitelist(webViewWhitelist.whitelist.orEmpty())

    /**
     * Order matters: the mailto and tel prefixes are tested before the whitelist, so "tel:123"
     * yields Dial even when hosts match.
     */
    fun getWebViewTypeDependOfUrl(url: String?): WebViewType? = when {
        webViewWhitelist.whitelist == null -> null
        url == null || url.isBlank() -> null
        url.startsWith("mailto:") -> WebViewType.Email
        url.startsWith("tel:") -> WebViewType.Dial
        urlWhitelist.isWhitelisted(url) -> WebViewType.InternalWebView
        else -> WebViewType.ExternalWebView
    }

    sealed class WebViewType() {
        object ExternalWebView : WebViewType()
        object InternalWebView : WebViewType()
        object Dial : WebViewType()
        object Email : WebViewType()

        fun mapToIntentAction(): String? = when (this) {
            ExternalWebView -> Intent.ACTION_VIEW
            Dial -> Intent.ACTION_DIAL
            Email -> Intent.ACTION_SENDTO
            InternalWebView -> null
        }
    }
}

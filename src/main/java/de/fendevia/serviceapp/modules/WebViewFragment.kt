package de.fendevia.serviceapp.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment

/**
 * Shows a web page inside the app. The URL comes from the arguments, or from [getUrl] in a
 * subclass; links on the page open in the same view.
 */
open class WebViewFragment : BaseFragment() {

    companion object {
        private const val URL_ARGUMENT = "URL"

        fun createInstance(url: String?): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.arguments = Bundle().apply { putString(URL_ARGUMENT, url) }
            return fragment
        }

        /** The URL is a string resource, resolved with the context of the calling fragment. */
        fun createInstance(@StringRes url: Int, fragment: BaseFragment): WebViewFragment =
            createInstance(fragment.getString(url))
    }

    open fun getUrl(): String? = arguments?.getString(URL_ARGUMENT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.webview_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        getUrl()?.let { webView.loadUrl(it) }
    }
}

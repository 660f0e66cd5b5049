package de.fendevia.serviceapp.modules

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.network.AssetWebViewLoader

/**
 * A screen that shows an HTML file from the assets in the WebView with the id [getWebViewID];
 * the subclass inflates the layout.
 */
abstract class StaticHtmlWebView : BaseFragment() {

    abstract fun getAssetsFile(): String

    abstract fun getWebViewID(): Int

    /** Whether http links leave the app for the browser instead of opening in a WebViewFragment. */
    open fun isOpenUrlsInBrowser() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AssetWebViewLoader.loadWebView(this, view.findViewById<WebView>(getWebViewID()), getAssetsFile(), isOpenUrlsInBrowser())
    }
}

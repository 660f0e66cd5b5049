/*
 * Shows the bundled datasecurity.html through StaticHtmlWebView, with links opened in the browser
 * and the tab bar hidden. After the view exists, it enables JavaScript in the web view and
 * registers a DataSecurityWebInterface bound to this fragment, so the page's scripts can call into
 * the app.
 */
package de.fendevia.serviceapp.modules.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.modules.StaticHtmlWebView
import de.fendevia.serviceapp.tools.DataSecurityWebInterface

class DataSecurityFragment : StaticHtmlWebView() {

  companion object {
    const val DATA_SECURITY_VERSION = 3
  }

  override fun isOpenUrlsInBrowser() = true
  override val isTabBarVisible get() = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.more_data_security_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This runs after super.onViewCreated, because the web view must already be inflated for the
    // lookup to work.
    initDataSecurityDeclarationDownloadable()
  }

  /**
   * The interface is exposed to page scripts as the global object
   * DataSecurityDeclarationInterface, and JavaScript is enabled on the same web view.
   */
  private fun initDataSecurityDeclarationDownloadable() {
    (view?.findViewById<View>(R.id.webView) as WebView).addJavascriptInterface(
      DataSecurityWebInterface(this), "DataSecurityDeclarationInterface"
    )
    (view?.findViewById<View>(R.id.webView) as WebView).settings.javaScriptEnabled = true
  }

  override fun getAssetsFile() = "datasecurity.html"
  override fun getWebViewID() = R.id.webView
}

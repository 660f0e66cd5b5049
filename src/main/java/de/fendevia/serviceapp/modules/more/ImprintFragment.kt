/*
 * Shows the bundled imprint.html via StaticHtmlWebView. It supplies only the layout, the asset
 * name and the web view id.
 */
package de.fendevia.serviceapp.modules.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.modules.StaticHtmlWebView

class ImprintFragment : StaticHtmlWebView() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.more_imprint_fragment, container, false)
  }

  override fun getAssetsFile() = "imprint.html"
  override fun getWebViewID() = R.id.webView
}

/*
 * Declares what the presenter drives on its screen: loading pages and cookies, toggling the
 * spinner and webview, showing maintenance and returning the redirect fragment.
 */
package com.ibm.health.ega.ui.authentication.ui.keycloak

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView

interface KeycloakWebviewView : BaseEvents, DialogView {

    fun dismiss()

    fun loadUrl(url: String)

    fun loadUrlInWebview(url: String)

    fun finishWithResult(fragment: String)

    fun hideWebView()

    fun setCookies(url: String, cookies: List<String>)

    fun showMaintenance()

    fun displayLoading(visible: Boolean)
}

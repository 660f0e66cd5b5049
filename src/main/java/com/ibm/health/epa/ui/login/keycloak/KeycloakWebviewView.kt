/*
 * Lists the screen actions KeycloakWebviewPresenter calls: loading URLs with cookies, showing or
 * hiding the web view, finishing, and opening consent, email-verification or success screens.
 */
package com.ibm.health.epa.ui.login.keycloak

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.contract.ConsentTypeContent

interface KeycloakWebviewView : BaseEvents {

    fun loadUrl(url: String)

    fun showWebView()
    fun hideWebView()

    fun finish()

    fun showSuccessDialog()

    fun displayConsentScreen(consentType: ConsentTypeContent, actionUri: String)

    fun startEmailVerification(actionUri: String, email: String)

    fun setCookies(url: String, cookies: List<String>)
}

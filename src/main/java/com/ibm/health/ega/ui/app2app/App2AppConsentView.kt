/*
 * Screen calls the consent presenter makes: showing the requesting app and its scopes, supplying
 * the file directory, and redirecting or reporting refusal.
 */
package com.ibm.health.ega.ui.app2app

import com.ibm.health.ega.ui.common.hints.BaseConsentView
import java.io.File

interface App2AppConsentView : BaseConsentView {

    fun setIcon(packageName: String)
    fun setTitle(packageName: String)
    fun setScopes(values: List<App2AppScopePresentation>)
    fun getDocumentsDirectory(): File?
    fun openRedirectUrl(redirectUrl: String, packageName: String)
    fun showConsentNotGranted()
}

/*
 * Actions the presenter asks of the authorization screen: load the login page, or finish in one of
 * three ways.
 */
package com.ibm.health.ega.ui.app2app

import com.ibm.health.common.android.utils.BaseEvents

internal interface ThirdPartyAuthorizationView : BaseEvents {
    fun finishWithBackPressed()
    fun loadUrlInWebview(url: String)
    fun finishWithConsentNotGranted()
    fun finishWithRedirect(redirectUrl: String)
}

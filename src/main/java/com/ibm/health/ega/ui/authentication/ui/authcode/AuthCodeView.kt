/*
 * Callbacks the auth-code presenter drives: errors via BaseEvents and the hand-off to the regular
 * login.
 */
package com.ibm.health.ega.ui.authentication.ui.authcode

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.config.AuthenticationConfig

interface AuthCodeView: BaseEvents {
    fun navigateToRegularLogin(authConfig: AuthenticationConfig, authCode:String)
}

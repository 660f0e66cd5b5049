/*
 * Callbacks the login presenter drives, plus the two inputs it reads from the screen: the
 * fixed-keys flag and an optional user id.
 */
package com.ibm.health.ega.ui.authentication.login

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.config.AuthenticationConfig

interface LoginView : BaseEvents {
    fun setFixedKey(authenticationConfig: AuthenticationConfig)
    /**
     * A null position keeps the current selection.
     */
    fun updateIdentityProvider(identityProviders: List<String>, position: Int? = null)
    fun showMessage(message: String)
    fun toggleProgress(show: Boolean)
    fun startAuthCodeRequestFlow(url: String)
    fun fillAuthCodeField(code: String)
    val useFixedKeys: Boolean
    val nonDefaultUserId: String?
    fun loginWithAuthCode(authenticationConfig: AuthenticationConfig, authCode: String)
}

/*
 * Adapts the app's SessionState to the OIDC library's SessionDelegate, so token reads and writes
 * made through the delegate land in the login state. Reading copies the stored access and refresh
 * tokens into a new SessionToken, and yields null when no token is held; writing null logs out,
 * while writing a token records a successful login.
 */
package com.ibm.health.epa.ui.common.session

import com.ibm.health.common.oidc.SessionDelegate
import com.ibm.health.common.oidc.SessionToken
import com.ibm.health.epa.ui.authconfiguration.AuthConfigurationService
import com.ibm.health.epa.ui.login.SessionState

class EpaSessionDelegate(
    override val tokenUrl: String,
    private val authConfigurationService: AuthConfigurationService,
    private val sessionState: SessionState
) : SessionDelegate {

    /**
     * Asks the auth configuration service on every read rather than keeping the client id.
     */
    override val clientId: String
        get() = authConfigurationService.fetchAuthConfiguration().oAuthClientId

    override var sessionToken: SessionToken?
        get() {
            return sessionState.token?.let {
                SessionToken(
                    accessToken = it.accessToken,
                    refreshToken = it.refreshToken
                )
            }
        }
        set(value) {
            if (value == null) {
                sessionState.onLogout()
            } else {
                sessionState.onLoginSuccess(
                    SessionToken(
                        accessToken = value.accessToken,
                        refreshToken = value.refreshToken
                    )
                )
            }
        }
}

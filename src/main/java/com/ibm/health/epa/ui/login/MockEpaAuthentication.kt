/*
 * Stands in for EPA authentication without a server or smart card: logIn shows the handler's
 * authentication UI, suspends until the UI passes back data, and maps that data to success or an
 * EpaException. onAuthenticationResult then records the outcome, hides the UI with that error and
 * posts a fixed login notification. state and lastLoginTime are shared by logIn, logOut and
 * onAuthenticationResult, and they are written only while holding the object's lock. NFC calls do
 * nothing.
 */
package com.ibm.health.epa.ui.login

import android.nfc.tech.IsoDep
import com.ibm.epa.client.model.authentication.AuthenticationData
import com.ibm.epa.client.model.authentication.AuthenticationHandler
import com.ibm.epa.client.model.authentication.AuthenticationRequestReason
import com.ibm.epa.client.model.authentication.CancelAuthentication
import com.ibm.epa.client.model.authentication.DebugKeyPairAuthenticationData
import com.ibm.epa.client.model.authentication.SignatureServiceAuthenticationData
import com.ibm.epa.client.model.authentication.SmartCardAuthenticationData
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.error.CommunicationException
import com.ibm.epa.client.model.error.DeviceUnknownException
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.error.UserCancelledException
import com.ibm.epa.client.model.event.Event
import com.ibm.epa.client.model.event.EventOutcomeIndicator
import com.ibm.epa.client.model.event.EventType
import com.ibm.health.common.logging.Lumber
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime

/**
 * A mock implementation of EPA authentication.
 *
 * Will show an authentication UI after the first request, and then succeed immediately for the rest of 18 minutes.
 * To see the authentication UI again, [logOut] must be called.
 */
internal object MockEpaAuthentication : EpaAuthentication {
    /**
     * Receives the showAuthenticationUI, hideAuthenticationUI and handleLoginNotifications calls;
     * while it is null, none of them are made.
     */
    override var authenticationHandler: AuthenticationHandler? = null

    /**
     * Time of the last successful authentication; it is null after a failure or after logOut.
     */
    private var lastLoginTime: LocalDateTime? = null

    /**
     * Written only under synchronized(this), so concurrent logIn calls start at most one
     * authentication.
     */
    private var state = LoginState.LOGGED_OUT

    /**
     * Does nothing, because the mock needs no smart card connection.
     */
    override fun setNfcConnection(nfcConnection: IsoDep, interactionCallback: (SmartCardInteractionStatus) -> Unit) {}

    /**
     * Authentication entry point.
     */
    override suspend fun logIn() {
        // Checking and setting state in one locked step keeps two concurrent callers from both
        // passing and opening the UI twice.
        val shouldLogin = synchronized(this) {
            if (state == LoginState.LOGGING_IN) {
                // Skip if we're already logging in
                return@synchronized false
            }
            // A login counts for 18 minutes. After a login 12 minutes ago, the cutoff is 18
            // minutes ago, so lastLoginTime is after it and the call returns. After a login 20
            // minutes ago, lastLoginTime is before the cutoff, so authentication runs again.
            if (
                state == LoginState.LOGGED_IN &&
                lastLoginTime?.isAfter(LocalDateTime.now().minusMinutes(18)) == true
            ) {
                // Skip if we're already logged in
                return@synchronized false
            }
            state = LoginState.LOGGING_IN
            true
        }
        if (!shouldLogin) {
            return
        }
        Lumber.d { "logging in" }
        authenticate(AuthenticationRequestReason.LOG_IN)
    }

    /**
     * Shows the authentication UI and evaluates the data it passes back.
     */
    private suspend fun authenticate(reason: AuthenticationRequestReason) {
        Lumber.d { "Calling showAuthenticationUI on $authenticationHandler" }
        // Suspends until the UI invokes AuthenticationCallback with the user's choice.
        val data = suspendCoroutine<AuthenticationData> { continuation ->
            authenticationHandler?.showAuthenticationUI(reason, AuthenticationCallback(continuation))
        }
        // The signature service token selects the result: "error" gives CommunicationException,
        // "device_unknown" gives DeviceUnknownException, and any other token succeeds; smart card
        // and debug key data succeed without checks.
        when (data) {
            is SignatureServiceAuthenticationData -> when (data.signatureServiceToken) {
                "error" -> onAuthenticationResult(CommunicationException())
                "device_unknown" -> onAuthenticationResult(DeviceUnknownException("device_unknown"))
                else -> onAuthenticationResult(null)
            }
            is CancelAuthentication -> onAuthenticationResult(UserCancelledException())
            is SmartCardAuthenticationData, is DebugKeyPairAuthenticationData -> onAuthenticationResult(null)
        }
    }

    override suspend fun logOut() {
        Lumber.d { "logOut" }
        // Both fields are reset under the lock, so a concurrent logIn sees them cleared together.
        synchronized(this) {
            lastLoginTime = null
            state = LoginState.LOGGED_OUT
        }
    }

    override fun cancelNfcConnection() {}

    /**
     * To be called after an authentication response is received.
     */
    private fun onAuthenticationResult(error: EpaException?) {
        Lumber.d { "Calling hideAuthenticationUI on $authenticationHandler - was passed $error" }
        // Success stores the current time and LOGGED_IN; any error clears the time and returns to
        // LOGGED_OUT, so the next logIn asks again.
        synchronized(this) {
            state = if (error == null) {
                lastLoginTime = LocalDateTime.now()
                LoginState.LOGGED_IN
            } else {
                lastLoginTime = null
                LoginState.LOGGED_OUT
            }
        }
        // A null error is replaced with CommunicationException only if state reads LOGGED_OUT
        // here, which after a success means logOut ran after the lock above was released.
        authenticationHandler?.hideAuthenticationUI(
            if (state == LoginState.LOGGED_OUT && error == null) {
                CommunicationException()
            } else {
                error
            },
        )
        // Sent after every result, success or not: one fixed device-management event, dated 300
        // seconds before now.
        authenticationHandler?.handleLoginNotifications(
            listOf(
                Event(
                    type = EventType.AUTHORIZATION_MANAGEMENT_INSURANT__DEVICE_MANAGEMENT,
                    datetime = Instant.now().minusSeconds(300),
                    result = EventOutcomeIndicator.SUCCESS,
                    homeCommunityID = "",
                    providerName = "",
                    objectID = "",
                    userID = "1234",
                    userCommonName = "",
                    userName = "",
                    objectName = "",
                    deviceName = "",
                    folder = null,
                ),
            ),
            ""
        )
    }

    /**
     * Callback for usage with [suspendCoroutine].
     */
    private class AuthenticationCallback(
        private val continuation: Continuation<AuthenticationData>,
    ) : (AuthenticationData) -> Unit {
        /**
         * Must run once per suspendCoroutine, since a second resume on the same continuation
         * throws IllegalStateException.
         */
        override fun invoke(data: AuthenticationData) {
            Lumber.d { "decision was passed: $data" }
            continuation.resume(data)
        }
    }

    /**
     * logIn moves LOGGED_OUT or an expired LOGGED_IN to LOGGING_IN, onAuthenticationResult ends in
     * LOGGED_IN or LOGGED_OUT, and logOut returns to LOGGED_OUT from any state.
     */
    private enum class LoginState {
        LOGGED_OUT,
        LOGGING_IN,
        LOGGED_IN,
    }
}

package com.ibm.epa.client.model.authentication

import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.event.Event

/**
 * User input arrives asynchronously. showAuthenticationUI returns nothing, and the chosen
 * AuthenticationData, including CancelAuthentication to abort, is handed back through decision.
 * Because AuthenticationData is sealed, decision only ever receives the subclasses declared
 * alongside it. hideAuthenticationUI gets a null error on success, which is its default.
 * deactivateSignatureService has an empty default body, so implementations need not override it.
 */
interface AuthenticationHandler {

    /**
     * Show the authentication user interface (e.g. bring up an alert dialog asking for the authentication input).
     * The implementation passes the provided authentication data to `decision`.
     *
     * @param reason Reason of the authentication request.
     * @param decision Closure is called as soon as the user has entered the requested authentication input.
     */
    fun showAuthenticationUI(reason: AuthenticationRequestReason, decision: (AuthenticationData) -> Unit)

    /**
     * Called whenever the authentication progress changes.
     *
     * @param progress Progress of the authentication process.
     */
    fun updateAuthenticationProgress(progress: Double)

    /**
     * Called whenever the Smart Card interaction status changes.
     *
     * @param status Current status of the Smart Card communication.
     */
    fun updateSmartCardInteractionStatus(status: SmartCardInteractionStatus)

    /**
     * Prepared to hide the authentication UI, if it is being presented.
     * If an error occurs, it is also notified.
     *
     * @param error If provided, the error the operation finished with.
     */
    fun hideAuthenticationUI(error: EpaException? = null)

    /**
     * Called with the notification events related to the login.
     *
     * @param events Events related to the login.
     * @param eventsXml XML representation of the events.
     */
    fun handleLoginNotifications(events: List<Event>, eventsXml: String)

    /**
     * Called when the Signature Service token has to be invalidated.
     *
     * Provided value was previously obtained in the `SignatureServiceAuthenticationData`.
     *
     * @param token Token to be invalidated.
     */
    fun didInvalidateSignatureServiceToken(token: String)

    /**
     * Callback used in the `Authentication` for notifying that the process of log out has finished with an error.
     *
     * @param error Error during the process.
     */
    fun didLogOutWithError(error: EpaException)

    /**
     * Callback used to notify the `AuthenticationHandler` that the signature service should be deactivated.
     */
    @Deprecated("Will be removed in 1.1.4. Use `didInvalidateSignatureServiceToken()` instead.")
    fun deactivateSignatureService() {}
}

package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.network.Error

/**
 * Reports that the password was entered wrong five times, both to the callback
 * and to the [EventManager].
 */
class RunWithLoginFiveWrongPasswordCallback(
    private val callback: SecurityCore.IamCallback<*>
) : () -> Unit {
    /**
     * The callback receives the error first, then EventManager listeners are notified, on every
     * invocation.
     */
    override fun invoke() {
        // call normal callbacks
        callback.onError(Error.IAM_LOGIN_FIVE_TIMES_WRONG_PASSWORD)

        // call EventManager callbacks
        EventManager.postFiveTimesWrongPassword()
    }
}

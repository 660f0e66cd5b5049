/*
 * Runs a sensitive operation only if the last login is recent, and otherwise asks the auth service
 * for a relogin intent. Callers set operation first and then call tryOperation or
 * tryOperationOrLoginIntent, both of which check the login time anew on every call.
 */
package com.ibm.health.epa.ui.login.relogin

import android.content.Intent
import com.ibm.health.contract.authservice.AuthService
import org.threeten.bp.Duration
import org.threeten.bp.Instant

class CriticalOperationProtector(private val authService: AuthService) {
    private val reloginWindowInMinutes get() = 10L

    /**
     * Defaults to a no-op, so a check without an assigned operation only reports whether a relogin
     * is needed.
     */
    var operation: () -> Unit = DefaultOperation

    private fun isReloginRequired(): Boolean {
        val utcTimestampInMillisOfLastLogin: Long = authService.getUtcTimestampInMillisOfLastLogin()
        val currentTimeMillis = System.currentTimeMillis()
        val duration = Duration.between(Instant.ofEpochMilli(utcTimestampInMillisOfLastLogin),
            Instant.ofEpochMilli(currentTimeMillis))
        // The absolute value also covers a last-login time ahead of the clock. With a login at
        // 12:00, 12:09:59 gives 9 minutes and proceeds, while 12:10 gives 10 and needs a relogin.
        return duration.abs().toMinutes() >= reloginWindowInMinutes
    }

    fun tryOperation(): Boolean {
        val proceed = !isReloginRequired()
        if (proceed) this.operation()

        return proceed
    }

    fun tryOperationOrLoginIntent(): Intent? {
        // A null result means the operation already ran; otherwise the returned intent has to be
        // launched.
        return if (tryOperation()) null else authService.doReloginWithIntent()
    }

    private object DefaultOperation : () -> Unit {
        override fun invoke() = noOp()
        fun noOp() { /* no operation */
        }
    }
}

/*
 * Completion action that reports full progress, hides the authentication UI and stops the
 * countdown timer, in that order.
 */
package com.ibm.epa.permission.impl

import com.ibm.epa.concurrency.ResettableCountDownTimer
import com.ibm.epa.auth.AuthenticationWithRelogin

import io.reactivex.functions.Action

class HideAuthenticationUiAction(
    private val authentication: AuthenticationWithRelogin,
    private val countdownTimer: ResettableCountDownTimer
)

    : Action {

    override fun run() {

        authentication.authenticationHandler?.updateAuthenticationProgress(1.0)

        authentication.authenticationHandler?.hideAuthenticationUI()

        // This is not behind the handler's null check, so the timer stops even when no UI handler
        // exists.
        countdownTimer.stopCountdown()

    }
}

/*
 * Creates a Single that waits for card data. On subscribe it stores its emitter as byteEmitter on
 * the SmartCardAuthenticator, where NfcTimeoutHandler can fail it, and starts the countdown.
 */
package com.ibm.epa.permission.impl

import com.ibm.epa.concurrency.ResettableCountDownTimer
import com.ibm.epa.auth.AuthenticationWithRelogin
import com.ibm.epa.auth.impl.SmartCardAuthenticator

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class NfcReadSubscriber(
    private val authentication: AuthenticationWithRelogin,
    private val countdownTimer: ResettableCountDownTimer
)

    : SingleOnSubscribe<ByteArray> {

    override fun subscribe(emitter: SingleEmitter<ByteArray>) {

        (authentication as SmartCardAuthenticator).byteEmitter = emitter

        // The emitter is stored before the countdown starts, so an expiring timer finds this
        // subscription's emitter.
        countdownTimer.startCountdown()
    }
}

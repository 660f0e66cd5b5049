/*
 * Reports WAITING_FOR_CARD and stores this emitter as the authenticator's loginEmitter. It then
 * starts a countdown that fails the login with an InactivityException when time runs out.
 */
package com.ibm.epa.auth.impl

import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.error.InactivityException
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class WaitForCardOnSubscribe(private val owner: AuthenticationDispatcher<*, *>) :
    CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        owner.loginFunction.authenticator.notifyStatus(SmartCardInteractionStatus.WAITING_FOR_CARD)

        owner.loginFunction.authenticator.apply {
            loginEmitter = emitter
            // The callback reads loginEmitter when the timer finishes instead of capturing this
            // emitter. It fails whichever emitter is set at that moment and does nothing if the
            // field is null.
            countdownTimer.onFinished = {
                loginEmitter?.onError(InactivityException("Login timed out while waiting for NFC connection"))
            }
            countdownTimer.startCountdown()
        }
    }
}

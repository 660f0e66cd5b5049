/*
 * Picks the login path from the boolean that logIn reads from loginAction. True completes at once.
 * False creates a Single from ShowAuthUiOnSubscribe and flatMaps it through
 * AuthenticationDispatcher, adding LoginDisposeAction, LoginErrorHandler and ProgressResetAction
 * for dispose, error and the end of the flow. Each of these helpers gets this function, and the
 * function reaches the authenticator through owner. Because the subscribeOn(mainThread) sits
 * closest to the source, the create runs on the main thread; the outer subscribeOn(io) only moves
 * the subscribe call itself.
 */
package com.ibm.epa.auth.impl

import com.ibm.epa.client.model.authentication.AuthenticationData
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.functions.Function

internal class LoginFunction(@JvmField val owner: SmartCardAuthenticator) :
    Function<Boolean, CompletableSource> {
    val authenticator: SmartCardAuthenticator get() = owner

    override fun apply(t: Boolean): CompletableSource {
        return if (t) {
            Completable.complete()
        } else {
            Single.create(ShowAuthUiOnSubscribe<AuthenticationData>(this)).subscribeOn(owner.threading.mainThread())
                .flatMapCompletable(AuthenticationDispatcher<AuthenticationData, Completable>(this))
                .doOnDispose(LoginDisposeAction(this))
                .doOnError(LoginErrorHandler<Throwable>(this))
                .doFinally(ProgressResetAction(this))
                .subscribeOn(owner.threading.io())
        }
    }
}

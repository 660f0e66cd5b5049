package com.ibm.epa.auth.impl

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * True completes without UI. Otherwise the subscribeOn nearest the source wins, so the auth UI is
 * created on the main thread.
 */
internal class LoginFunction(private val owner: SmartCardAuthenticator) :
    Function<Boolean, CompletableSource> {
    override fun apply(t: Boolean): CompletableSource {
        return if (t) {
            Completable.complete()
        } else {
            Single.create(ShowAuthUiOnSubscribe(this)).subscribeOn(owner.threading.mainThread())
                .flatMapCompletable(AuthenticationDispatcher(this))
                .doOnDispose(LoginDisposeAction(this))
                .doOnError(LoginErrorHandler(this))
                .doFinally(ProgressResetAction(this))
                .subscribeOn(owner.threading.io())
        }
    }
}

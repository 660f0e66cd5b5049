package com.ibm.epa.auth.impl

import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy

internal class LoginErrorHandler<T>(private val owner: SmartCardAuthenticator.LoginFunction) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // The original error t is reported through ErrorNotifyAction after logout finishes,
        // whether logout succeeds or fails.
        owner.authenticator.logoutAction.execute()
            .subscribeOn(owner.authenticator.threading.ioScheduler())
            .observeOn(owner.authenticator.threading.mainScheduler())
            .doFinally(ErrorNotifyAction(this, t))
            .subscribeBy(onError = ErrorIgnorer)
    }
}

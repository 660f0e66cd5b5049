/*
 * On a login error, it logs out the session on io and then runs an ErrorNotifyAction built with
 * the original error once logout ends. ErrorIgnorer discards any errors from the logout itself.
 */
package com.ibm.epa.auth.impl

import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy

internal class LoginErrorHandler<T>(@JvmField internal val owner: LoginFunction) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        owner.authenticator.logoutAction.logoutSession()
            .subscribeOn(owner.authenticator.threading.io())
            .observeOn(owner.authenticator.threading.mainThread())
            .doFinally(ErrorNotifyAction(this, t))
            .subscribeBy(onError = ErrorIgnorer)
    }
}

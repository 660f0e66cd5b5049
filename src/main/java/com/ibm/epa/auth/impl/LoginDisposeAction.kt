/*
 * Runs when a login stream is disposed. It logs out the session on the io scheduler and then
 * reports an OperationDisposedException as the failure on the main thread.
 */
package com.ibm.epa.auth.impl

import com.ibm.epa.client.model.error.OperationDisposedException
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy

internal class LoginDisposeAction(private val owner: LoginFunction) :
    Action {
    override fun run() {
        val exception =
            OperationDisposedException("Login operation has been disposed before it could complete.")
        owner.authenticator.logoutAction.logoutSession()
            .subscribeOn(owner.authenticator.threading.io())
            .observeOn(owner.authenticator.threading.mainThread())
            .doFinally {
                // doFinally runs after logout completes or fails, so the failure is reported
                // either way.
                owner.authenticator.handleFailure(exception)
            }
            .subscribeBy(onError = {
                // errors from logging out are ignored
            })
    }
}

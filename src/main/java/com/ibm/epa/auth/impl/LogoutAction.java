/*
 * Action that resets the session on the dispatcher's owner. It runs when the smart-card login
 * Completable completes.
 */
package com.ibm.epa.auth.impl;

import io.reactivex.functions.Action;

final class LogoutAction implements Action {
    public final void run() {
        dispatcher.loginFunction.owner.resetSession();
    }

    final AuthenticationDispatcher dispatcher;

    LogoutAction(AuthenticationDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}

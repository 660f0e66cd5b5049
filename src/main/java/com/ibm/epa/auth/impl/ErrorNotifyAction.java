/*
 * Deferred action that passes the captured error to handleFailure on the object reached as
 * handler.owner.owner.
 */
package com.ibm.epa.auth.impl;

import io.reactivex.functions.Action;

final class ErrorNotifyAction implements Action {
    public final void run() {
        handler.owner.owner.handleFailure(error);
    }

    final LoginErrorHandler handler;
    final Throwable error;

    ErrorNotifyAction(LoginErrorHandler handler, Throwable error) {
        this.handler = handler;
        this.error = error;
    }
}

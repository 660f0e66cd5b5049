/*
 * Action that clears the logging-in flag by calling setLoggingIn(false) on the LoginFunction's
 * owner.
 */
package com.ibm.epa.auth.impl;

import io.reactivex.functions.Action;

final class ProgressResetAction implements Action {
    public final void run() {
        loginFunction.owner.setLoggingIn(false);
    }

    final LoginFunction loginFunction;

    ProgressResetAction(LoginFunction loginFunction) {
        this.loginFunction = loginFunction;
    }
}

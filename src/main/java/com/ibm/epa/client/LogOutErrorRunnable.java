/*
 * Runnable that passes a logout error to the current authentication handler, if one is set.
 */
package com.ibm.epa.client;

import com.ibm.epa.client.model.authentication.AuthenticationHandler;
import com.ibm.epa.client.model.error.EpaException;

final class LogOutErrorRunnable implements Runnable {
    final EpaException error;

    @Override
    public final void run() {
        // The handler is fetched from the Epa singleton each time run executes; without one, the
        // error is dropped silently.
        AuthenticationHandler handler = Epa.Companion.getInstance().getAuthentication().getAuthenticationHandler();
        if (handler != null) {
            handler.didLogOutWithError(error);
        }

    }

    LogOutErrorRunnable(EpaException error) {
        this.error = error;
    }
}

/*
 * Runnable that reports an invalidated signature-service token to the current authentication
 * handler, if one is set.
 */
package com.ibm.epa.client;

import com.ibm.epa.client.model.authentication.AuthenticationHandler;

final class InvalidateTokenRunnable implements Runnable {
    final String token;

    @Override
    public final void run() {
        // The handler is read when run executes, not at construction; if it is null, nobody is
        // notified.
        AuthenticationHandler handler = Epa.Companion.getInstance().getAuthentication().getAuthenticationHandler();
        if (handler != null) {
            handler.didInvalidateSignatureServiceToken(this.token);
        }

    }

    InvalidateTokenRunnable(String token) {
        this.token = token;
    }
}

/*
 * Callable for a SubmitFlow step. When invoked, it reports 80% progress to the owner's
 * authentication handler, if one is registered, and returns the bytes it was built with unchanged.
 */
package com.ibm.epa.auth.impl;

import com.ibm.epa.client.model.authentication.AuthenticationHandler;

import java.util.concurrent.Callable;

final class ProgressBytesCallable<V> implements Callable<byte[]> {
    final byte[] bytes;

    final SmartCardAuthenticator.SubmitFlow flow;

    public final byte[] call() {
        AuthenticationHandler handler = this.flow.owner.getAuthenticationHandler();
        if (handler != null) {
            handler.updateAuthenticationProgress(0.8D);
        }

        return this.bytes;
    }

    ProgressBytesCallable(SmartCardAuthenticator.SubmitFlow flow, byte[] bytes) {
        this.flow = flow;
        this.bytes = bytes;
    }
}

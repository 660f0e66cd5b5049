/*
 * Callable for a FirstStepFlow step. On each call it reports 40% progress to the owner's
 * authentication handler, if one exists, then hands back its stored bytes untouched.
 */
package com.ibm.epa.auth.impl;

import com.ibm.epa.client.model.authentication.AuthenticationHandler;

import java.util.concurrent.Callable;

final class ProgressBytesCallable40<V> implements Callable<byte[]> {
    final byte[] bytes;

    final SmartCardAuthenticator.FirstStepFlow flow;

    public final byte[] call() {
        AuthenticationHandler handler = this.flow.owner.getAuthenticationHandler();
        if (handler != null) {
            handler.updateAuthenticationProgress(0.4D);
        }

        return this.bytes;
    }

    ProgressBytesCallable40(SmartCardAuthenticator.FirstStepFlow flow, byte[] bytes) {
        this.flow = flow;
        this.bytes = bytes;
    }
}

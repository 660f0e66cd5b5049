/*
 * Callable created by ChallengeSingleMapper. It reaches the owner through mapper.flow, reports 60%
 * progress if a handler is registered, and returns the captured bytes as they are.
 */
package com.ibm.epa.auth.impl;

import com.ibm.epa.client.model.authentication.AuthenticationHandler;

import java.util.concurrent.Callable;

final class ProgressBytesCallable60<V> implements Callable<byte[]> {
    final byte[] bytes;

    final ChallengeSingleMapper mapper;

    public final byte[] call() {
        AuthenticationHandler handler = this.mapper.flow.owner.getAuthenticationHandler();
        if (handler != null) {
            handler.updateAuthenticationProgress(0.6D);
        }

        return this.bytes;
    }

    ProgressBytesCallable60(ChallengeSingleMapper mapper, byte[] bytes) {
        this.mapper = mapper;
        this.bytes = bytes;
    }
}

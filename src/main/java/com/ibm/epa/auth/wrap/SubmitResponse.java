/*
 * Injectable wrapper that passes response bytes to the api's submitResponse and returns its
 * Completable unchanged.
 */
package com.ibm.epa.auth.wrap;

import com.ibm.epa.auth.impl.CardAuthenticationApi;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class SubmitResponse {

    private final CardAuthenticationApi api;

    @Inject
    public SubmitResponse(CardAuthenticationApi api) {
        this.api = api;
    }

    public final Completable submitResponse(byte[] b) {
        return api.submitResponse(b);
    }
}

/*
 * Injectable wrapper that sends the given bytes through the api's sendResponse and returns the
 * resulting Single of String unchanged.
 */
package com.ibm.epa.auth.wrap;

import com.ibm.epa.auth.impl.CardAuthenticationApi;

import io.reactivex.Single;

import javax.inject.Inject;

public final class ChallengeResponseProvider {

    private final CardAuthenticationApi api;

    @Inject
    public ChallengeResponseProvider(CardAuthenticationApi api) {
        this.api = api;
    }

    public final Single<String> provideChallengeResponse(byte[] b) {
        return api.sendResponse(b);
    }
}

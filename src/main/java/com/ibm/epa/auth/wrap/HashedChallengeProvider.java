/*
 * Injectable wrapper that passes bytes to the api's hashChallenge and returns its Single of hashed
 * bytes untouched.
 */
package com.ibm.epa.auth.wrap;

import com.ibm.epa.auth.impl.CardAuthenticationApi;

import io.reactivex.Single;

import javax.inject.Inject;

public final class HashedChallengeProvider {

    private final CardAuthenticationApi api;

    @Inject
    public HashedChallengeProvider(CardAuthenticationApi api) {
        this.api = api;
    }

    public final Single<byte[]> provideHashedChallenge(byte[] b) {
        return api.hashChallenge(b);
    }
}

/*
 * Injectable wrapper that forwards the challenge, flags, PFX, PIN, record id and institution id to
 * CardAuthenticationApi.startAuth in the same order and returns its Single.
 */
package com.ibm.epa.auth.wrap;

import com.ibm.epa.auth.impl.CardAuthenticationApi;

import io.reactivex.Single;

import javax.inject.Inject;

public final class AuthStartProvider {

    private final CardAuthenticationApi api;

    @Inject
    public AuthStartProvider(CardAuthenticationApi api) {
        this.api = api;
    }

    public final Single<String> startAuthentication(String challenge, int flags, String pfx, String pin, String recordId, String institutionId) {
        return api.startAuth(challenge, flags, pfx, pin, recordId, institutionId);
    }
}

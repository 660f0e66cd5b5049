/*
 * Injectable wrapper that forwards the challenge, record id, institution id, base URL and
 * signature token to CardAuthenticationApi.requestAuth in the same order and returns its Single.
 */
package com.ibm.epa.auth.wrap;

import com.ibm.epa.auth.impl.CardAuthenticationApi;

import io.reactivex.Single;

import javax.inject.Inject;

public final class AuthRequestProvider {

    private final CardAuthenticationApi api;

    @Inject
    public AuthRequestProvider(CardAuthenticationApi api) {
        this.api = api;
    }

    public final Single<String> requestAuthentication(String challenge, String recordId, String institutionId, String baseUrl, String signatureToken) {
        return api.requestAuth(challenge, recordId, institutionId, baseUrl, signatureToken);
    }
}

/*
 * Injectable wrapper that forwards session data, a challenge and a PIN to the api's signResponse.
 * The challenge fills the api's checkId parameter, and the Single is returned unchanged.
 */
package com.ibm.epa.auth.wrap;

import com.ibm.epa.auth.impl.CardAuthenticationApi;
import com.ibm.epa.session.SessionData;

import io.reactivex.Single;

import javax.inject.Inject;

public final class SignedResponseProvider {

    private final CardAuthenticationApi api;

    @Inject
    public SignedResponseProvider(CardAuthenticationApi api) {
        this.api = api;
    }

    public final Single<byte[]> provideSignedResponse(SessionData pojo, String challenge, String pin) {
        return api.signResponse(pojo, challenge, pin);
    }
}

/*
 * Injectable wrapper whose logoutSession hands back the api's logoutSession Completable directly,
 * adding nothing.
 */
package com.ibm.epa.auth.wrap;

import com.ibm.epa.auth.impl.CardAuthenticationApi;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class LogoutProvider {

    private final CardAuthenticationApi api;

    @Inject
    public LogoutProvider(CardAuthenticationApi api) {
        this.api = api;
    }

    public final Completable logoutSession() {
        return api.logoutSession();
    }
}

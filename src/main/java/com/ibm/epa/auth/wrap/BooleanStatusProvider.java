/*
 * Injectable wrapper whose provideStatus returns the api's getStatus Single as is, without mapping
 * or caching.
 */
package com.ibm.epa.auth.wrap;

import com.ibm.epa.auth.impl.CardAuthenticationApi;

import io.reactivex.Single;

import javax.inject.Inject;

public final class BooleanStatusProvider {

    private final CardAuthenticationApi api;

    @Inject
    public BooleanStatusProvider(CardAuthenticationApi api) {
        this.api = api;
    }

    public final Single<Boolean> provideStatus() {
        return api.getStatus();
    }
}

/*
 * Injectable wrapper that calls the api's resetSession directly. The call is synchronous and
 * returns nothing.
 */
package com.ibm.epa.auth.wrap;

import com.ibm.epa.auth.impl.CardAuthenticationApi;

import javax.inject.Inject;

public final class SessionResetProvider {

    private final CardAuthenticationApi api;

    @Inject
    public SessionResetProvider(CardAuthenticationApi api) {
        this.api = api;
    }

    public final void resetSession() {
        api.resetSession();
    }
}

/*
 * Injectable wrapper that reports synchronously whether a PIN passes the api's checkPinQuality.
 */
package com.ibm.epa.auth.wrap;

import com.ibm.epa.auth.impl.CardAuthenticationApi;

import javax.inject.Inject;

public final class PinQualityChecker {

    private final CardAuthenticationApi api;

    @Inject
    public PinQualityChecker(CardAuthenticationApi api) {
        this.api = api;
    }

    public final boolean isPinQualityOk(String pin) {
        return api.checkPinQuality(pin);
    }
}

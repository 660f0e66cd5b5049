/*
 * Injectable wrapper for the api's card-data read; each call returns the Single from getCardData
 * without changes.
 */
package com.ibm.epa.auth.wrap;

import com.ibm.epa.auth.impl.CardAuthenticationApi;

import io.reactivex.Single;

import javax.inject.Inject;

public final class CardDataProvider {

    private final CardAuthenticationApi api;

    @Inject
    public CardDataProvider(CardAuthenticationApi api) {
        this.api = api;
    }

    public final Single<byte[]> provideCardData() {
        return api.getCardData();
    }
}

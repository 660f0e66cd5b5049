/*
 * Maps card bytes from a SignFlow step to the Completable returned by the auth store's
 * submitResponse for those same bytes. The store is reached through the flow's owner.
 */
package com.ibm.epa.auth.impl;

import com.ibm.epa.apdu.HexUtil;

import io.reactivex.functions.Function;

final class CardDataMapper<T, R> implements Function<T, R> {
    public final R apply(T t) {
        final byte[] it = (byte[]) t;
        new HexUtil().bytesToHex(it, false);
        return (R) SmartCardAuthenticator.getAuthStore(this.flow.owner).submitResponse(it);
    }

    final SmartCardAuthenticator.SignFlow flow;

    CardDataMapper(SmartCardAuthenticator.SignFlow flow) {
        this.flow = flow;
    }
}

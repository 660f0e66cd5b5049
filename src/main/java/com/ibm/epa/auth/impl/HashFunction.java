/*
 * Hashes challenge bytes with the owner's hash service, giving the fixed text "hashed SGD
 * challenge" as the second argument. A NoSuchAlgorithmException escapes apply and becomes a stream
 * error inside an Rx operator.
 */
package com.ibm.epa.auth.impl;

import io.reactivex.functions.Function;

import java.security.NoSuchAlgorithmException;

final class HashFunction<T, R> implements Function<T, R> {
    public final R apply(T t) throws NoSuchAlgorithmException {
        final byte[] challengeBytes = (byte[]) t;
        return (R) this.flow.owner.getHashService().hash(challengeBytes, "hashed SGD challenge");
    }

    final SmartCardAuthenticator.ChallengeFlow flow;

    HashFunction(SmartCardAuthenticator.ChallengeFlow flow) {
        this.flow = flow;
    }
}

/*
 * Maps challenge bytes to the Single returned by provideHashedChallenge on the owner's challenge
 * responder. The bytes are passed on exactly as received, and the result is cast to R without a
 * check.
 */
package com.ibm.epa.auth.impl;

import com.ibm.epa.apdu.HexUtil;

import io.reactivex.functions.Function;

final class HashChallengeMapper<T, R> implements Function<T, R> {

    final SmartCardAuthenticator.ChallengeFlow flow;

    HashChallengeMapper(SmartCardAuthenticator.ChallengeFlow challengeFlow) {
        this.flow = challengeFlow;
    }

    @Override
    public final R apply(T t) {
        final byte[] challengeBytes = (byte[]) t;
        new HexUtil().bytesToHex(challengeBytes, false);
        return (R) SmartCardAuthenticator.getChallengeResponder(flow.owner).provideHashedChallenge(challengeBytes);
    }
}

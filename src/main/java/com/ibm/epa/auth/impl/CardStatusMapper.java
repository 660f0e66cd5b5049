/*
 * Ignores its input and returns the challenge source's card-data read, so the previous step acts
 * only as a trigger.
 */
package com.ibm.epa.auth.impl;

import io.reactivex.functions.Function;

final class CardStatusMapper<T, R> implements Function<T, R> {
    public final R apply(T t) {
        return (R) SmartCardAuthenticator.getChallengeSource(this.flow.owner).provideCardData();
    }

    final SmartCardAuthenticator.ChallengeFlow flow;

    CardStatusMapper(SmartCardAuthenticator.ChallengeFlow flow) {
        this.flow = flow;
    }
}

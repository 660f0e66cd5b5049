/*
 * Wraps the incoming challenge bytes in a deferred Single. When subscribed, it reports 60%
 * progress and then emits the same bytes unchanged.
 */
package com.ibm.epa.auth.impl;

import io.reactivex.Single;
import io.reactivex.functions.Function;

final class ChallengeSingleMapper<T, R> implements Function<T, R> {
    public final R apply(T t) {
        final byte[] challengeBytes = (byte[]) t;
        return (R) Single.fromCallable(new ProgressBytesCallable60<>(this, challengeBytes));
    }

    final SmartCardAuthenticator.ChallengeFlow flow;

    ChallengeSingleMapper(SmartCardAuthenticator.ChallengeFlow flow) {
        this.flow = flow;
    }
}

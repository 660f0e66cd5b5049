/*
 * Stores each received challenge byte array in the owner's challengeBytes field, replacing any
 * earlier value, and does not copy the array.
 */
package com.ibm.epa.auth.impl;

import io.reactivex.functions.Consumer;

final class ChallengeConsumer<T> implements Consumer<byte[]> {
    public final void accept(byte[] it) {
        holder.owner.challengeBytes = it;
    }

    final SmartCardAuthenticator.ChallengeHolder holder;

    ChallengeConsumer(SmartCardAuthenticator.ChallengeHolder holder) {
        this.holder = holder;
    }
}

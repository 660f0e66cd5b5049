/*
 * Maps the login name from a key-pair login to a Completable. A non-empty name triggers
 * SecondLoginNotifyAction when subscribed, while an empty name completes immediately with no
 * notification.
 */
package com.ibm.epa.auth.impl;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

final class SecondLoginNotifyMapper<T, R> implements Function<T, R> {

    final AuthenticationDispatcher dispatcher;

    SecondLoginNotifyMapper(AuthenticationDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final R apply(T t) {
        final String loginName = (String) t;
        R result;
        if (loginName.length() > 0) {
            result = (R) Completable.fromAction(new SecondLoginNotifyAction(this, loginName));
        } else {
            result = (R) Completable.complete();
        }

        return result;
    }
}

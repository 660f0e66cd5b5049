/*
 * Stateless predicate that accepts only TransientSGDError instances, including subclasses, and
 * returns false for null. The shared INSTANCE means one object serves every use.
 */
package com.ibm.epa.auth.impl;

import com.ibm.epa.client.model.error.TransientSGDError;

import io.reactivex.functions.Predicate;

final class TransientErrorPredicate<T> implements Predicate<T> {

    TransientErrorPredicate() {
    }

    public final boolean test(T t) {
        return t instanceof TransientSGDError;
    }

    public static final TransientErrorPredicate INSTANCE;

    static {
        TransientErrorPredicate transientErrorPredicate = new TransientErrorPredicate();
        INSTANCE = transientErrorPredicate;
    }
}

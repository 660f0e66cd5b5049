/*
 * Callable that always returns Kotlin's Unit.INSTANCE, shared through one static INSTANCE.
 */
package com.ibm.epa.auth.impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

final class UnitCallable<V> implements Callable {
    public final Unit call() {
        return Unit.INSTANCE;
    }

    public static final UnitCallable INSTANCE;

    static {
        UnitCallable callable = new UnitCallable();
        INSTANCE = callable;
    }
}

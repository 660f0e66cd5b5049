/*
 * Supplies ConditionVerificationStatusConverter objects, which take no dependencies. A single
 * factory instance is shared through a holder class, and get() constructs a new converter each
 * time.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ConditionVerificationStatusConverter_Factory implements Factory<ConditionVerificationStatusConverter> {

    /**
     * The holder defers creating the shared factory until create() first reads it, and the JVM
     * runs this class initialisation only once.
     */
    private static final class InstanceHolder {
        private static final ConditionVerificationStatusConverter_Factory INSTANCE = new ConditionVerificationStatusConverter_Factory();
    }

    public static ConditionVerificationStatusConverter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ConditionVerificationStatusConverter newInstance() {
        return new ConditionVerificationStatusConverter();
    }

    @Override
    public ConditionVerificationStatusConverter get() {
        return newInstance();
    }
}

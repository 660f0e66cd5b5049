/*
 * Supplies ConsentLogEntryConverter objects with no dependencies. create() always returns the one
 * lazily initialised factory, and every get() constructs a new converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ConsentLogEntryConverter_Factory implements Factory<ConsentLogEntryConverter> {

    private static final class InstanceHolder {
        private static final ConsentLogEntryConverter_Factory INSTANCE = new ConsentLogEntryConverter_Factory();
    }

    public static ConsentLogEntryConverter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ConsentLogEntryConverter newInstance() {
        return new ConsentLogEntryConverter();
    }

    @Override
    public ConsentLogEntryConverter get() {
        return newInstance();
    }
}

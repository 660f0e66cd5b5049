/*
 * Supplies AddressConverter objects with no dependencies. create() always returns the single
 * holder instance, and get() constructs a new converter on each call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class AddressConverter_Factory implements Factory<AddressConverter> {

    private static final class InstanceHolder {
        private static final AddressConverter_Factory INSTANCE = new AddressConverter_Factory();
    }

    public static AddressConverter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AddressConverter newInstance() {
        return new AddressConverter();
    }

    @Override
    public AddressConverter get() {
        return newInstance();
    }
}

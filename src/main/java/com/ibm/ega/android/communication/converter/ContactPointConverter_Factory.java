/*
 * Supplies ContactPointConverter objects with no dependencies. A single shared factory from
 * create() serves all callers, and get() builds a new converter each time.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ContactPointConverter_Factory implements Factory<ContactPointConverter> {

    private static final class InstanceHolder {
        private static final ContactPointConverter_Factory INSTANCE = new ContactPointConverter_Factory();
    }

    public static ContactPointConverter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ContactPointConverter newInstance() {
        return new ContactPointConverter();
    }

    @Override
    public ContactPointConverter get() {
        return newInstance();
    }
}

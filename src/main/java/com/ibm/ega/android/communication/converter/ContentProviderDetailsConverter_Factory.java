/*
 * Supplies ContentProviderDetailsConverter objects, which have no dependencies. create() returns
 * one factory kept in a holder class, and get() builds a new converter on each call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ContentProviderDetailsConverter_Factory implements Factory<ContentProviderDetailsConverter> {

    /**
     * The holder class is initialised only when create() first reads INSTANCE, so the factory is
     * created once, on demand.
     */
    private static final class InstanceHolder {
        private static final ContentProviderDetailsConverter_Factory INSTANCE = new ContentProviderDetailsConverter_Factory();
    }

    public static ContentProviderDetailsConverter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ContentProviderDetailsConverter newInstance() {
        return new ContentProviderDetailsConverter();
    }

    @Override
    public ContentProviderDetailsConverter get() {
        return newInstance();
    }
}

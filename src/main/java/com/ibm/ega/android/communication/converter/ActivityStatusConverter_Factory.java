/*
 * Supplies ActivityStatusConverter objects. The converter needs no dependencies, so one shared
 * factory from create() serves every caller, while each get() still constructs a new converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ActivityStatusConverter_Factory implements Factory<ActivityStatusConverter> {

    private static final class InstanceHolder {
        private static final ActivityStatusConverter_Factory INSTANCE = new ActivityStatusConverter_Factory();
    }

    public static ActivityStatusConverter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ActivityStatusConverter newInstance() {
        return new ActivityStatusConverter();
    }

    @Override
    public ActivityStatusConverter get() {
        return newInstance();
    }
}

/*
 * Supplies DayOfWeekConverter objects with no dependencies. create() hands out a single shared
 * factory, and each get() constructs a separate converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class DayOfWeekConverter_Factory implements Factory<DayOfWeekConverter> {

    private static final class InstanceHolder {
        private static final DayOfWeekConverter_Factory INSTANCE = new DayOfWeekConverter_Factory();
    }

    public static DayOfWeekConverter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DayOfWeekConverter newInstance() {
        return new DayOfWeekConverter();
    }

    @Override
    public DayOfWeekConverter get() {
        return newInstance();
    }
}

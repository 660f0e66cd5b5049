/*
 * Supplies ErrorMessageConverter objects with no dependencies. A single factory from the holder
 * class serves all callers, and get() constructs a new converter per call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ErrorMessageConverter_Factory implements Factory<ErrorMessageConverter> {

    private static final class InstanceHolder {
        private static final ErrorMessageConverter_Factory INSTANCE = new ErrorMessageConverter_Factory();
    }

    public static ErrorMessageConverter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ErrorMessageConverter newInstance() {
        return new ErrorMessageConverter();
    }

    @Override
    public ErrorMessageConverter get() {
        return newInstance();
    }
}

/*
 * Supplies NotificationConverter instances for dependency injection. get() pulls a MetaConverter
 * and a ContainedConverter from its two providers and passes them to newInstance, which calls the
 * converter's constructor. create() wires the providers once. No instance is cached here, so any
 * sharing depends on how the caller wraps this factory.
 */
package com.ibm.ega.notification.data.converter;

import com.ibm.ega.android.communication.converter.MetaConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationConverter_Factory implements Factory<NotificationConverter> {
    private final Provider<MetaConverter> metaConverterProvider;
    private final Provider<ContainedConverter> containedConverterProvider;

    public NotificationConverter_Factory(Provider<MetaConverter> metaConverterProvider, Provider<ContainedConverter> containedConverterProvider) {
        this.metaConverterProvider = metaConverterProvider;
        this.containedConverterProvider = containedConverterProvider;
    }

    @Override
    public NotificationConverter get() {
        // Both dependencies are fetched again on every call, in constructor argument order.
        return newInstance(this.metaConverterProvider.get(), this.containedConverterProvider.get());
    }

    public static NotificationConverter_Factory create(Provider<MetaConverter> metaConverterProvider, Provider<ContainedConverter> containedConverterProvider) {
        return new NotificationConverter_Factory(metaConverterProvider, containedConverterProvider);
    }

    public static NotificationConverter newInstance(MetaConverter metaConverter, ContainedConverter containedConverter) {
        return new NotificationConverter(metaConverter, containedConverter);
    }
}

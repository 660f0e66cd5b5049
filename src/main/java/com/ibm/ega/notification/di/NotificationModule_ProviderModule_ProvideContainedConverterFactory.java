/*
 * Produces the ContainedConverter by passing a CodeableConceptConverter to ProviderModule. It is
 * one link in the converter chain. The coding converter feeds the codeable concept converter,
 * which feeds this factory, and the result goes with the meta converter into the notification
 * converter. get() resolves the input on each call, and provideContainedConverter() performs the
 * module call and the null check.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.notification.data.converter.ContainedConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideContainedConverterFactory implements Factory<ContainedConverter> {
    private final NotificationModule.ProviderModule module;
    private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

    public NotificationModule_ProviderModule_ProvideContainedConverterFactory(NotificationModule.ProviderModule module, Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
        this.module = module;
        this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    }

    @Override
    public ContainedConverter get() {
        // Each call resolves the codeable concept converter first, so its failures surface before
        // the module runs.
        return provideContainedConverter(this.module, this.codeableConceptConverterProvider.get());
    }

    public static NotificationModule_ProviderModule_ProvideContainedConverterFactory create(NotificationModule.ProviderModule module, Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
        return new NotificationModule_ProviderModule_ProvideContainedConverterFactory(module, codeableConceptConverterProvider);
    }

    public static ContainedConverter provideContainedConverter(NotificationModule.ProviderModule instance, CodeableConceptConverter codeableConceptConverter) {
        // A null from the module raises a NullPointerException here rather than later, inside
        // notification conversion.
        return Preconditions.checkNotNullFromProvides(instance.provideContainedConverter(codeableConceptConverter));
    }
}

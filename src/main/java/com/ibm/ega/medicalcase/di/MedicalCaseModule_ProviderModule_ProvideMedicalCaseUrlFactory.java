/*
 * Derives the medical case URL string from the configuration. get takes the configuration from its
 * provider and hands it to ProviderModule.provideMedicalCaseUrl through a static helper that
 * refuses a null result. The component memoizes this factory, so the URL is computed once per
 * component and that same String goes to the network data source.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalCaseModule_ProviderModule_ProvideMedicalCaseUrlFactory implements Factory<String> {
    private final MedicalCaseModule.ProviderModule module;

    private final javax.inject.Provider<MedicalCaseProvider.Configuration> configurationProvider;

    public MedicalCaseModule_ProviderModule_ProvideMedicalCaseUrlFactory(MedicalCaseModule.ProviderModule module, javax.inject.Provider<MedicalCaseProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    public static MedicalCaseModule_ProviderModule_ProvideMedicalCaseUrlFactory create(MedicalCaseModule.ProviderModule module, javax.inject.Provider<MedicalCaseProvider.Configuration> configurationProvider) {
        return new MedicalCaseModule_ProviderModule_ProvideMedicalCaseUrlFactory(module, configurationProvider);
    }

    public static String provideMedicalCaseUrl(MedicalCaseModule.ProviderModule instance, MedicalCaseProvider.Configuration configuration) {
        // An absent URL surfaces as a NullPointerException here, before any request is built with
        // it.
        return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseUrl(configuration));
    }

    @Override
    public String get() {
        return provideMedicalCaseUrl(module, configurationProvider.get());
    }
}

/*
 * Binds a String for the consent endpoint, which the module's provideConsentUrl reads from the
 * CommunicationProvider.Configuration. get() asks the configuration Provider for the configuration
 * and passes it, with the module, to the static provideConsentUrl helper.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the consent URL taken from the configuration.
 */
public final class CommunicationModule_ProviderModule_ProvideConsentUrlFactory implements Factory<String> {
    private final CommunicationModule.ProviderModule module;

    private final Provider<CommunicationProvider.Configuration> configurationProvider;

    public CommunicationModule_ProviderModule_ProvideConsentUrlFactory(
            CommunicationModule.ProviderModule module,
            Provider<CommunicationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public String get() {
        // The binding type is a plain String, the same type the encryption URL factory produces.
        // Which string a consumer receives therefore depends on which factory is wired to it.
        return provideConsentUrl(module, configurationProvider.get());
    }

    public static CommunicationModule_ProviderModule_ProvideConsentUrlFactory create(
            CommunicationModule.ProviderModule module,
            Provider<CommunicationProvider.Configuration> configurationProvider) {
        return new CommunicationModule_ProviderModule_ProvideConsentUrlFactory(module, configurationProvider);
    }

    public static String provideConsentUrl(CommunicationModule.ProviderModule instance,
            CommunicationProvider.Configuration configuration) {
        // A null URL from the module fails here with a NullPointerException, so consumers can rely
        // on a non-null string. An empty string still passes through unchanged.
        return Preconditions.checkNotNullFromProvides(
                instance.provideConsentUrl(configuration));
    }
}

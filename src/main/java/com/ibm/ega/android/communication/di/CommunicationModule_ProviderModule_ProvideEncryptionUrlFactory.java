/*
 * Produces the encryption endpoint String by letting the module read it from the
 * CommunicationProvider.Configuration. get() obtains the configuration from its Provider and
 * passes it to the static provideEncryptionUrl, which delegates to the module's
 * provideEncryptionUrl.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the encryption URL taken from the configuration.
 */
public final class CommunicationModule_ProviderModule_ProvideEncryptionUrlFactory implements Factory<String> {
    private final CommunicationModule.ProviderModule module;

    private final Provider<CommunicationProvider.Configuration> configurationProvider;

    public CommunicationModule_ProviderModule_ProvideEncryptionUrlFactory(
            CommunicationModule.ProviderModule module,
            Provider<CommunicationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public String get() {
        // The configuration is looked up on each call and the URL is not stored. The returned
        // value therefore follows whatever configuration the Provider currently hands back.
        return provideEncryptionUrl(module, configurationProvider.get());
    }

    public static CommunicationModule_ProviderModule_ProvideEncryptionUrlFactory create(
            CommunicationModule.ProviderModule module,
            Provider<CommunicationProvider.Configuration> configurationProvider) {
        return new CommunicationModule_ProviderModule_ProvideEncryptionUrlFactory(module, configurationProvider);
    }

    public static String provideEncryptionUrl(CommunicationModule.ProviderModule instance,
            CommunicationProvider.Configuration configuration) {
        // Rejects a null URL with a NullPointerException; any non-null string, including an empty
        // one, is returned as given.
        return Preconditions.checkNotNullFromProvides(
                instance.provideEncryptionUrl(configuration));
    }
}

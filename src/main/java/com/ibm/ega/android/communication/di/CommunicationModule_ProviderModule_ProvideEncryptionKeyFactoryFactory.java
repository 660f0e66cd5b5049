/*
 * Provides an EncryptionKeyFactory that the module builds from the
 * CommunicationProvider.Configuration. get() fetches the configuration from its Provider and calls
 * the static provideEncryptionKeyFactory. That helper forwards to the module and throws a
 * NullPointerException on a null result.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.encryption.engine.EncryptionKeyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Takes the same configuration Provider type as the URL factories in this package, so several
 * bindings can share one configuration source.
 */
public final class CommunicationModule_ProviderModule_ProvideEncryptionKeyFactoryFactory implements Factory<EncryptionKeyFactory> {
    private final CommunicationModule.ProviderModule module;

    private final Provider<CommunicationProvider.Configuration> configurationProvider;

    public CommunicationModule_ProviderModule_ProvideEncryptionKeyFactoryFactory(
            CommunicationModule.ProviderModule module,
            Provider<CommunicationProvider.Configuration> configurationProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public EncryptionKeyFactory get() {
        // The configuration is read on every call, so a key factory produced later reflects
        // whatever configuration the Provider returns at that time.
        return provideEncryptionKeyFactory(module, configurationProvider.get());
    }

    public static CommunicationModule_ProviderModule_ProvideEncryptionKeyFactoryFactory create(
            CommunicationModule.ProviderModule module,
            Provider<CommunicationProvider.Configuration> configurationProvider) {
        return new CommunicationModule_ProviderModule_ProvideEncryptionKeyFactoryFactory(module, configurationProvider);
    }

    public static EncryptionKeyFactory provideEncryptionKeyFactory(
            CommunicationModule.ProviderModule instance, CommunicationProvider.Configuration configuration) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideEncryptionKeyFactory(configuration));
    }
}

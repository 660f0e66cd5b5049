/*
 * Builds an EncryptionNetworkDataSource from a network connector, a Gson instance and a base URL,
 * all resolved through Providers at call time. get() collects the three values and hands them,
 * with the module, to the static provideEncryptionNetworkDataSource, which calls the module and
 * checks for null. Unlike the consent data source factory, no body parser or converter is
 * involved; the module receives Gson directly.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionNetworkDataSource;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * See {@link EncryptionNetworkDataSource}
 */
public final class CommunicationModule_ProviderModule_ProvideEncryptionNetworkDataSourceFactory implements Factory<EncryptionNetworkDataSource> {
    private final CommunicationModule.ProviderModule module;

    private final Provider<EgaNetworkConnector> connectorProvider;

    private final Provider<Gson> gsonProvider;

    /**
     * An unqualified String Provider. The URL used is whatever the binding passed to create
     * returns; this class does not choose it.
     */
    private final Provider<String> baseUrlProvider;

    public CommunicationModule_ProviderModule_ProvideEncryptionNetworkDataSourceFactory(
            CommunicationModule.ProviderModule module,
            Provider<EgaNetworkConnector> connectorProvider, Provider<Gson> gsonProvider,
            Provider<String> baseUrlProvider) {
        this.module = module;
        this.connectorProvider = connectorProvider;
        this.gsonProvider = gsonProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public EncryptionNetworkDataSource get() {
        // Resolution order is connector, Gson, then base URL, and each is fetched again on every
        // get().
        return provideEncryptionNetworkDataSource(module, connectorProvider.get(), gsonProvider.get(), baseUrlProvider.get());
    }

    public static CommunicationModule_ProviderModule_ProvideEncryptionNetworkDataSourceFactory create(
            CommunicationModule.ProviderModule module,
            Provider<EgaNetworkConnector> connectorProvider, Provider<Gson> gsonProvider,
            Provider<String> baseUrlProvider) {
        return new CommunicationModule_ProviderModule_ProvideEncryptionNetworkDataSourceFactory(module, connectorProvider, gsonProvider, baseUrlProvider);
    }

    public static EncryptionNetworkDataSource provideEncryptionNetworkDataSource(
            CommunicationModule.ProviderModule instance, EgaNetworkConnector connector, Gson gson,
            String baseUrl) {
        // Throws a NullPointerException if the module yields null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideEncryptionNetworkDataSource(connector, gson, baseUrl));
    }
}

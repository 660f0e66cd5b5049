/*
 * Builds a ConsentNetworkDataSource from four dependencies: a network connector, a ConsentDTO body
 * parser, a ConsentConverter and a base URL string. get() pulls each one from its Provider and
 * passes them, together with the module instance, to the static provideConsentDataSource. That
 * method delegates to the module and rejects a null result. The factory keeps only the module and
 * the providers and holds no built data source between calls.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.data.repositories.consent.ConsentNetworkDataSource;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;
import com.ibm.ega.android.communication.models.dto.ConsentDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * See {@link ConsentNetworkDataSource}
 */
public final class CommunicationModule_ProviderModule_ProvideConsentDataSourceFactory implements Factory<ConsentNetworkDataSource> {
    private final CommunicationModule.ProviderModule module;

    private final Provider<EgaNetworkConnector> connectorProvider;

    private final Provider<BodyParser<ConsentDTO>> bodyParserProvider;

    private final Provider<ConsentConverter> converterProvider;

    /**
     * Supplies the base URL passed as the last argument. This factory only forwards whatever
     * string the provider given to create or the constructor returns.
     */
    private final Provider<String> baseUrlProvider;

    public CommunicationModule_ProviderModule_ProvideConsentDataSourceFactory(
            CommunicationModule.ProviderModule module,
            Provider<EgaNetworkConnector> connectorProvider,
            Provider<BodyParser<ConsentDTO>> bodyParserProvider,
            Provider<ConsentConverter> converterProvider,
            Provider<String> baseUrlProvider) {
        this.module = module;
        this.connectorProvider = connectorProvider;
        this.bodyParserProvider = bodyParserProvider;
        this.converterProvider = converterProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public ConsentNetworkDataSource get() {
        // The providers are resolved left to right, connector first and base URL last, on each
        // call. An exception from an earlier provider means the later ones are never asked.
        return provideConsentDataSource(module, connectorProvider.get(), bodyParserProvider.get(), converterProvider.get(), baseUrlProvider.get());
    }

    public static CommunicationModule_ProviderModule_ProvideConsentDataSourceFactory create(
            CommunicationModule.ProviderModule module,
            Provider<EgaNetworkConnector> connectorProvider,
            Provider<BodyParser<ConsentDTO>> bodyParserProvider,
            Provider<ConsentConverter> converterProvider,
            Provider<String> baseUrlProvider) {
        return new CommunicationModule_ProviderModule_ProvideConsentDataSourceFactory(module, connectorProvider, bodyParserProvider, converterProvider, baseUrlProvider);
    }

    public static ConsentNetworkDataSource provideConsentDataSource(
            CommunicationModule.ProviderModule instance, EgaNetworkConnector connector,
            BodyParser<ConsentDTO> bodyParser, ConsentConverter converter, String baseUrl) {
        // A null data source from the module raises a NullPointerException here instead of being
        // injected.
        return Preconditions.checkNotNullFromProvides(
                instance.provideConsentDataSource(connector, bodyParser, converter, baseUrl));
    }
}

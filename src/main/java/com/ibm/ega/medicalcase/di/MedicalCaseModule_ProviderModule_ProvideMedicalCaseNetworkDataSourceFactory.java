/*
 * Builds the network data source by passing three provider values into
 * ProviderModule.provideMedicalCaseNetworkDataSource: the communication provider, the case URL
 * string and the case converter. create captures the providers, and get reads them in that order.
 * get then calls a static helper that invokes the module and throws on a null result. In the
 * component this factory sits behind DoubleCheck, so the three providers are read only on the
 * first request and the resulting data source is reused.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter;
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalCaseModule_ProviderModule_ProvideMedicalCaseNetworkDataSourceFactory implements Factory<MedicalCaseNetworkDataSource> {
    private final MedicalCaseModule.ProviderModule module;

    private final javax.inject.Provider<CommunicationProvider> communicationProvider;

    /**
     * Carries the URL String that the component derives from the configuration.
     */
    private final javax.inject.Provider<String> urlProvider;

    /**
     * Its provider is unscoped, so a converter is constructed whenever get runs; under the
     * component's DoubleCheck that happens only once.
     */
    private final javax.inject.Provider<MedicalCaseConverter> converterProvider;

    public MedicalCaseModule_ProviderModule_ProvideMedicalCaseNetworkDataSourceFactory(MedicalCaseModule.ProviderModule module, javax.inject.Provider<CommunicationProvider> communicationProvider, javax.inject.Provider<String> urlProvider, javax.inject.Provider<MedicalCaseConverter> converterProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
        this.urlProvider = urlProvider;
        this.converterProvider = converterProvider;
    }

    public static MedicalCaseModule_ProviderModule_ProvideMedicalCaseNetworkDataSourceFactory create(MedicalCaseModule.ProviderModule module, javax.inject.Provider<CommunicationProvider> communicationProvider, javax.inject.Provider<String> urlProvider, javax.inject.Provider<MedicalCaseConverter> converterProvider) {
        return new MedicalCaseModule_ProviderModule_ProvideMedicalCaseNetworkDataSourceFactory(module, communicationProvider, urlProvider, converterProvider);
    }

    public static MedicalCaseNetworkDataSource provideMedicalCaseNetworkDataSource(MedicalCaseModule.ProviderModule instance, CommunicationProvider communicationProvider, String url, MedicalCaseConverter converter) {
        return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseNetworkDataSource(communicationProvider, url, converter));
    }

    @Override
    public MedicalCaseNetworkDataSource get() {
        return provideMedicalCaseNetworkDataSource(module, communicationProvider.get(), urlProvider.get(), converterProvider.get());
    }
}

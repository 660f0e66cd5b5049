/*
 * Dagger factory for MedicalIdNetworkDataSource, built by
 * ProvideModule.provideMedicalIdNetworkDataSource from a CommunicationProvider, a URL string and a
 * MedicalIdConverter. get() resolves the three providers in that order on every call, then passes
 * the values to the module method and rejects a null result. The component wraps this factory in
 * DoubleCheck, so the data source and the dependencies it captures are created once per component.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.medicalid.converter.MedicalIdConverter;
import com.ibm.ega.medicalid.data.repositories.MedicalIdNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"rawtypes"})
public final class MedicalIdModule_ProvideModule_ProvideMedicalIdNetworkDataSourceFactory implements Factory<MedicalIdNetworkDataSource> {
  private final MedicalIdModule.ProvideModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> urlProvider;

  private final Provider<MedicalIdConverter> converterProvider;

  public MedicalIdModule_ProvideModule_ProvideMedicalIdNetworkDataSourceFactory(
      MedicalIdModule.ProvideModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> urlProvider,
      Provider<MedicalIdConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.urlProvider = urlProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public MedicalIdNetworkDataSource get() {
    // On a fresh component, asking communicationProvider first means the configuration is read and
    // the communication provider is built before the URL. The converter then asks for the meta
    // converter, which reuses that same communication provider.
    return Preconditions.checkNotNullFromProvides(module.provideMedicalIdNetworkDataSource(communicationProvider.get(), urlProvider.get(), converterProvider.get()));
  }

  public static MedicalIdModule_ProvideModule_ProvideMedicalIdNetworkDataSourceFactory create(
      MedicalIdModule.ProvideModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> urlProvider,
      Provider<MedicalIdConverter> converterProvider) {
    return new MedicalIdModule_ProvideModule_ProvideMedicalIdNetworkDataSourceFactory(module, communicationProvider, urlProvider, converterProvider);
  }

  public static MedicalIdNetworkDataSource provideMedicalIdNetworkDataSource(
      MedicalIdModule.ProvideModule instance, CommunicationProvider communicationProvider,
      String url, MedicalIdConverter converter) {
    return Preconditions.checkNotNullFromProvides(instance.provideMedicalIdNetworkDataSource(communicationProvider, url, converter));
  }
}

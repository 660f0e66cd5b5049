/*
 * Builds an ImmunizationNetworkDataSource from five dependencies: a communication provider, an
 * immunization converter, a URL, and a request and a response converter for immunization status.
 * The factory keeps the module and one provider per dependency. get() resolves each provider in
 * declaration order and delegates to the module's provideImmunizationNetworkSource. The response
 * converter is the type produced by the status-response converter factory, which in turn needs a
 * codeable-concept converter.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.immunization.converter.ImmunizationConverter;
import com.ibm.ega.immunization.converter.ImmunizationStatusRequestConverter;
import com.ibm.ega.immunization.converter.ImmunizationStatusResponseConverter;
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideImmunizationNetworkSourceFactory implements Factory<ImmunizationNetworkDataSource> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<ImmunizationConverter> immunizationConverterProvider;

  private final Provider<String> urlProvider;

  /**
   * Converter for outgoing immunization status requests; its counterpart for responses is in the
   * next field.
   */
  private final Provider<ImmunizationStatusRequestConverter> requestConverterProvider;

  private final Provider<ImmunizationStatusResponseConverter> responseConverterProvider;

  public ImmunizationModule_ProviderModule_ProvideImmunizationNetworkSourceFactory(
      ImmunizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ImmunizationConverter> immunizationConverterProvider,
      Provider<String> urlProvider,
      Provider<ImmunizationStatusRequestConverter> requestConverterProvider,
      Provider<ImmunizationStatusResponseConverter> responseConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.immunizationConverterProvider = immunizationConverterProvider;
    this.urlProvider = urlProvider;
    this.requestConverterProvider = requestConverterProvider;
    this.responseConverterProvider = responseConverterProvider;
  }

  @Override
  public ImmunizationNetworkDataSource get() {
    // Five providers are queried on each call; without upstream scoping this builds five fresh
    // dependencies and a new data source every time. The URL comes third here, so the argument
    // order must follow the static method's signature exactly.
    return provideImmunizationNetworkSource(module, communicationProvider.get(), immunizationConverterProvider.get(), urlProvider.get(), requestConverterProvider.get(), responseConverterProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideImmunizationNetworkSourceFactory create(
      ImmunizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ImmunizationConverter> immunizationConverterProvider,
      Provider<String> urlProvider,
      Provider<ImmunizationStatusRequestConverter> requestConverterProvider,
      Provider<ImmunizationStatusResponseConverter> responseConverterProvider) {
    return new ImmunizationModule_ProviderModule_ProvideImmunizationNetworkSourceFactory(module, communicationProvider, immunizationConverterProvider, urlProvider, requestConverterProvider, responseConverterProvider);
  }

  /**
   * Static path for callers that already hold all five values.
   */
  public static ImmunizationNetworkDataSource provideImmunizationNetworkSource(
      ImmunizationModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      ImmunizationConverter immunizationConverter,
      String url,
      ImmunizationStatusRequestConverter requestConverter,
      ImmunizationStatusResponseConverter responseConverter) {
    // A null from the module becomes a NullPointerException, so callers never see a null data
    // source.
    return Preconditions.checkNotNullFromProvides(instance.provideImmunizationNetworkSource(communicationProvider, immunizationConverter, url, requestConverter, responseConverter));
  }
}

/*
 * Builds the encounter network data source from three inputs: the communication provider, the
 * encounter URL and the encounter converter. get() resolves each provider and passes the values to
 * the module, whose result must not be null. create and the static provide method let the
 * component build the factory or call the module without a factory instance.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.encounter.converter.EncounterConverter;
import com.ibm.ega.encounter.data.repositories.encounter.EncounterNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideEncounterNetworkDataSourceFactory implements Factory<EncounterNetworkDataSource> {
  private final EncounterModule.ProviderModule module;

  /**
   * Resolved on every get(). In the component this and the other two inputs are memoized
   * providers, so repeated calls see the same objects.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> encounterUrlProvider;

  private final Provider<EncounterConverter> encounterConverterProvider;

  public EncounterModule_ProviderModule_ProvideEncounterNetworkDataSourceFactory(
      EncounterModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> encounterUrlProvider,
      Provider<EncounterConverter> encounterConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.encounterUrlProvider = encounterUrlProvider;
    this.encounterConverterProvider = encounterConverterProvider;
  }

  @Override
  public EncounterNetworkDataSource get() {
    // Resolves the providers in argument order: communication provider, URL, then converter. The
    // converter's own chain is built on its first resolution here.
    return provideEncounterNetworkDataSource(module, communicationProvider.get(), encounterUrlProvider.get(), encounterConverterProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideEncounterNetworkDataSourceFactory create(
      EncounterModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> encounterUrlProvider,
      Provider<EncounterConverter> encounterConverterProvider) {
    return new EncounterModule_ProviderModule_ProvideEncounterNetworkDataSourceFactory(module, communicationProvider, encounterUrlProvider, encounterConverterProvider);
  }

  public static EncounterNetworkDataSource provideEncounterNetworkDataSource(
      EncounterModule.ProviderModule instance, CommunicationProvider communicationProvider, String url,
      EncounterConverter encounterConverter) {
    // Throws NullPointerException if the module's provideEncounterNetworkDataSource returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEncounterNetworkDataSource(communicationProvider, url, encounterConverter));
  }
}

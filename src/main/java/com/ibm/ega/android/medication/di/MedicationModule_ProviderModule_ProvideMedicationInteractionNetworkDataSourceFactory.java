/*
 * Builds the medication interaction network data source from a datasource transformer, a
 * communication provider, a URL string and a Gson instance. Each input is held as a provider and
 * resolved when get runs, in that order, which also matches the module method's parameter order. A
 * null return from the module is turned into NullPointerException, so consumers only ever see a
 * real data source.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionNetworkDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationInteractionNetworkDataSourceFactory implements Factory<InteractionNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  /**
   * The transformer comes first here, unlike in the other network data source factories, so the
   * argument order must not be copied from them when calling the module.
   */
  private final Provider<InteractionNetworkDataSourceTransformer> transformer;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> url;

  private final Provider<Gson> gson;

  public MedicationModule_ProviderModule_ProvideMedicationInteractionNetworkDataSourceFactory(
      MedicationModule.ProviderModule module, Provider<InteractionNetworkDataSourceTransformer> transformer,
      Provider<CommunicationProvider> communicationProvider, Provider<String> url, Provider<Gson> gson) {
    this.module = module;
    this.transformer = transformer;
    this.communicationProvider = communicationProvider;
    this.url = url;
    this.gson = gson;
  }

  @Override
  public InteractionNetworkDataSource get() {
    // No result is stored. Every call resolves the four providers and asks the module again.
    return provideMedicationInteractionNetworkDataSource(module, transformer.get(), communicationProvider.get(), url.get(), gson.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationInteractionNetworkDataSourceFactory create(
      MedicationModule.ProviderModule module, Provider<InteractionNetworkDataSourceTransformer> transformer,
      Provider<CommunicationProvider> communicationProvider, Provider<String> url, Provider<Gson> gson) {
    return new MedicationModule_ProviderModule_ProvideMedicationInteractionNetworkDataSourceFactory(module, transformer, communicationProvider, url, gson);
  }

  /**
   * Callers holding resolved values can use this directly and skip the providers.
   */
  public static InteractionNetworkDataSource provideMedicationInteractionNetworkDataSource(
      MedicationModule.ProviderModule module, InteractionNetworkDataSourceTransformer transformer,
      CommunicationProvider communicationProvider, String url, Gson gson) {
    return Preconditions.checkNotNullFromProvides(module.provideMedicationInteractionNetworkDataSource(transformer, communicationProvider, url, gson));
  }
}

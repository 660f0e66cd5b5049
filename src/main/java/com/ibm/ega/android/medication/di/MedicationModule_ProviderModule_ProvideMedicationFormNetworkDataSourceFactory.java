/*
 * Creates the medication form network data source from a communication provider, a URL string and
 * a codeable concept converter. The three inputs are stored as providers and resolved only when
 * get runs. They are then passed in that order to the module's provide method, whose result must
 * be non-null. create and the static provide method expose the same wiring for callers that build
 * the graph by hand.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationFormNetworkDataSourceFactory implements Factory<MedicationFormNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> url;

  /**
   * Unlike the other network data sources here, this one takes a codeable concept converter and no
   * Gson instance.
   */
  private final Provider<CodeableConceptPlainConverter> codeableConceptConverter;

  public MedicationModule_ProviderModule_ProvideMedicationFormNetworkDataSourceFactory(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> url, Provider<CodeableConceptPlainConverter> codeableConceptConverter) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.url = url;
    this.codeableConceptConverter = codeableConceptConverter;
  }

  @Override
  public MedicationFormNetworkDataSource get() {
    // Resolves all three providers on each call, so the factory never caches a data source itself.
    // A null from the module becomes NullPointerException.
    return provideMedicationFormNetworkDataSource(module, communicationProvider.get(), url.get(), codeableConceptConverter.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationFormNetworkDataSourceFactory create(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> url, Provider<CodeableConceptPlainConverter> codeableConceptConverter) {
    return new MedicationModule_ProviderModule_ProvideMedicationFormNetworkDataSourceFactory(module, communicationProvider, url, codeableConceptConverter);
  }

  public static MedicationFormNetworkDataSource provideMedicationFormNetworkDataSource(
      MedicationModule.ProviderModule module, CommunicationProvider communicationProvider, String url,
      CodeableConceptPlainConverter codeableConceptConverter) {
    return Preconditions.checkNotNullFromProvides(module.provideMedicationFormNetworkDataSource(communicationProvider, url, codeableConceptConverter));
  }
}

/*
 * Creates the medication network data source from a communication provider, a URL string, a
 * medication converter and a Gson instance. The factory keeps only providers and the module. get
 * resolves them in that order and passes them to the module, while the static create and provide
 * methods offer the same wiring without an instance. The module's result is null-checked before it
 * is returned.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.converter.MedicationConverter;
import com.ibm.ega.android.medication.data.repositories.medication.MedicationNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationNetworkDataSourceFactory implements Factory<MedicationNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> url;

  /**
   * The converter handed to the data source. It is resolved on each get together with the other
   * inputs.
   */
  private final Provider<MedicationConverter> medicationConverter;

  private final Provider<Gson> gson;

  public MedicationModule_ProviderModule_ProvideMedicationNetworkDataSourceFactory(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> url, Provider<MedicationConverter> medicationConverter, Provider<Gson> gson) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.url = url;
    this.medicationConverter = medicationConverter;
    this.gson = gson;
  }

  @Override
  public MedicationNetworkDataSource get() {
    // Each call goes back to the module, so whether callers share one data source depends on the
    // binding's scope, not on this class.
    return provideMedicationNetworkDataSource(module, communicationProvider.get(), url.get(), medicationConverter.get(), gson.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationNetworkDataSourceFactory create(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> url, Provider<MedicationConverter> medicationConverter, Provider<Gson> gson) {
    return new MedicationModule_ProviderModule_ProvideMedicationNetworkDataSourceFactory(module, communicationProvider, url, medicationConverter, gson);
  }

  public static MedicationNetworkDataSource provideMedicationNetworkDataSource(
      MedicationModule.ProviderModule module, CommunicationProvider communicationProvider, String url,
      MedicationConverter medicationConverter, Gson gson) {
    return Preconditions.checkNotNullFromProvides(module.provideMedicationNetworkDataSource(communicationProvider, url, medicationConverter, gson));
  }
}

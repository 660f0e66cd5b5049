/*
 * Produces the network data source for medication-plan medications from a communication provider,
 * a URL string, the datasource transformer, an error message converter and a Gson instance. All
 * five inputs stay as providers until get is called. They are then resolved in constructor order
 * and passed straight to the module. The result is null-checked, so the module must return an
 * instance or the call fails with NullPointerException.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanNetworkDataSourceFactory implements Factory<MedicationForMedicationPlanNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * The String binding supplies the address passed to the module. Its value is fixed by whatever
   * binding the component wires here, not by this class.
   */
  private final Provider<String> url;

  /**
   * Resolved on each get together with the other inputs, so an unscoped transformer binding
   * reaches each data source as its own instance.
   */
  private final Provider<MedicationForMedicationPlanNetworkDatasourceTransformer> transformer;

  private final Provider<ErrorMessageConverter> errorMessageConverter;

  private final Provider<Gson> gson;

  public MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanNetworkDataSourceFactory(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> url, Provider<MedicationForMedicationPlanNetworkDatasourceTransformer> transformer,
      Provider<ErrorMessageConverter> errorMessageConverter, Provider<Gson> gson) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.url = url;
    this.transformer = transformer;
    this.errorMessageConverter = errorMessageConverter;
    this.gson = gson;
  }

  @Override
  public MedicationForMedicationPlanNetworkDataSource get() {
    // The argument order here must match the module method's parameter list. The providers are
    // resolved left to right before the module runs.
    return provideMedicationForMedicationPlanNetworkDataSource(module, communicationProvider.get(),
        url.get(), transformer.get(), errorMessageConverter.get(), gson.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanNetworkDataSourceFactory create(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> url, Provider<MedicationForMedicationPlanNetworkDatasourceTransformer> transformer,
      Provider<ErrorMessageConverter> errorMessageConverter, Provider<Gson> gson) {
    return new MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanNetworkDataSourceFactory(module, communicationProvider, url, transformer, errorMessageConverter, gson);
  }

  /**
   * Static entry point for callers that already hold resolved values. It applies the same null
   * check as get.
   */
  public static MedicationForMedicationPlanNetworkDataSource provideMedicationForMedicationPlanNetworkDataSource(
      MedicationModule.ProviderModule module, CommunicationProvider communicationProvider, String url,
      MedicationForMedicationPlanNetworkDatasourceTransformer transformer,
      ErrorMessageConverter errorMessageConverter, Gson gson) {
    return Preconditions.checkNotNullFromProvides(module.provideMedicationForMedicationPlanNetworkDataSource(communicationProvider, url, transformer, errorMessageConverter, gson));
  }
}

/*
 * Builds a MedicationAdministrationNetworkDataSource by passing MedicationModule.ProviderModule
 * five dependencies: a CommunicationProvider, an API URL string, the medication-administration
 * transformer, an ErrorMessageConverter and a Gson instance. All five are held as Providers and
 * resolved only when get() runs. The static provide method delegates to the module and throws on a
 * null result. The transformer type comes from the medication-administration transformer factory,
 * so that type must resolve first.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationAdministrationNetworkDataSourceFactory implements Factory<MedicationAdministrationNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Typed as a plain String, so this class does not fix which URL is used; the value reaches the
   * module as apiUrl unchanged.
   */
  private final Provider<String> apiUrlProvider;

  /**
   * Looked up lazily per get() call, so no transformer is created when this factory is built.
   */
  private final Provider<MedicationAdministrationNetworkDatasourceTransformer> transformerProvider;

  private final Provider<ErrorMessageConverter> errorMessageConverterProvider;

  /**
   * Supplies the Gson instance passed last to the module method.
   */
  private final Provider<Gson> gsonProvider;

  public MedicationModule_ProviderModule_ProvideMedicationAdministrationNetworkDataSourceFactory(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> apiUrlProvider,
      Provider<MedicationAdministrationNetworkDatasourceTransformer> transformerProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.apiUrlProvider = apiUrlProvider;
    this.transformerProvider = transformerProvider;
    this.errorMessageConverterProvider = errorMessageConverterProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MedicationAdministrationNetworkDataSource get() {
    // Resolves the five Providers left to right in the module's parameter order. An exception from
    // any of them stops the call before the data source is built.
    return provideMedicationAdministrationNetworkDataSource(module, communicationProvider.get(), apiUrlProvider.get(), transformerProvider.get(), errorMessageConverterProvider.get(), gsonProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationAdministrationNetworkDataSourceFactory create(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> apiUrlProvider,
      Provider<MedicationAdministrationNetworkDatasourceTransformer> transformerProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider,
      Provider<Gson> gsonProvider) {
    // Keeps the constructor's argument order; several parameters share the Provider type, so
    // swapped arguments would still compile.
    return new MedicationModule_ProviderModule_ProvideMedicationAdministrationNetworkDataSourceFactory(module, communicationProvider, apiUrlProvider, transformerProvider, errorMessageConverterProvider, gsonProvider);
  }

  public static MedicationAdministrationNetworkDataSource provideMedicationAdministrationNetworkDataSource(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String apiUrl, MedicationAdministrationNetworkDatasourceTransformer transformer,
      ErrorMessageConverter errorMessageConverter, Gson gson) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing data source fails here instead of later.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicationAdministrationNetworkDataSource(communicationProvider, apiUrl, transformer, errorMessageConverter, gson));
  }
}

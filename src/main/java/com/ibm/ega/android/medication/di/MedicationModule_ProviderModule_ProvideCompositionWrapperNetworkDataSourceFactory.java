/*
 * Builds a CompositionWrapperNetworkDataSource by passing MedicationModule.ProviderModule five
 * dependencies: a CommunicationProvider, an API URL string, the composition-wrapper transformer,
 * an ErrorMessageConverter and a Gson instance. Each is held as a Provider and resolved only when
 * get() runs. The static provide method delegates to the module and fails fast on a null result.
 * The transformer type comes from the composition-wrapper transformer factory, so it must be
 * resolvable before this data source can be built.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionWrapperNetworkDataSourceFactory
    implements Factory<CompositionWrapperNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Only a String type, so which URL arrives here is decided by the binding outside this class;
   * the value is passed as apiUrl unchanged.
   */
  private final Provider<String> apiUrlProvider;

  /**
   * Resolved lazily in get(), so building this factory does not yet create a transformer.
   */
  private final Provider<CompositionWrapperNetworkDatasourceTransformer> transformerProvider;

  private final Provider<ErrorMessageConverter> errorMessageConverterProvider;

  private final Provider<Gson> gsonProvider;

  public MedicationModule_ProviderModule_ProvideCompositionWrapperNetworkDataSourceFactory(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> apiUrlProvider,
      Provider<CompositionWrapperNetworkDatasourceTransformer> transformerProvider,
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
  public CompositionWrapperNetworkDataSource get() {
    // Resolves the Providers left to right, in the module method's parameter order. A failure in
    // any Provider aborts the call before the module is reached.
    return provideCompositionWrapperNetworkDataSource(module, communicationProvider.get(), apiUrlProvider.get(), transformerProvider.get(), errorMessageConverterProvider.get(), gsonProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideCompositionWrapperNetworkDataSourceFactory create(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> apiUrlProvider,
      Provider<CompositionWrapperNetworkDatasourceTransformer> transformerProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider,
      Provider<Gson> gsonProvider) {
    // Argument order matches the constructor; several parameters share the Provider type, so a
    // mix-up would still compile.
    return new MedicationModule_ProviderModule_ProvideCompositionWrapperNetworkDataSourceFactory(module, communicationProvider, apiUrlProvider, transformerProvider, errorMessageConverterProvider, gsonProvider);
  }

  public static CompositionWrapperNetworkDataSource provideCompositionWrapperNetworkDataSource(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String apiUrl, CompositionWrapperNetworkDatasourceTransformer transformer,
      ErrorMessageConverter errorMessageConverter, Gson gson) {
    // Throws a NullPointerException if the module returns a null data source.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositionWrapperNetworkDataSource(communicationProvider, apiUrl, transformer, errorMessageConverter, gson));
  }
}

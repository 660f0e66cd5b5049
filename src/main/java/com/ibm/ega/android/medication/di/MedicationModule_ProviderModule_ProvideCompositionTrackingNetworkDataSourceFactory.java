/*
 * Supplies a CompositionTrackingNetworkDataSource by gathering five dependencies and passing them
 * to MedicationModule.ProviderModule: a CommunicationProvider, an API URL string, the
 * composition-tracking transformer, an ErrorMessageConverter and a Gson instance. Each dependency
 * is held as a Provider and resolved only when get() runs. The static provide method then calls
 * the module and fails on a null result. The transformer dependency is the object built by the
 * composition-tracking transformer factory type, so that type must be resolvable before this one.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionTrackingNetworkDataSourceFactory
    implements Factory<CompositionTrackingNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Typed only as String, so nothing in this class ties it to a particular URL; its value goes
   * unchanged into the apiUrl parameter.
   */
  private final Provider<String> apiUrlProvider;

  /**
   * Resolved on each get() call, so the transformer is looked up only when a data source is
   * actually requested, not when this factory is built.
   */
  private final Provider<CompositionTrackingNetworkDataSourceTransformer> transformerProvider;

  private final Provider<ErrorMessageConverter> errorMessageConverterProvider;

  private final Provider<Gson> gsonProvider;

  public MedicationModule_ProviderModule_ProvideCompositionTrackingNetworkDataSourceFactory(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> apiUrlProvider,
      Provider<CompositionTrackingNetworkDataSourceTransformer> transformerProvider,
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
  public CompositionTrackingNetworkDataSource get() {
    // Resolves all five Providers in argument order: communication, URL, transformer, error
    // converter, Gson. An exception from any of them stops the call before the module method runs.
    return provideCompositionTrackingNetworkDataSource(module, communicationProvider.get(), apiUrlProvider.get(), transformerProvider.get(), errorMessageConverterProvider.get(), gsonProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideCompositionTrackingNetworkDataSourceFactory create(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> apiUrlProvider,
      Provider<CompositionTrackingNetworkDataSourceTransformer> transformerProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider,
      Provider<Gson> gsonProvider) {
    // Keeps the same parameter order as the constructor; swapping arguments of matching Provider
    // types would still compile, so callers must keep the order.
    return new MedicationModule_ProviderModule_ProvideCompositionTrackingNetworkDataSourceFactory(module, communicationProvider, apiUrlProvider, transformerProvider, errorMessageConverterProvider, gsonProvider);
  }

  public static CompositionTrackingNetworkDataSource provideCompositionTrackingNetworkDataSource(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String apiUrl, CompositionTrackingNetworkDataSourceTransformer transformer,
      ErrorMessageConverter errorMessageConverter, Gson gson) {
    // Passes the arguments through in the module method's own order and throws a
    // NullPointerException if that method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositionTrackingNetworkDataSource(communicationProvider, apiUrl, transformer, errorMessageConverter, gson));
  }
}

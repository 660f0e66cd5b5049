/*
 * Obtains a CompositionNetworkDataSource from
 * MedicationModule.ProviderModule.provideCompositionNetworkDataSource(), which needs five inputs:
 * a CommunicationProvider, a url string, a CompositionNetworkDatasourceTransformer, an
 * ErrorMessageConverter and a Gson instance. Each input sits behind its own provider and is
 * resolved inside get(), so building this factory builds none of them. The module's result is
 * checked for null on both the get() path and the static helper path.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionNetworkDataSourceFactory implements Factory<CompositionNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Supplies the string passed as the module method's url argument.
   */
  private final Provider<String> url;

  /**
   * Supplies the transformer passed third; it is resolved after the url.
   */
  private final Provider<CompositionNetworkDatasourceTransformer> transformer;

  private final Provider<ErrorMessageConverter> errorConverter;

  /**
   * Supplies the Gson instance passed last to the module method.
   */
  private final Provider<Gson> gson;

  public MedicationModule_ProviderModule_ProvideCompositionNetworkDataSourceFactory(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> url,
      Provider<CompositionNetworkDatasourceTransformer> transformer,
      Provider<ErrorMessageConverter> errorConverter,
      Provider<Gson> gson) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.url = url;
    this.transformer = transformer;
    this.errorConverter = errorConverter;
    this.gson = gson;
  }

  @Override
  public CompositionNetworkDataSource get() {
    // The five providers are resolved left to right, communicationProvider first and gson last,
    // before the module method runs. A throw from any of them skips the rest, and a null result
    // raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCompositionNetworkDataSource(communicationProvider.get(), url.get(), transformer.get(), errorConverter.get(), gson.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MedicationModule_ProviderModule_ProvideCompositionNetworkDataSourceFactory create(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> url,
      Provider<CompositionNetworkDatasourceTransformer> transformer,
      Provider<ErrorMessageConverter> errorConverter,
      Provider<Gson> gson) {
    // Returns a new factory on each call and stores the six references unchanged.
    return new MedicationModule_ProviderModule_ProvideCompositionNetworkDataSourceFactory(module, communicationProvider, url, transformer, errorConverter, gson);
  }

  /**
   * Proxies {@link MedicationModule.ProviderModule#provideCompositionNetworkDataSource(CommunicationProvider, String, CompositionNetworkDatasourceTransformer, ErrorMessageConverter, Gson)}.
   */
  public static CompositionNetworkDataSource provideCompositionNetworkDataSource(
      MedicationModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String url,
      CompositionNetworkDatasourceTransformer transformer,
      ErrorMessageConverter errorConverter,
      Gson gson) {
    // Direct path with already resolved inputs; the same null rule applies.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositionNetworkDataSource(communicationProvider, url, transformer, errorConverter, gson));
  }
}

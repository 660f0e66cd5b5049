/*
 * Supplies a DataTransferNetworkDataSource from the ProviderModule, given a CommunicationProvider,
 * a base URL string and an ErrorMessageConverter. Construction only stores the module and three
 * Providers. Each get() fetches the three values left to right and forwards them to the static
 * provideDataTransferNetworkDataSource. That method calls the module and throws a
 * NullPointerException if the module returns null.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideDataTransferNetworkDataSourceFactory implements Factory<DataTransferNetworkDataSource> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Only its position in the argument lists, between communicationProvider and
   * errorMessageConverterProvider, ties it to the baseUrl parameter.
   */
  private final Provider<String> baseUrlProvider;

  /**
   * Passed through unchanged; this class never uses the converter itself.
   */
  private final Provider<ErrorMessageConverter> errorMessageConverterProvider;

  public DataTransferModule_ProviderModule_ProvideDataTransferNetworkDataSourceFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> baseUrlProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.errorMessageConverterProvider = errorMessageConverterProvider;
  }

  @Override
  public DataTransferNetworkDataSource get() {
    // No value is stored, so repeated calls may build separate data sources, depending on the
    // Providers and the module.
    return provideDataTransferNetworkDataSource(module, communicationProvider.get(), baseUrlProvider.get(), errorMessageConverterProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideDataTransferNetworkDataSourceFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> baseUrlProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataTransferNetworkDataSourceFactory(module, communicationProvider, baseUrlProvider, errorMessageConverterProvider);
  }

  public static DataTransferNetworkDataSource provideDataTransferNetworkDataSource(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String baseUrl, ErrorMessageConverter errorMessageConverter) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataTransferNetworkDataSource(communicationProvider, baseUrl, errorMessageConverter));
  }
}

/*
 * Supplies a DataTransferCreateDataSource that the ProviderModule builds from a
 * CommunicationProvider, a base URL string and an ErrorMessageConverter. The constructor and
 * create store three Providers plus the module. get() fetches each dependency in argument order
 * and hands them to the static provideDataTransferCreateDataSource, which invokes the module and
 * turns a null result into a NullPointerException. Its fields and signatures match the network
 * data source factory's; only the produced type and the module method called differ.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferCreateDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideDataTransferCreateDataSourceFactory implements Factory<DataTransferCreateDataSource> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Any Provider<String> fits here, because the type does not separate a base URL from other
   * strings, so the caller must pass the right one.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<ErrorMessageConverter> errorMessageConverterProvider;

  public DataTransferModule_ProviderModule_ProvideDataTransferCreateDataSourceFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> baseUrlProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.errorMessageConverterProvider = errorMessageConverterProvider;
  }

  @Override
  public DataTransferCreateDataSource get() {
    // If one Provider throws, the later ones are not asked and the module method is not called.
    return provideDataTransferCreateDataSource(module, communicationProvider.get(), baseUrlProvider.get(), errorMessageConverterProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideDataTransferCreateDataSourceFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> baseUrlProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataTransferCreateDataSourceFactory(module, communicationProvider, baseUrlProvider, errorMessageConverterProvider);
  }

  public static DataTransferCreateDataSource provideDataTransferCreateDataSource(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String baseUrl, ErrorMessageConverter errorMessageConverter) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataTransferCreateDataSource(communicationProvider, baseUrl, errorMessageConverter));
  }
}

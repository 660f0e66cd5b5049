/*
 * Supplies a CareProviderNetworkDataSource by handing a communication provider, three converters
 * and a base URL string to the ProviderModule's method of the same name. The constructor and
 * create only store the module and the five Providers, and nothing is fetched until get(). get()
 * pulls one value from each Provider and passes them, with the module, to the static
 * provideCareProviderNetworkDataSource. That static method can also be called directly with ready
 * values. It turns a null result from the module into a NullPointerException through
 * Preconditions.checkNotNullFromProvides.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderNetworkDataSource;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideCareProviderNetworkDataSourceFactory implements Factory<CareProviderNetworkDataSource> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<CareProviderLogConverter> careProviderLogConverterProvider;

  private final Provider<CareProviderConverter> careProviderConverterProvider;

  private final Provider<CareProviderResponseConverter> careProviderResponseConverterProvider;

  /**
   * Typed only as Provider<String>, so it is matched to the baseUrl parameter purely by its place
   * in the argument lists, and any Provider<String> passed in that slot is accepted.
   */
  private final Provider<String> baseUrlProvider;

  public DataTransferModule_ProviderModule_ProvideCareProviderNetworkDataSourceFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<CareProviderLogConverter> careProviderLogConverterProvider,
      Provider<CareProviderConverter> careProviderConverterProvider,
      Provider<CareProviderResponseConverter> careProviderResponseConverterProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.careProviderLogConverterProvider = careProviderLogConverterProvider;
    this.careProviderConverterProvider = careProviderConverterProvider;
    this.careProviderResponseConverterProvider = careProviderResponseConverterProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public CareProviderNetworkDataSource get() {
    // Each call asks every Provider again, left to right in argument order, and calls the module
    // anew; the factory keeps no instance between calls, so any reuse depends on the Providers and
    // the module.
    return provideCareProviderNetworkDataSource(module, communicationProvider.get(), careProviderLogConverterProvider.get(), careProviderConverterProvider.get(), careProviderResponseConverterProvider.get(), baseUrlProvider.get());
  }

  /**
   * Does no checking of its arguments; a null Provider shows up only later, as a
   * NullPointerException when get() dereferences it.
   */
  public static DataTransferModule_ProviderModule_ProvideCareProviderNetworkDataSourceFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<CareProviderLogConverter> careProviderLogConverterProvider,
      Provider<CareProviderConverter> careProviderConverterProvider,
      Provider<CareProviderResponseConverter> careProviderResponseConverterProvider,
      Provider<String> baseUrlProvider) {
    return new DataTransferModule_ProviderModule_ProvideCareProviderNetworkDataSourceFactory(module, communicationProvider, careProviderLogConverterProvider, careProviderConverterProvider, careProviderResponseConverterProvider, baseUrlProvider);
  }

  /**
   * Usable without a factory instance; the instance argument must be non-null because the module
   * method is called on it.
   */
  public static CareProviderNetworkDataSource provideCareProviderNetworkDataSource(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider,
      CareProviderLogConverter careProviderLogConverter,
      CareProviderConverter careProviderConverter,
      CareProviderResponseConverter responseConverter, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(instance.provideCareProviderNetworkDataSource(communicationProvider, careProviderLogConverter, careProviderConverter, responseConverter, baseUrl));
  }
}

/*
 * Builds the PractitionerNetworkDataSource from three provider-supplied values (a URL string, the
 * CommunicationProvider and a PractitionerNetworkDatasourceTransformer), handed in that order to
 * ProviderModule.providePractitionerNetworkDataSource. The constructor only stores the providers,
 * and each get() resolves all three and calls the module again. A null data source from the module
 * raises an exception instead of being returned.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDataSource;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDatasourceTransformer;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvidePractitionerNetworkDataSourceFactory implements Factory<PractitionerNetworkDataSource> {
  private final ProviderModule providerModule;

  /**
   * Supplies the string passed to the module as its url argument; this class forwards it without
   * reading it.
   */
  private final Provider<String> url;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Transformer source that becomes the module's third argument; its own factory is the
   * PractitionerNetworkDatasourceTransformer factory in this package.
   */
  private final Provider<PractitionerNetworkDatasourceTransformer> datasourceTransformer;

  public PractitionerModule_ProviderModule_ProvidePractitionerNetworkDataSourceFactory(
      ProviderModule providerModule, Provider<String> url,
      Provider<CommunicationProvider> communicationProvider,
      Provider<PractitionerNetworkDatasourceTransformer> datasourceTransformer) {
    this.providerModule = providerModule;
    this.url = url;
    this.communicationProvider = communicationProvider;
    this.datasourceTransformer = datasourceTransformer;
  }

  /**
   * No data source is kept between calls, so two get() calls mean two module invocations and two
   * rounds of provider lookups.
   */
  @Override
  public PractitionerNetworkDataSource get() {
    // The arguments are evaluated left to right, so url is resolved first, then
    // communicationProvider, then datasourceTransformer. An exception in any of them skips the
    // remaining lookups and the module call.
    return providePractitionerNetworkDataSource(providerModule,
        url.get(), communicationProvider.get(), datasourceTransformer.get());
  }

  public static PractitionerModule_ProviderModule_ProvidePractitionerNetworkDataSourceFactory create(ProviderModule providerModule,
      Provider<String> url, Provider<CommunicationProvider> communicationProvider,
      Provider<PractitionerNetworkDatasourceTransformer> datasourceTransformer) {
    return new PractitionerModule_ProviderModule_ProvidePractitionerNetworkDataSourceFactory(
        providerModule, url, communicationProvider, datasourceTransformer);
  }

  /** Proxies {@link ProviderModule#providePractitionerNetworkDataSource(String, CommunicationProvider, PractitionerNetworkDatasourceTransformer)}. */
  public static PractitionerNetworkDataSource providePractitionerNetworkDataSource(
      ProviderModule instance, String url, CommunicationProvider communicationProvider,
      PractitionerNetworkDatasourceTransformer datasourceTransformer) {
    // Returns the module's data source unchanged when it is non-null and otherwise throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePractitionerNetworkDataSource(url, communicationProvider, datasourceTransformer));
  }
}

/*
 * Adapts the provideAppointmentNetworkDataSource method of OrganizationModule.ProviderModule into
 * a Dagger factory for OrganizationNetworkDataSource. Unlike the constructor-based factory, it
 * takes only a communication provider, a URL and a transformer, and leaves building the data
 * source to the module method. get() resolves the three providers and calls the static helper. The
 * helper invokes the module and rejects a null result.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSource;
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory implements Factory<OrganizationNetworkDataSource> {
  /**
   * The module instance is held directly, not through a Provider, so every call uses the same
   * module object to do the construction.
   */
  private final OrganizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> urlProvider;

  private final Provider<OrganizationNetworkDataSourceTransformer> transformerProvider;

  public OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory(
      OrganizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> urlProvider,
      Provider<OrganizationNetworkDataSourceTransformer> transformerProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.urlProvider = urlProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public OrganizationNetworkDataSource get() {
    // Providers are resolved in communication, URL, transformer order before the module method
    // runs.
    return provideAppointmentNetworkDataSource(module, communicationProvider.get(), urlProvider.get(), transformerProvider.get());
  }

  public static OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory create(
      OrganizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> urlProvider,
      Provider<OrganizationNetworkDataSourceTransformer> transformerProvider) {
    return new OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory(module, communicationProvider, urlProvider, transformerProvider);
  }

  public static OrganizationNetworkDataSource provideAppointmentNetworkDataSource(
      OrganizationModule.ProviderModule instance, CommunicationProvider communicationProvider, String url,
      OrganizationNetworkDataSourceTransformer transformer) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppointmentNetworkDataSource(communicationProvider, url, transformer));
  }
}

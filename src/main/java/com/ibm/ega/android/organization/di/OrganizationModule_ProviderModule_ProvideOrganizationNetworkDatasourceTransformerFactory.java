/*
 * Turns the provideOrganizationNetworkDatasourceTransformer method of
 * OrganizationModule.ProviderModule into a Dagger factory for
 * OrganizationNetworkDataSourceTransformer. It needs a CommunicationProvider and an
 * OrganizationConverter. get() resolves both and hands them, with the module, to a static helper,
 * which calls the module method and enforces a non-null result. The resulting transformer type is
 * what both network data source factories take as a dependency.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory implements Factory<OrganizationNetworkDataSourceTransformer> {
  private final OrganizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<OrganizationConverter> converterProvider;

  public OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory(
      OrganizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<OrganizationConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public OrganizationNetworkDataSourceTransformer get() {
    // The communication provider comes first and the converter second, matching the module
    // method's parameter order.
    return provideOrganizationNetworkDatasourceTransformer(module, communicationProvider.get(), converterProvider.get());
  }

  public static OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory create(
      OrganizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<OrganizationConverter> converterProvider) {
    return new OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory(module, communicationProvider, converterProvider);
  }

  /**
   * Static so that the graph or a test can call it with ready values, bypassing the providers.
   */
  public static OrganizationNetworkDataSourceTransformer provideOrganizationNetworkDatasourceTransformer(
      OrganizationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      OrganizationConverter converter) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationNetworkDatasourceTransformer(communicationProvider, converter));
  }
}

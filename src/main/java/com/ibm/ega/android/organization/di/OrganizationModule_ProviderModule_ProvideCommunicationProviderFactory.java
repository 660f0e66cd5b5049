/*
 * Exposes the provideCommunicationProvider method of OrganizationModule.ProviderModule as a Dagger
 * factory. It holds the module and a provider for OrganizationProvider.Configuration. get()
 * fetches the configuration and passes it to the module, and the static helper checks the result
 * for null.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.organization.OrganizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory implements
    Factory<CommunicationProvider> {
  private final OrganizationModule.ProviderModule module;

  private final Provider<OrganizationProvider.Configuration> configurationProvider;

  public OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory(
      OrganizationModule.ProviderModule module,
      Provider<OrganizationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    // The configuration is fetched anew on every call rather than cached in the factory.
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory create(
      OrganizationModule.ProviderModule module,
      Provider<OrganizationProvider.Configuration> configurationProvider) {
    return new OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(OrganizationModule.ProviderModule instance,
      OrganizationProvider.Configuration configuration) {
    // Throws NullPointerException when the module returns null instead of a CommunicationProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}

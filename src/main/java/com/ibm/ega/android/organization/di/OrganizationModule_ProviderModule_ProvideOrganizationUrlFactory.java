/*
 * Obtains the organization service URL string from the provideOrganizationUrl method of
 * OrganizationModule.ProviderModule, exposed as a Dagger factory of String. get() takes the
 * configuration from its provider and passes it to the module.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.organization.OrganizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory implements
    Factory<String> {
  private final OrganizationModule.ProviderModule module;

  private final Provider<OrganizationProvider.Configuration> configurationProvider;

  public OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory(OrganizationModule.ProviderModule module,
      Provider<OrganizationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // The module method runs on each call; the factory stores no URL of its own.
    return provideOrganizationUrl(module, configurationProvider.get());
  }

  public static OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory create(
      OrganizationModule.ProviderModule module,
      Provider<OrganizationProvider.Configuration> configurationProvider) {
    return new OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory(module, configurationProvider);
  }

  public static String provideOrganizationUrl(OrganizationModule.ProviderModule instance,
      OrganizationProvider.Configuration configuration) {
    // A null URL from the module raises NullPointerException here instead of reaching whatever
    // injects the String.
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationUrl(configuration));
  }
}

/*
 * Supplies an OrganizationProvider for injection by passing a GdtProvider.Configuration to the
 * module's provideOrganizationProvider. Every get() resolves the configuration and calls the
 * module again; this factory keeps no result.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;
import com.ibm.ega.android.organization.OrganizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideOrganizationProviderFactory implements Factory<OrganizationProvider> {
  private final GdtModule.ProviderModule module;

  // The source of the configuration; it is queried only inside get().
  private final Provider<GdtProvider.Configuration> configurationProvider;

  public GdtModule_ProviderModule_ProvideOrganizationProviderFactory(
      GdtModule.ProviderModule module, Provider<GdtProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public OrganizationProvider get() {
    return provideOrganizationProvider(module, configurationProvider.get());
  }

  // Wraps the module and the configuration provider in a new factory without resolving either.
  public static GdtModule_ProviderModule_ProvideOrganizationProviderFactory create(
      GdtModule.ProviderModule module, Provider<GdtProvider.Configuration> configurationProvider) {
    return new GdtModule_ProviderModule_ProvideOrganizationProviderFactory(module, configurationProvider);
  }

  // Rejects a null result from the module with a NullPointerException.
  public static OrganizationProvider provideOrganizationProvider(GdtModule.ProviderModule instance,
      GdtProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationProvider(configuration));
  }
}

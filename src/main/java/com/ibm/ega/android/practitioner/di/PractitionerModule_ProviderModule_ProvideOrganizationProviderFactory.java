/*
 * Supplies the OrganizationProvider used by the practitioner feature by giving the configuration
 * from its provider to ProviderModule.provideOrganizationProvider. Each get() repeats the lookup
 * and the module call, and a null result raises an exception.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideOrganizationProviderFactory implements Factory<OrganizationProvider> {
  private final ProviderModule providerModule;

  /**
   * Holds the configuration provider without invoking it, and it is consulted only inside get().
   */
  private final Provider<PractitionerProvider.Configuration> configuration;

  public PractitionerModule_ProviderModule_ProvideOrganizationProviderFactory(
      ProviderModule providerModule, Provider<PractitionerProvider.Configuration> configuration) {
    this.providerModule = providerModule;
    this.configuration = configuration;
  }

  /**
   * Because the factory keeps no instance, calling get() twice runs the module method twice.
   */
  @Override
  public OrganizationProvider get() {
    return provideOrganizationProvider(providerModule, configuration.get());
  }

  public static PractitionerModule_ProviderModule_ProvideOrganizationProviderFactory create(ProviderModule providerModule,
      Provider<PractitionerProvider.Configuration> configuration) {
    return new PractitionerModule_ProviderModule_ProvideOrganizationProviderFactory(providerModule, configuration);
  }

  /** Proxies {@link ProviderModule#provideOrganizationProvider(PractitionerProvider.Configuration)}. */
  public static OrganizationProvider provideOrganizationProvider(ProviderModule instance,
      PractitionerProvider.Configuration configuration) {
    // Dagger's check throws NullPointerException when the module returns null, and otherwise the
    // value is returned as is.
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationProvider(configuration));
  }
}

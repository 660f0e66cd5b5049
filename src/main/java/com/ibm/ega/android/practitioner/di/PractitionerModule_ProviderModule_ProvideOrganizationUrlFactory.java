/*
 * Provides a String binding computed by ProviderModule.provideOrganizationUrl from the
 * configuration returned by its provider. The value is recomputed on each get() and checked for
 * null before it is returned.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideOrganizationUrlFactory implements Factory<String> {
  private final ProviderModule providerModule;

  /**
   * Configuration consulted on every get(), so this class does not freeze any earlier string.
   */
  private final Provider<PractitionerProvider.Configuration> configuration;

  public PractitionerModule_ProviderModule_ProvideOrganizationUrlFactory(
      ProviderModule providerModule, Provider<PractitionerProvider.Configuration> configuration) {
    this.providerModule = providerModule;
    this.configuration = configuration;
  }

  /**
   * The module is called again on every invocation, because no result is held in a field.
   */
  @Override
  public String get() {
    return provideOrganizationUrl(providerModule, configuration.get());
  }

  public static PractitionerModule_ProviderModule_ProvideOrganizationUrlFactory create(ProviderModule providerModule,
      Provider<PractitionerProvider.Configuration> configuration) {
    return new PractitionerModule_ProviderModule_ProvideOrganizationUrlFactory(providerModule, configuration);
  }

  /** Proxies {@link ProviderModule#provideOrganizationUrl(PractitionerProvider.Configuration)}. */
  public static String provideOrganizationUrl(ProviderModule instance,
      PractitionerProvider.Configuration configuration) {
    // A null string from the module throws NullPointerException here, so consumers of this String
    // binding never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationUrl(configuration));
  }
}

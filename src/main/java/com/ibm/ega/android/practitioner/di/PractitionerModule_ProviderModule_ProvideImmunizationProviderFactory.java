/*
 * Yields the ImmunizationProvider for the practitioner feature by passing the
 * PractitionerProvider.Configuration from its provider to
 * ProviderModule.provideImmunizationProvider. The configuration is read only when get() runs, and
 * a null from the module raises an exception instead of being returned.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;
import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideImmunizationProviderFactory implements Factory<ImmunizationProvider> {
  private final ProviderModule providerModule;

  /**
   * Same configuration type that feeds the medication, organization and url factories in this
   * package; here it is the module method's only input.
   */
  private final Provider<PractitionerProvider.Configuration> configuration;

  public PractitionerModule_ProviderModule_ProvideImmunizationProviderFactory(
      ProviderModule providerModule, Provider<PractitionerProvider.Configuration> configuration) {
    this.providerModule = providerModule;
    this.configuration = configuration;
  }

  /**
   * Nothing is stored between calls, so each get() reads the configuration again and calls the
   * module again.
   */
  @Override
  public ImmunizationProvider get() {
    return provideImmunizationProvider(providerModule, configuration.get());
  }

  public static PractitionerModule_ProviderModule_ProvideImmunizationProviderFactory create(ProviderModule providerModule,
      Provider<PractitionerProvider.Configuration> configuration) {
    return new PractitionerModule_ProviderModule_ProvideImmunizationProviderFactory(providerModule, configuration);
  }

  /** Proxies {@link ProviderModule#provideImmunizationProvider(PractitionerProvider.Configuration)}. */
  public static ImmunizationProvider provideImmunizationProvider(ProviderModule instance,
      PractitionerProvider.Configuration configuration) {
    // Passes the module's value through unchanged when it is non-null and otherwise throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImmunizationProvider(configuration));
  }
}

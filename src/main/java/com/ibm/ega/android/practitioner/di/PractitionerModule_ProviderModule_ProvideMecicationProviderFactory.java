/*
 * Supplies the MedicationProvider by passing the configuration from its provider to the module's
 * provideMecicationProvider method each time get() is called. The factory caches nothing, so
 * repeated get() calls invoke the module each time.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideMecicationProviderFactory implements Factory<MedicationProvider> {
  private final ProviderModule providerModule;

  /**
   * Configuration source, read once per get() call and never at construction.
   */
  private final Provider<PractitionerProvider.Configuration> configuration;

  public PractitionerModule_ProviderModule_ProvideMecicationProviderFactory(
      ProviderModule providerModule, Provider<PractitionerProvider.Configuration> configuration) {
    this.providerModule = providerModule;
    this.configuration = configuration;
  }

  /**
   * configuration.get() runs before the module call, so if resolving the configuration fails, the
   * module method is never reached.
   */
  @Override
  public MedicationProvider get() {
    return provideMecicationProvider(providerModule, configuration.get());
  }

  public static PractitionerModule_ProviderModule_ProvideMecicationProviderFactory create(ProviderModule providerModule,
      Provider<PractitionerProvider.Configuration> configuration) {
    return new PractitionerModule_ProviderModule_ProvideMecicationProviderFactory(providerModule, configuration);
  }

  /** Proxies {@link ProviderModule#provideMecicationProvider(PractitionerProvider.Configuration)}. */
  public static MedicationProvider provideMecicationProvider(ProviderModule instance,
      PractitionerProvider.Configuration configuration) {
    // A null result from provideMecicationProvider makes this throw NullPointerException, so the
    // caller gets a non-null MedicationProvider or an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideMecicationProvider(configuration));
  }
}

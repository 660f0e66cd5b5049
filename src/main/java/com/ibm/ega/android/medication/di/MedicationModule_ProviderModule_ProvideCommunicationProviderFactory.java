/*
 * Obtains a CommunicationProvider from
 * MedicationModule.ProviderModule.provideCommunicationProvider(), which receives a
 * MedicationProvider.Configuration. The configuration provider is resolved only inside get(), and
 * the module's result is checked for null before it is returned. The static
 * provideCommunicationProvider() helper performs the same call and check for callers that already
 * hold the configuration.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.MedicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final MedicationModule.ProviderModule module;

  private final Provider<MedicationProvider.Configuration> configuration;

  public MedicationModule_ProviderModule_ProvideCommunicationProviderFactory(
      MedicationModule.ProviderModule module,
      Provider<MedicationProvider.Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public CommunicationProvider get() {
    // Each get() calls the module method again; the factory itself keeps no result.
    return Preconditions.checkNotNull(
        module.provideCommunicationProvider(configuration.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MedicationModule_ProviderModule_ProvideCommunicationProviderFactory create(
      MedicationModule.ProviderModule module,
      Provider<MedicationProvider.Configuration> configuration) {
    // Returns a new factory on each call.
    return new MedicationModule_ProviderModule_ProvideCommunicationProviderFactory(module, configuration);
  }

  /**
   * Proxies {@link MedicationModule.ProviderModule#provideCommunicationProvider(MedicationProvider.Configuration)}.
   */
  public static CommunicationProvider provideCommunicationProvider(
      MedicationModule.ProviderModule instance, MedicationProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}

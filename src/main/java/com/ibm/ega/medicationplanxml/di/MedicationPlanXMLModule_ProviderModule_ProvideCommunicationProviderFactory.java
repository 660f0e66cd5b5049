/*
 * Dagger factory that gets a CommunicationProvider from the ProviderModule, reading the
 * Configuration from its provider on each get() and handing both to the static
 * provideCommunicationProvider, which makes the module call.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideCommunicationProviderFactory
    implements Factory<CommunicationProvider> {
  private final MedicationPlanXMLModule.ProviderModule module;

  private final Provider<MedicationPlanXMLProvider.Configuration> configurationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideCommunicationProviderFactory(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    // Nothing is cached; every call re-reads the configuration and asks the module again, so
    // repeated calls may return different objects.
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideCommunicationProviderFactory create(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideCommunicationProviderFactory(
        module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(
      MedicationPlanXMLModule.ProviderModule instance,
      MedicationPlanXMLProvider.Configuration configuration) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of this factory never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}

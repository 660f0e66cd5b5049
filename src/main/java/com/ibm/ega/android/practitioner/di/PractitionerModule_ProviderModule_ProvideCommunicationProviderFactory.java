/*
 * Wraps the module's provideCommunicationProvider binding in a Factory. get() reads the
 * Configuration from its provider, passes it to the module and fails with a NullPointerException
 * if the module returns null. Nothing is cached here, so one shared CommunicationProvider per
 * component relies on the DoubleCheck wrapper the component adds.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.practitioner.PractitionerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final PractitionerModule.ProviderModule module;

  private final Provider<PractitionerProvider.Configuration> configurationProvider;

  public PractitionerModule_ProviderModule_ProvideCommunicationProviderFactory(PractitionerModule.ProviderModule module,
      Provider<PractitionerProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    // The configuration is read at call time, never at construction, so creating the factory needs
    // no configuration yet.
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvideCommunicationProviderFactory create(
      PractitionerModule.ProviderModule module, Provider<PractitionerProvider.Configuration> configurationProvider) {
    return new PractitionerModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(PractitionerModule.ProviderModule instance,
      PractitionerProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}

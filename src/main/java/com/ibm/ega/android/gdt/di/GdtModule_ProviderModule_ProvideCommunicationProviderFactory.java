/*
 * Dagger factory that obtains a CommunicationProvider by calling the module's
 * provideCommunicationProvider with the configuration resolved from its provider. get() delegates
 * to the static provideCommunicationProvider, which can also be called directly with a module and
 * configuration. A null result from the module method is rejected, so consumers never receive a
 * null communication provider.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.gdt.GdtProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final GdtModule.ProviderModule module;

  private final Provider<GdtProvider.Configuration> configurationProvider;

  public GdtModule_ProviderModule_ProvideCommunicationProviderFactory(GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    // The configuration is resolved on every call. DaggerGdtComponent caches the result through
    // DoubleCheck, so this runs once per component.
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideCommunicationProviderFactory create(
      GdtModule.ProviderModule module, Provider<GdtProvider.Configuration> configurationProvider) {
    return new GdtModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(GdtModule.ProviderModule instance,
      GdtProvider.Configuration configuration) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}

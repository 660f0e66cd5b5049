/*
 * Exposes the ProviderModule's CommunicationProvider binding to Dagger's graph, derived from a
 * ConditionProvider.Configuration. get resolves the configuration from its provider and delegates
 * to the static provideCommunicationProvider, which calls the module method on the held module
 * instance.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.condition.ConditionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  /**
   * The module instance is held for the factory's lifetime, so every get call goes through the
   * same module object.
   */
  private final ConditionModule.ProviderModule module;

  private final Provider<ConditionProvider.Configuration> configurationProvider;

  public ConditionModule_ProviderModule_ProvideCommunicationProviderFactory(ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideCommunicationProviderFactory create(
      ConditionModule.ProviderModule module, Provider<ConditionProvider.Configuration> configurationProvider) {
    return new ConditionModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(ConditionModule.ProviderModule instance,
      ConditionProvider.Configuration configuration) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no null enters the graph under this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}

/*
 * Supplies the feature-toggle cache, which holds ToggleConfig values under keys a String can be
 * passed as, by delegating each request to ProviderModule.provideFeatureToggleCache and rejecting
 * a null result.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.models.items.ToggleConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideFeatureToggleCacheFactory implements Factory<Cache<? super String, ToggleConfig>> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideFeatureToggleCacheFactory(
      ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, ToggleConfig> get() {
    return provideFeatureToggleCache(module);
  }

  public static CommunicationModule_ProviderModule_ProvideFeatureToggleCacheFactory create(
      ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideFeatureToggleCacheFactory(module);
  }

  public static Cache<? super String, ToggleConfig> provideFeatureToggleCache(
      ProviderModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get never receive null. The factory keeps no copy of the cache, so each call asks
    // the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureToggleCache());
  }
}

/*
 * Creates a CacheClearableDelegate for Dagger by passing a ToggleConfig cache, resolved from its
 * provider on each get(), to ProviderModule.provideCacheClearable. FeatureToggleRepository_Factory
 * takes a delegate of this type together with a cache of the same type. When the cache provider is
 * scoped, the delegate and the repository can therefore be given the same cache instance.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.delegates.CacheClearableDelegate;
import com.ibm.ega.android.communication.models.items.ToggleConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideCacheClearableFactory implements Factory<CacheClearableDelegate> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<Cache<? super String, ToggleConfig>> cacheProvider;

  public CommunicationModule_ProviderModule_ProvideCacheClearableFactory(
      CommunicationModule.ProviderModule module,
      Provider<Cache<? super String, ToggleConfig>> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CacheClearableDelegate get() {
    return provideCacheClearable(module, cacheProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideCacheClearableFactory create(
      CommunicationModule.ProviderModule module,
      Provider<Cache<? super String, ToggleConfig>> cacheProvider) {
    return new CommunicationModule_ProviderModule_ProvideCacheClearableFactory(module, cacheProvider);
  }

  public static CacheClearableDelegate provideCacheClearable(
      CommunicationModule.ProviderModule instance,
      Cache<? super String, ToggleConfig> cache) {
    // A null returned by the module method surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheClearable(cache));
  }
}

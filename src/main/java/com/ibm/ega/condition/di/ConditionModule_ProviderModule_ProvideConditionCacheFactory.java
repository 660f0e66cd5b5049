/*
 * Exposes the ProviderModule's ConditionResource cache to Dagger's graph. The binding has no
 * dependencies, so get only forwards the stored module to provideConditionCache.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.condition.ConditionResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConditionModule_ProviderModule_ProvideConditionCacheFactory implements Factory<Cache<? super String, ConditionResource>> {
  private final ConditionModule.ProviderModule module;

  public ConditionModule_ProviderModule_ProvideConditionCacheFactory(ConditionModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, ConditionResource> get() {
    return provideConditionCache(module);
  }

  public static ConditionModule_ProviderModule_ProvideConditionCacheFactory create(
      ConditionModule.ProviderModule module) {
    return new ConditionModule_ProviderModule_ProvideConditionCacheFactory(module);
  }

  public static Cache<? super String, ConditionResource> provideConditionCache(
      ConditionModule.ProviderModule instance) {
    // Whether repeated get calls share one cache depends on the module method and any scope on the
    // binding. This wrapper only rejects a null result by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConditionCache());
  }
}

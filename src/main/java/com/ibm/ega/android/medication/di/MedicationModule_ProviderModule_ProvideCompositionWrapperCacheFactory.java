/*
 * Provides the cache of CompositionWrapper entries by asking MedicationModule.ProviderModule for
 * it. The factory needs no other dependency, only the module instance, and it rejects a null
 * cache.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The key type is String or one of its supertypes, so the cache accepts String keys.
 */
public final class MedicationModule_ProviderModule_ProvideCompositionWrapperCacheFactory implements Factory<Cache<? super String, CompositionWrapper>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideCompositionWrapperCacheFactory(MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, CompositionWrapper> get() {
    // With no Providers to resolve, each call goes straight to the module method. Whether repeated
    // calls share one cache depends on that method and on scoping.
    return provideCompositionWrapperCache(module);
  }

  public static MedicationModule_ProviderModule_ProvideCompositionWrapperCacheFactory create(
      MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideCompositionWrapperCacheFactory(module);
  }

  public static Cache<? super String, CompositionWrapper> provideCompositionWrapperCache(
      MedicationModule.ProviderModule instance) {
    // Throws a NullPointerException if the module returns no cache.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositionWrapperCache());
  }
}

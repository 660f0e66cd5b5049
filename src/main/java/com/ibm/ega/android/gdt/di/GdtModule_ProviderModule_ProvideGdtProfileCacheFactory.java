/*
 * Dagger factory for the GdtProfile cache, which depends only on the module. get() asks
 * provideGdtProfileCache for a cache and checks that it is not null. Because DaggerGdtComponent
 * wraps this factory in DoubleCheck, one cache is shared there.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.gdt.models.item.GdtProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GdtModule_ProviderModule_ProvideGdtProfileCacheFactory implements Factory<Cache<? super String, GdtProfile>> {
  private final GdtModule.ProviderModule module;

  public GdtModule_ProviderModule_ProvideGdtProfileCacheFactory(GdtModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, GdtProfile> get() {
    return provideGdtProfileCache(module);
  }

  public static GdtModule_ProviderModule_ProvideGdtProfileCacheFactory create(
      GdtModule.ProviderModule module) {
    return new GdtModule_ProviderModule_ProvideGdtProfileCacheFactory(module);
  }

  public static Cache<? super String, GdtProfile> provideGdtProfileCache(
      GdtModule.ProviderModule instance) {
    // A null from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGdtProfileCache());
  }
}

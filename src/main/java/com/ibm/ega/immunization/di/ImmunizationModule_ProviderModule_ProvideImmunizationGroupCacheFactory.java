/*
 * Supplies the ImmunizationGroup cache by delegating to the module's
 * provideImmunizationGroupCache. The key type is declared as a supertype of String, so String keys
 * are always accepted.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImmunizationModule_ProviderModule_ProvideImmunizationGroupCacheFactory implements Factory<Cache<? super String, ImmunizationGroup>> {
  private final ImmunizationModule.ProviderModule module;

  public ImmunizationModule_ProviderModule_ProvideImmunizationGroupCacheFactory(
      ImmunizationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, ImmunizationGroup> get() {
    // Each get() calls the module again; a single shared cache depends on scoping outside this
    // factory.
    return provideImmunizationGroupCache(module);
  }

  public static ImmunizationModule_ProviderModule_ProvideImmunizationGroupCacheFactory create(
      ImmunizationModule.ProviderModule module) {
    return new ImmunizationModule_ProviderModule_ProvideImmunizationGroupCacheFactory(module);
  }

  public static Cache<? super String, ImmunizationGroup> provideImmunizationGroupCache(
      ImmunizationModule.ProviderModule instance) {
    // A null cache from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideImmunizationGroupCache());
  }
}

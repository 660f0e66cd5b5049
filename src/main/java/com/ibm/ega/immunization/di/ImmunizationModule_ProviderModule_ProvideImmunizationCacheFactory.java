/*
 * Supplies the Immunization cache by delegating to the module's provideImmunizationCache. The key
 * type is declared as a supertype of String, so consumers can always use String keys.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.immunization.Immunization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImmunizationModule_ProviderModule_ProvideImmunizationCacheFactory implements Factory<Cache<? super String, Immunization>> {
  private final ImmunizationModule.ProviderModule module;

  public ImmunizationModule_ProviderModule_ProvideImmunizationCacheFactory(
      ImmunizationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Immunization> get() {
    // Unscoped here: repeated get() calls ask the module again, so sharing one cache depends on
    // the module or on wrapping upstream.
    return provideImmunizationCache(module);
  }

  public static ImmunizationModule_ProviderModule_ProvideImmunizationCacheFactory create(
      ImmunizationModule.ProviderModule module) {
    return new ImmunizationModule_ProviderModule_ProvideImmunizationCacheFactory(module);
  }

  public static Cache<? super String, Immunization> provideImmunizationCache(
      ImmunizationModule.ProviderModule instance) {
    // A null cache from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImmunizationCache());
  }
}

/*
 * Hands the Dagger graph a Cache from String keys to ReasonCodePlain values by calling
 * ImmunizationModule.ProviderModule.provideReasonCodeCache, which takes no inputs. get() and the
 * static provideReasonCodeCache follow one path, and a null from the module raises a
 * NullPointerException.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImmunizationModule_ProviderModule_ProvideReasonCodeCacheFactory implements Factory<Cache<? super String, ReasonCodePlain>> {
  private final ImmunizationModule.ProviderModule module;

  public ImmunizationModule_ProviderModule_ProvideReasonCodeCacheFactory(ImmunizationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, ReasonCodePlain> get() {
    // Every call invokes the module again; this factory keeps no instance of the cache.
    return provideReasonCodeCache(module);
  }

  public static ImmunizationModule_ProviderModule_ProvideReasonCodeCacheFactory create(
      ImmunizationModule.ProviderModule module) {
    return new ImmunizationModule_ProviderModule_ProvideReasonCodeCacheFactory(module);
  }

  public static Cache<? super String, ReasonCodePlain> provideReasonCodeCache(
      ImmunizationModule.ProviderModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideReasonCodeCache());
  }
}

/*
 * Supplies the cache of procedures grouped by encounter by calling the module's no-argument
 * provider method, and fails fast on a null result.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.procedure.models.item.ProceduresByEncounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The key type is Cache<? super String, ...>, so any cache keyed by String or by a supertype of
 * String fits.
 */
public final class ProcedureModule_ProviderModule_ProvideProceduresByEncounterCacheFactory implements Factory<Cache<? super String, ProceduresByEncounter>> {
  private final ProcedureModule.ProviderModule module;

  public ProcedureModule_ProviderModule_ProvideProceduresByEncounterCacheFactory(
      ProcedureModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, ProceduresByEncounter> get() {
    // Needs no dependencies. Each call asks the module again, so whether one cache is shared
    // depends on how this factory is scoped where it is used.
    return provideProceduresByEncounterCache(module);
  }

  public static ProcedureModule_ProviderModule_ProvideProceduresByEncounterCacheFactory create(
      ProcedureModule.ProviderModule module) {
    return new ProcedureModule_ProviderModule_ProvideProceduresByEncounterCacheFactory(module);
  }

  public static Cache<? super String, ProceduresByEncounter> provideProceduresByEncounterCache(
      ProcedureModule.ProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProceduresByEncounterCache());
  }
}

/*
 * Exposes the module's Procedure cache as a Dagger Factory, typed Cache<? super String,
 * Procedure>, so consumers request it under that same wildcard type.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.procedure.models.item.Procedure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcedureModule_ProviderModule_ProvideProcedureCacheFactory implements Factory<Cache<? super String, Procedure>> {
  private final ProcedureModule.ProviderModule module;

  public ProcedureModule_ProviderModule_ProvideProcedureCacheFactory(ProcedureModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Procedure> get() {
    // Forwards only the module, and each call invokes the module method again.
    return provideProcedureCache(module);
  }

  public static ProcedureModule_ProviderModule_ProvideProcedureCacheFactory create(
      ProcedureModule.ProviderModule module) {
    return new ProcedureModule_ProviderModule_ProvideProcedureCacheFactory(module);
  }

  public static Cache<? super String, Procedure> provideProcedureCache(ProcedureModule.ProviderModule instance) {
    // Throws NullPointerException if provideProcedureCache returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideProcedureCache());
  }
}

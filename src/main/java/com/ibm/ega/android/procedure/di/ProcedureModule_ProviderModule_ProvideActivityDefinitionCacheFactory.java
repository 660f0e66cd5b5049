/*
 * Hands out the module's Cache from String keys to ActivityDefinition through Dagger's Factory
 * interface. The factory has no other dependencies, so get() only forwards the module to the
 * static helper.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcedureModule_ProviderModule_ProvideActivityDefinitionCacheFactory implements Factory<Cache<String, ActivityDefinition>> {
  private final ProcedureModule.ProviderModule module;

  public ProcedureModule_ProviderModule_ProvideActivityDefinitionCacheFactory(ProcedureModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<String, ActivityDefinition> get() {
    // No result is stored here, so each call asks the module again.
    return provideActivityDefinitionCache(module);
  }

  public static ProcedureModule_ProviderModule_ProvideActivityDefinitionCacheFactory create(ProcedureModule.ProviderModule module) {
    return new ProcedureModule_ProviderModule_ProvideActivityDefinitionCacheFactory(module);
  }

  public static Cache<String, ActivityDefinition> provideActivityDefinitionCache(ProcedureModule.ProviderModule instance) {
    // A null from the module method fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityDefinitionCache());
  }
}

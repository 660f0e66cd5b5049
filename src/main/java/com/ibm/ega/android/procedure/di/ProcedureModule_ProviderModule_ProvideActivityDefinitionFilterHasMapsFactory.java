/*
 * Exposes the module's map from ActivityDefinitionFilter to per-filter caches keyed by String as a
 * Dagger Factory. The repository factory takes a Provider of this same map type.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class ProcedureModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory implements Factory<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> {
  private final ProcedureModule.ProviderModule module;

  public ProcedureModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory(
      ProcedureModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> get() {
    // Only the module is passed because its method takes no arguments, and the result is not kept
    // between calls.
    return provideActivityDefinitionFilterHasMaps(module);
  }

  public static ProcedureModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory create(
      ProcedureModule.ProviderModule module) {
    return new ProcedureModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory(module);
  }

  public static Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> provideActivityDefinitionFilterHasMaps(
      ProcedureModule.ProviderModule instance) {
    // A null from provideActivityDefinitionFilterHasMaps raises NullPointerException and never
    // reaches a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityDefinitionFilterHasMaps());
  }
}

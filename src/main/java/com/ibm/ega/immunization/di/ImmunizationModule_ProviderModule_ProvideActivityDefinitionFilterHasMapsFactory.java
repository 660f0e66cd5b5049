/*
 * Supplies the map from activity-definition filter to a string-keyed ActivityDefinition cache by
 * delegating to the module's provideActivityDefinitionFilterHasMaps. Nothing is cached here: every
 * get() asks the module again, so whether one map is shared depends on how the caller wraps this
 * factory.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class ImmunizationModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory implements Factory<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> {
  private final ImmunizationModule.ProviderModule module;

  public ImmunizationModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory(
      ImmunizationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> get() {
    return provideActivityDefinitionFilterHasMaps(module);
  }

  public static ImmunizationModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory create(
      ImmunizationModule.ProviderModule module) {
    return new ImmunizationModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory(module);
  }

  /**
   * Static entry usable without a factory instance; a null result from the module raises a
   * NullPointerException from checkNotNullFromProvides instead of propagating.
   */
  public static Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> provideActivityDefinitionFilterHasMaps(
      ImmunizationModule.ProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivityDefinitionFilterHasMaps());
  }
}

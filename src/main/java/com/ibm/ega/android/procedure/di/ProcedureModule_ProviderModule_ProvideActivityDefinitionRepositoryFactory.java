/*
 * Assembles an ActivityDefinitionRepository from a network data source and a map of per-filter
 * caches. Each get() resolves both providers and passes them, with the module, to the static
 * helper, which calls provideActivityDefinitionRepository and rejects a null result. The two
 * inputs have the types produced by the network-data-source and filter-map factories.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory implements Factory<ActivityDefinitionRepository> {
  private final ProcedureModule.ProviderModule module;

  /**
   * This provider is resolved anew on each get(), before the map.
   */
  private final Provider<ActivityDefinitionNetworkDataSource> networkDataSource;

  /**
   * Provider of the map keyed by ActivityDefinitionFilter. It is fetched on every get(), so
   * whether repositories share one map depends on that binding.
   */
  private final Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> filterHasMaps;

  public ProcedureModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory(
      ProcedureModule.ProviderModule module, Provider<ActivityDefinitionNetworkDataSource> networkDataSource,
      Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> filterHasMaps) {
    this.module = module;
    this.networkDataSource = networkDataSource;
    this.filterHasMaps = filterHasMaps;
  }

  @Override
  public ActivityDefinitionRepository get() {
    // networkDataSource is resolved before filterHasMaps, so a failure in the first skips the
    // second.
    return provideActivityDefinitionRepository(module, networkDataSource.get(), filterHasMaps.get());
  }

  public static ProcedureModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory create(
      ProcedureModule.ProviderModule module, Provider<ActivityDefinitionNetworkDataSource> networkDataSource,
      Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> filterHasMaps) {
    return new ProcedureModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory(module, networkDataSource, filterHasMaps);
  }

  public static ActivityDefinitionRepository provideActivityDefinitionRepository(
      ProcedureModule.ProviderModule instance, ActivityDefinitionNetworkDataSource networkDataSource,
      Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> filterHasMaps) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityDefinitionRepository(networkDataSource, filterHasMaps));
  }
}

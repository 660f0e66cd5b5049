/*
 * Builds an ActivityDefinitionRepository from a network data source and the map of per-filter
 * ActivityDefinition caches. The factory holds the module plus one provider for each input, and
 * get() resolves both before delegating to the module's provideActivityDefinitionRepository. The
 * cache map arrives through its own provider, so the repository and any other consumer see the
 * same map only if that provider is scoped upstream.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory implements Factory<ActivityDefinitionRepository> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<ActivityDefinitionNetworkDataSource> networkDataSourceProvider;

  private final Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> filterMapsProvider;

  public ImmunizationModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory(
      ImmunizationModule.ProviderModule module,
      Provider<ActivityDefinitionNetworkDataSource> networkDataSourceProvider,
      Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> filterMapsProvider) {
    this.module = module;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.filterMapsProvider = filterMapsProvider;
  }

  @Override
  public ActivityDefinitionRepository get() {
    // The network data source is resolved before the filter map; each get() resolves both afresh,
    // so without upstream scoping every call builds a new data source and a new repository.
    return provideActivityDefinitionRepository(module, networkDataSourceProvider.get(), filterMapsProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory create(
      ImmunizationModule.ProviderModule module,
      Provider<ActivityDefinitionNetworkDataSource> networkDataSourceProvider,
      Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> filterMapsProvider) {
    return new ImmunizationModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory(module, networkDataSourceProvider, filterMapsProvider);
  }

  /**
   * Static path for callers that already hold both dependencies.
   */
  public static ActivityDefinitionRepository provideActivityDefinitionRepository(
      ImmunizationModule.ProviderModule instance,
      ActivityDefinitionNetworkDataSource networkDataSource,
      Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> filterMaps) {
    // Rejects a null repository from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityDefinitionRepository(networkDataSource, filterMaps));
  }
}

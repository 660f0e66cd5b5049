/*
 * Supplies the encounter URL String to Dagger's graph, which the ProviderModule derives from
 * ConditionProvider.Configuration. get resolves the configuration and passes it, with the held
 * module, to provideEncounterUrl.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.condition.ConditionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideEncounterUrlFactory implements Factory<String> {
  private final ConditionModule.ProviderModule module;

  private final Provider<ConditionProvider.Configuration> configurationProvider;

  public ConditionModule_ProviderModule_ProvideEncounterUrlFactory(ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideEncounterUrl(module, configurationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideEncounterUrlFactory create(
      ConditionModule.ProviderModule module, Provider<ConditionProvider.Configuration> configurationProvider) {
    return new ConditionModule_ProviderModule_ProvideEncounterUrlFactory(module, configurationProvider);
  }

  public static String provideEncounterUrl(ConditionModule.ProviderModule instance, ConditionProvider.Configuration configuration) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // every String handed to the graph from here is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideEncounterUrl(configuration));
  }
}

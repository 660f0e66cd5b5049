/*
 * Exposes the module's provideConditionCache as a provider of a Cache with String-compatible keys
 * and Suggestion values, and null-checks the result. It needs nothing but the module. Each get
 * calls the module again, so repeated calls share a cache only if the module returns the same one.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.condition.suggestion.models.item.Suggestion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProviderModule_ProvideConditionCacheFactory
    implements Factory<Cache<? super String, Suggestion>> {
  private final SuggestionModule.ProviderModule module;

  public SuggestionModule_ProviderModule_ProvideConditionCacheFactory(
      SuggestionModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Suggestion> get() {
    // A null from the module raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.provideConditionCache());
  }

  public static SuggestionModule_ProviderModule_ProvideConditionCacheFactory
      create(SuggestionModule.ProviderModule module) {
    return new SuggestionModule_ProviderModule_ProvideConditionCacheFactory(module);
  }

  public static Cache<? super String, Suggestion> provideConditionCache(
      SuggestionModule.ProviderModule instance) {
    // The static form makes the same module call and check, without going through a factory
    // instance.
    return Preconditions.checkNotNullFromProvides(instance.provideConditionCache());
  }
}

/*
 * Supplies a SuggestionCache from the module with no other inputs and null-checks the result. It
 * caches nothing itself. The component wraps it in DoubleCheck, which makes the cache one instance
 * shared by every repository that component builds.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.condition.suggestion.data.SuggestionCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProviderModule_ProvideSuggestionCacheFactory
    implements Factory<SuggestionCache> {
  private final SuggestionModule.ProviderModule module;

  public SuggestionModule_ProviderModule_ProvideSuggestionCacheFactory(
      SuggestionModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public SuggestionCache get() {
    return Preconditions.checkNotNullFromProvides(module.provideSuggestionCache());
  }

  public static SuggestionModule_ProviderModule_ProvideSuggestionCacheFactory create(
      SuggestionModule.ProviderModule module) {
    return new SuggestionModule_ProviderModule_ProvideSuggestionCacheFactory(module);
  }

  public static SuggestionCache provideSuggestionCache(SuggestionModule.ProviderModule instance) {
    // Each call runs the module method anew; only the component's DoubleCheck wrapping turns this
    // into a single instance.
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionCache());
  }
}

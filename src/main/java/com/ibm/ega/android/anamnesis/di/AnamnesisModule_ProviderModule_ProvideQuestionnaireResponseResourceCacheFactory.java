/*
 * Supplies the cache of QuestionnaireResponseResource values with string keys, taking no
 * dependency besides the ProviderModule it forwards to. Every get() calls the module method anew
 * and fails on a null result, so sharing one cache depends on the caller memoizing this factory.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The wildcard key type ? super String lets a cache keyed by String or by a supertype such as
 * Object satisfy this binding.
 */
public final class AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceCacheFactory implements Factory<Cache<? super String, QuestionnaireResponseResource>> {
  private final AnamnesisModule.ProviderModule providerModule;

  public AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceCacheFactory(
      AnamnesisModule.ProviderModule providerModule) {
    this.providerModule = providerModule;
  }

  @Override
  public Cache<? super String, QuestionnaireResponseResource> get() {
    return provideQuestionnaireResponseResourceCache(providerModule);
  }

  public static AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceCacheFactory create(
      AnamnesisModule.ProviderModule providerModule) {
    return new AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceCacheFactory(providerModule);
  }

  /**
   * Static so callers can reach the module method without allocating a factory; a null return
   * throws NullPointerException.
   */
  public static Cache<? super String, QuestionnaireResponseResource> provideQuestionnaireResponseResourceCache(
      AnamnesisModule.ProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuestionnaireResponseResourceCache());
  }
}

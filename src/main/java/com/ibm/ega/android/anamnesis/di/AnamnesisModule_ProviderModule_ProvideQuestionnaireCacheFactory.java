package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.models.item.Questionnaire;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no providers. Each get() calls the module again, so sharing one cache depends on the
 * module or component scoping, not on this factory.
 */
public final class AnamnesisModule_ProviderModule_ProvideQuestionnaireCacheFactory implements Factory<Cache<? super String, Questionnaire>> {
  private final AnamnesisModule.ProviderModule module;

  public AnamnesisModule_ProviderModule_ProvideQuestionnaireCacheFactory(
      AnamnesisModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Questionnaire> get() {
    return provideQuestionnaireCache(module);
  }

  public static AnamnesisModule_ProviderModule_ProvideQuestionnaireCacheFactory create(
      AnamnesisModule.ProviderModule module) {
    return new AnamnesisModule_ProviderModule_ProvideQuestionnaireCacheFactory(module);
  }

  public static Cache<? super String, Questionnaire> provideQuestionnaireCache(
      AnamnesisModule.ProviderModule instance) {
    // A null cache from the module fails with NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideQuestionnaireCache());
  }
}

package com.ibm.ega.android.anamnesis.data.repositories.anamnesis;

import com.ibm.ega.android.anamnesis.models.item.Questionnaire;
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AnamnesisRepository. The caches are typed `? super String`, so any cache
 * whose key type is String or a supertype can be bound.
 */
public final class AnamnesisRepository_Factory implements Factory<AnamnesisRepository> {
  private final Provider<AnamnesisNetworkDataSource> anamnesisNetworkDataSourceProvider;

  private final Provider<Cache<? super String, QuestionnaireResponseResource>> responseResourceCacheProvider;

  private final Provider<Cache<? super String, Questionnaire>> questionnaireCacheProvider;

  public AnamnesisRepository_Factory(
      Provider<AnamnesisNetworkDataSource> anamnesisNetworkDataSourceProvider,
      Provider<Cache<? super String, QuestionnaireResponseResource>> responseResourceCacheProvider,
      Provider<Cache<? super String, Questionnaire>> questionnaireCacheProvider) {
    this.anamnesisNetworkDataSourceProvider = anamnesisNetworkDataSourceProvider;
    this.responseResourceCacheProvider = responseResourceCacheProvider;
    this.questionnaireCacheProvider = questionnaireCacheProvider;
  }

  @Override
  public AnamnesisRepository get() {
    // The three dependencies are resolved in argument order on every call. A new repository
    // results each time unless the component scopes it.
    return newInstance(anamnesisNetworkDataSourceProvider.get(), responseResourceCacheProvider.get(), questionnaireCacheProvider.get());
  }

  public static AnamnesisRepository_Factory create(
      Provider<AnamnesisNetworkDataSource> anamnesisNetworkDataSourceProvider,
      Provider<Cache<? super String, QuestionnaireResponseResource>> responseResourceCacheProvider,
      Provider<Cache<? super String, Questionnaire>> questionnaireCacheProvider) {
    return new AnamnesisRepository_Factory(anamnesisNetworkDataSourceProvider, responseResourceCacheProvider, questionnaireCacheProvider);
  }

  public static AnamnesisRepository newInstance(
      AnamnesisNetworkDataSource anamnesisNetworkDataSource,
      Cache<? super String, QuestionnaireResponseResource> responseResourceCache,
      Cache<? super String, Questionnaire> questionnaireCache) {
    return new AnamnesisRepository(anamnesisNetworkDataSource, responseResourceCache, questionnaireCache);
  }
}

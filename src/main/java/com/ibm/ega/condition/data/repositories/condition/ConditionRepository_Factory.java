/*
 * Assembles ConditionRepository instances for Dagger's graph from four dependencies: a network
 * data source, a cache holding ConditionResource values, the medical case interactor and the
 * feature toggle interactor. get resolves all four providers in declaration order and forwards
 * them to newInstance, which calls the repository constructor directly. create and the public
 * constructor are equivalent ways to build the factory.
 */
package com.ibm.ega.condition.data.repositories.condition;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.condition.ConditionResource;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConditionRepository_Factory implements Factory<ConditionRepository> {
  private final Provider<ConditionNetworkDataSource> networkDataSourceProvider;

  /**
   * The wildcard bound Cache<? super String, ConditionResource> accepts a cache whose key type is
   * String or any supertype of it, such as Object. Because Dagger matches binding keys by their
   * exact type, the same wildcard form has to appear wherever this binding is provided or
   * requested.
   */
  private final Provider<Cache<? super String, ConditionResource>> cacheProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider;

  public ConditionRepository_Factory(
      Provider<ConditionNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, ConditionResource>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.cacheProvider = cacheProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.featureToggleInteractorProvider = featureToggleInteractorProvider;
  }

  @Override
  public ConditionRepository get() {
    // Each get call asks every provider afresh and constructs a new repository, so the cost per
    // call depends on how those four providers are scoped.
    return newInstance(
        networkDataSourceProvider.get(),
        cacheProvider.get(),
        medicalCaseInteractorProvider.get(),
        featureToggleInteractorProvider.get());
  }

  public static ConditionRepository_Factory create(
      Provider<ConditionNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, ConditionResource>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    return new ConditionRepository_Factory(
        networkDataSourceProvider,
        cacheProvider,
        medicalCaseInteractorProvider,
        featureToggleInteractorProvider);
  }

  public static ConditionRepository newInstance(
      ConditionNetworkDataSource networkDataSource,
      Cache<? super String, ConditionResource> cache,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor featureToggleInteractor) {
    return new ConditionRepository(
        networkDataSource, cache, medicalCaseInteractor, featureToggleInteractor);
  }
}

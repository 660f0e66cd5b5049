/*
 * Builds EncounterRepository instances from four providers: a network data source, an Encounter
 * cache, a medical-case interactor and a feature-toggle interactor. create wraps the providers,
 * and get resolves each once per call, in constructor order, then passes them to newInstance.
 * newInstance calls the constructor directly and lets callers with ready dependencies skip the
 * providers. The factory holds no repository, so any sharing of the cache or data source comes
 * from how their providers are bound.
 */
package com.ibm.ega.encounter.data.repositories.encounter;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.encounter.models.encounter.item.Encounter;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

public final class EncounterRepository_Factory implements Factory<EncounterRepository> {
  private final javax.inject.Provider<EncounterNetworkDataSource> encounterNetworkDataSourceProvider;

  /**
   * The cache's key type is any supertype of String. A Cache of Object or CharSequence keys to
   * Encounter therefore also fits this binding, while a cache keyed by a String subtype would not.
   */
  private final javax.inject.Provider<Cache<? super String, Encounter>> cacheProvider;

  private final javax.inject.Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final javax.inject.Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider;

  public EncounterRepository_Factory(
      javax.inject.Provider<EncounterNetworkDataSource> encounterNetworkDataSourceProvider,
      javax.inject.Provider<Cache<? super String, Encounter>> cacheProvider,
      javax.inject.Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      javax.inject.Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    this.encounterNetworkDataSourceProvider = encounterNetworkDataSourceProvider;
    this.cacheProvider = cacheProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.featureToggleInteractorProvider = featureToggleInteractorProvider;
  }

  @Override
  public EncounterRepository get() {
    // Each of the four providers is called once per get, so requesting two repositories queries
    // each provider twice.
    return newInstance(encounterNetworkDataSourceProvider.get(), cacheProvider.get(), medicalCaseInteractorProvider.get(), featureToggleInteractorProvider.get());
  }

  public static EncounterRepository_Factory create(
      javax.inject.Provider<EncounterNetworkDataSource> encounterNetworkDataSourceProvider,
      javax.inject.Provider<Cache<? super String, Encounter>> cacheProvider,
      javax.inject.Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      javax.inject.Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    return new EncounterRepository_Factory(encounterNetworkDataSourceProvider, cacheProvider, medicalCaseInteractorProvider, featureToggleInteractorProvider);
  }

  public static EncounterRepository newInstance(
      EncounterNetworkDataSource encounterNetworkDataSource,
      Cache<? super String, Encounter> cache, EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor featureToggleInteractor) {
    // The argument order must match EncounterRepository's constructor, and none of the four values
    // is null-checked here.
    return new EncounterRepository(encounterNetworkDataSource, cache, medicalCaseInteractor, featureToggleInteractor);
  }
}

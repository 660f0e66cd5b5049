/*
 * Assembles a MedicationRepository from four parts: a DataSource of MedicationItem values that
 * reports EgaError failures, a string-keyed MedicationItem cache, an EgaMedicalCaseInteractor and
 * an EgaFeatureToggleInteractor. The four providers are stored at construction and resolved only
 * inside get(), which passes their values straight to the repository constructor and returns a new
 * repository on every call. create() wraps the providers in a new factory, while newInstance()
 * skips providers and takes ready objects.
 */
package com.ibm.ega.android.medication.data.repositories.medication;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.DataSource;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.medication.models.medication.item.MedicationItem;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationRepository_Factory implements Factory<MedicationRepository> {
  /**
   * The key wildcard accepts a data source keyed by String or by any supertype of String, such as
   * Object.
   */
  private final Provider<DataSource<? super String, MedicationItem, EgaError>> dataSourceProvider;

  private final Provider<Cache<? super String, MedicationItem>> cacheProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider;

  public MedicationRepository_Factory(
      Provider<DataSource<? super String, MedicationItem, EgaError>> dataSourceProvider,
      Provider<Cache<? super String, MedicationItem>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.cacheProvider = cacheProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.featureToggleInteractorProvider = featureToggleInteractorProvider;
  }

  @Override
  public MedicationRepository get() {
    // Java evaluates arguments left to right, so dataSourceProvider is resolved first and
    // featureToggleInteractorProvider last. If a provider throws, the build stops before the later
    // providers are asked.
    return new MedicationRepository(dataSourceProvider.get(), cacheProvider.get(), medicalCaseInteractorProvider.get(), featureToggleInteractorProvider.get());
  }

  public static MedicationRepository_Factory create(
      Provider<DataSource<? super String, MedicationItem, EgaError>> dataSourceProvider,
      Provider<Cache<? super String, MedicationItem>> cacheProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    // Unlike the no-argument factories, each create() call returns a new factory.
    return new MedicationRepository_Factory(dataSourceProvider, cacheProvider, medicalCaseInteractorProvider, featureToggleInteractorProvider);
  }

  /** Proxies {@link MedicationRepository#MedicationRepository(DataSource, Cache, EgaMedicalCaseInteractor, EgaFeatureToggleInteractor)}. */
  public static MedicationRepository newInstance(
      DataSource<? super String, MedicationItem, EgaError> dataSource,
      Cache<? super String, MedicationItem> cache,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor featureToggleInteractor) {
    return new MedicationRepository(dataSource, cache, medicalCaseInteractor, featureToggleInteractor);
  }
}

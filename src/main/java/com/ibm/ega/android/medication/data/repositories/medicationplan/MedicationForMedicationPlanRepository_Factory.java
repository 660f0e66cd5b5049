/*
 * Assembles a MedicationForMedicationPlanRepository from a string-keyed cache of
 * MedicationForMedicationPlan values, a MedicationForMedicationPlanNetworkDataSource and a
 * MedicationForMedicationPlanModelTransformer. The factory holds providers, not values, and get()
 * resolves each of them afresh before passing the results to the repository constructor, so every
 * call yields a new repository. create() wraps the given providers in a new factory; newInstance()
 * builds the repository from objects the caller already has.
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationForMedicationPlanRepository_Factory implements Factory<MedicationForMedicationPlanRepository> {
  /**
   * The lower-bounded key wildcard lets a cache keyed by String, Object or any other supertype of
   * String be injected.
   */
  private final Provider<Cache<? super String, MedicationForMedicationPlan>> cacheProvider;

  private final Provider<MedicationForMedicationPlanNetworkDataSource> networkDataSourceProvider;

  private final Provider<MedicationForMedicationPlanModelTransformer> transformerProvider;

  public MedicationForMedicationPlanRepository_Factory(
      Provider<Cache<? super String, MedicationForMedicationPlan>> cacheProvider,
      Provider<MedicationForMedicationPlanNetworkDataSource> networkDataSourceProvider,
      Provider<MedicationForMedicationPlanModelTransformer> transformerProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public MedicationForMedicationPlanRepository get() {
    // Resolution follows argument order: the cache, the network data source, then the transformer.
    // An exception from any provider aborts the call.
    return new MedicationForMedicationPlanRepository(cacheProvider.get(), networkDataSourceProvider.get(), transformerProvider.get());
  }

  public static MedicationForMedicationPlanRepository_Factory create(
      Provider<Cache<? super String, MedicationForMedicationPlan>> cacheProvider,
      Provider<MedicationForMedicationPlanNetworkDataSource> networkDataSourceProvider,
      Provider<MedicationForMedicationPlanModelTransformer> transformerProvider) {
    return new MedicationForMedicationPlanRepository_Factory(cacheProvider, networkDataSourceProvider, transformerProvider);
  }

  /**
   * Proxies {@link MedicationForMedicationPlanRepository#MedicationForMedicationPlanRepository(Cache, MedicationForMedicationPlanNetworkDataSource, MedicationForMedicationPlanModelTransformer)}.
   */
  public static MedicationForMedicationPlanRepository newInstance(
      Cache<? super String, MedicationForMedicationPlan> cache,
      MedicationForMedicationPlanNetworkDataSource networkDataSource,
      MedicationForMedicationPlanModelTransformer transformer) {
    return new MedicationForMedicationPlanRepository(cache, networkDataSource, transformer);
  }
}

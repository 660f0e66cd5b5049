/*
 * Assembles a MedicationAdministrationRepository from a string-keyed cache of
 * MedicationAdministration values, a MedicationAdministrationNetworkDataSource and a
 * MedicationAdministrationModelTransformer. The factory stores providers rather than values, so
 * nothing is resolved until get() runs. Each get() call resolves all three again and returns a new
 * repository. newInstance() is the direct path for callers that already hold all three objects.
 */
package com.ibm.ega.android.medication.data.repositories.medicationadministration;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationAdministrationRepository_Factory implements Factory<MedicationAdministrationRepository> {
  /**
   * Accepts caches keyed by String or by any supertype of String.
   */
  private final Provider<Cache<? super String, MedicationAdministration>> cacheProvider;

  private final Provider<MedicationAdministrationNetworkDataSource> networkDataSourceProvider;

  private final Provider<MedicationAdministrationModelTransformer> transformerProvider;

  public MedicationAdministrationRepository_Factory(
      Provider<Cache<? super String, MedicationAdministration>> cacheProvider,
      Provider<MedicationAdministrationNetworkDataSource> networkDataSourceProvider,
      Provider<MedicationAdministrationModelTransformer> transformerProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public MedicationAdministrationRepository get() {
    // Arguments are evaluated left to right: the cache, the network data source, then the
    // transformer. If one provider throws, the repository is not built and the later providers are
    // not called.
    return new MedicationAdministrationRepository(cacheProvider.get(), networkDataSourceProvider.get(), transformerProvider.get());
  }

  public static MedicationAdministrationRepository_Factory create(
      Provider<Cache<? super String, MedicationAdministration>> cacheProvider,
      Provider<MedicationAdministrationNetworkDataSource> networkDataSourceProvider,
      Provider<MedicationAdministrationModelTransformer> transformerProvider) {
    // Returns a new factory on each call and keeps the providers as given.
    return new MedicationAdministrationRepository_Factory(cacheProvider, networkDataSourceProvider, transformerProvider);
  }

  /**
   * Proxies {@link MedicationAdministrationRepository#MedicationAdministrationRepository(Cache, MedicationAdministrationNetworkDataSource, MedicationAdministrationModelTransformer)}.
   */
  public static MedicationAdministrationRepository newInstance(
      Cache<? super String, MedicationAdministration> cache,
      MedicationAdministrationNetworkDataSource networkDataSource,
      MedicationAdministrationModelTransformer transformer) {
    return new MedicationAdministrationRepository(cache, networkDataSource, transformer);
  }
}

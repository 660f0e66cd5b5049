/*
 * Builds a MedicationFormRepository from a cache of MedicationForm values and a
 * MedicationFormNetworkDataSource. Both arrive as providers and are left unresolved until get() is
 * called. get() then obtains one value from each and passes the pair to newInstance(), producing a
 * new repository per call.
 */
package com.ibm.ega.android.medication.data.repositories.form;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.form.MedicationForm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationFormRepository_Factory implements Factory<MedicationFormRepository> {
  /**
   * `? super String` lets a cache with String keys, or keys of any supertype of String, be
   * injected, as long as its values are MedicationForm.
   */
  private final Provider<Cache<? super String, MedicationForm>> cacheProvider;

  private final Provider<MedicationFormNetworkDataSource> networkDataSourceProvider;

  public MedicationFormRepository_Factory(
      Provider<Cache<? super String, MedicationForm>> cacheProvider,
      Provider<MedicationFormNetworkDataSource> networkDataSourceProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public MedicationFormRepository get() {
    return newInstance(cacheProvider.get(), networkDataSourceProvider.get());
  }

  public static MedicationFormRepository_Factory create(
      Provider<Cache<? super String, MedicationForm>> cacheProvider,
      Provider<MedicationFormNetworkDataSource> networkDataSourceProvider) {
    return new MedicationFormRepository_Factory(cacheProvider, networkDataSourceProvider);
  }

  public static MedicationFormRepository newInstance(
      Cache<? super String, MedicationForm> cache,
      MedicationFormNetworkDataSource networkDataSource) {
    return new MedicationFormRepository(cache, networkDataSource);
  }
}

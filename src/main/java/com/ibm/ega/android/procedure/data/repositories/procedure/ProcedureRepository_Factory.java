/*
 * Builds ProcedureRepository objects from three providers: a network data source, a cache of
 * single procedures and a cache of procedures grouped by encounter. The factory holds only the
 * providers. get() pulls one value from each provider at call time and passes them to newInstance.
 * Whoever wraps this factory decides how long a repository lives; nothing here caches it.
 */
package com.ibm.ega.android.procedure.data.repositories.procedure;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.procedure.models.item.Procedure;
import com.ibm.ega.android.procedure.models.item.ProceduresByEncounter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcedureRepository_Factory implements Factory<ProcedureRepository> {
  private final Provider<ProcedureNetworkDataSource> procedureNetworkDataSourceProvider;

  /**
   * The lower-bounded wildcard accepts any cache whose key type is String or a supertype of
   * String.
   */
  private final Provider<Cache<? super String, Procedure>> procedureCacheProvider;

  private final Provider<Cache<? super String, ProceduresByEncounter>> proceduresByEncounterCacheProvider;

  public ProcedureRepository_Factory(
      Provider<ProcedureNetworkDataSource> procedureNetworkDataSourceProvider,
      Provider<Cache<? super String, Procedure>> procedureCacheProvider,
      Provider<Cache<? super String, ProceduresByEncounter>> proceduresByEncounterCacheProvider) {
    this.procedureNetworkDataSourceProvider = procedureNetworkDataSourceProvider;
    this.procedureCacheProvider = procedureCacheProvider;
    this.proceduresByEncounterCacheProvider = proceduresByEncounterCacheProvider;
  }

  @Override
  public ProcedureRepository get() {
    // Each call asks all three providers again and constructs a new repository. A caller that
    // needs one shared repository has to memoize this factory, as DaggerProcedureComponent does
    // with DoubleCheck.provider.
    return newInstance(procedureNetworkDataSourceProvider.get(), procedureCacheProvider.get(), proceduresByEncounterCacheProvider.get());
  }

  /**
   * Only stores the given providers. None of them is asked for a value until get() runs.
   */
  public static ProcedureRepository_Factory create(
      Provider<ProcedureNetworkDataSource> procedureNetworkDataSourceProvider,
      Provider<Cache<? super String, Procedure>> procedureCacheProvider,
      Provider<Cache<? super String, ProceduresByEncounter>> proceduresByEncounterCacheProvider) {
    return new ProcedureRepository_Factory(procedureNetworkDataSourceProvider, procedureCacheProvider, proceduresByEncounterCacheProvider);
  }

  /**
   * Lets callers that already hold plain values build a repository without wrapping them in
   * providers.
   */
  public static ProcedureRepository newInstance(
      ProcedureNetworkDataSource procedureNetworkDataSource,
      Cache<? super String, Procedure> procedureCache,
      Cache<? super String, ProceduresByEncounter> proceduresByEncounterCache) {
    return new ProcedureRepository(procedureNetworkDataSource, procedureCache, proceduresByEncounterCache);
  }
}

/*
 * Assembles an InteractionRepository from three dependencies: a cache of MedicationInteractions
 * keyed by sets of strings, an InteractionNetworkDataSource and an InteractionModelTransformer.
 * The factory keeps only the three providers and resolves them when get() runs, so each call
 * builds a new repository from whatever the providers return at that moment. newInstance() takes
 * the dependencies directly, for callers that already hold them.
 */
package com.ibm.ega.android.medication.data.repositories.interaction;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteractions;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class InteractionRepository_Factory implements Factory<InteractionRepository> {
  /**
   * The key type is a lower-bounded wildcard, so a cache keyed by Set<String> or by any supertype
   * of it fits.
   */
  private final Provider<Cache<? super Set<String>, MedicationInteractions>> cacheProvider;

  private final Provider<InteractionNetworkDataSource> networkDataSourceProvider;

  private final Provider<InteractionModelTransformer> transformerProvider;

  public InteractionRepository_Factory(
      Provider<Cache<? super Set<String>, MedicationInteractions>> cacheProvider,
      Provider<InteractionNetworkDataSource> networkDataSourceProvider,
      Provider<InteractionModelTransformer> transformerProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public InteractionRepository get() {
    // The providers are asked in argument order: the cache, then the network data source, then the
    // transformer.
    return new InteractionRepository(cacheProvider.get(), networkDataSourceProvider.get(), transformerProvider.get());
  }

  public static InteractionRepository_Factory create(
      Provider<Cache<? super Set<String>, MedicationInteractions>> cacheProvider,
      Provider<InteractionNetworkDataSource> networkDataSourceProvider,
      Provider<InteractionModelTransformer> transformerProvider) {
    return new InteractionRepository_Factory(cacheProvider, networkDataSourceProvider, transformerProvider);
  }

  /** Proxies {@link InteractionRepository#InteractionRepository(Cache, InteractionNetworkDataSource, InteractionModelTransformer)}. */
  public static InteractionRepository newInstance(
      Cache<? super Set<String>, MedicationInteractions> cache,
      InteractionNetworkDataSource networkDataSource,
      InteractionModelTransformer transformer) {
    return new InteractionRepository(cache, networkDataSource, transformer);
  }
}

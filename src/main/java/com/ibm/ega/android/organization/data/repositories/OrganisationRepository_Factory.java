/*
 * Builds OrganisationRepository objects for Dagger. The factory stores providers for the network
 * data source, the organization cache and the model transformer. get() resolves all three and
 * hands them to newInstance, which calls the repository constructor with them in that order.
 */
package com.ibm.ega.android.organization.data.repositories;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.Organization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrganisationRepository_Factory implements Factory<OrganisationRepository> {
  private final Provider<OrganizationNetworkDataSource> sourceProvider;

  /**
   * Cache keyed by any supertype of String, so a cache keyed by String, CharSequence or Object
   * fits here, and holding Organization values.
   */
  private final Provider<Cache<? super String, Organization>> cacheProvider;

  private final Provider<OrganizationModelTransformer> transformerProvider;

  public OrganisationRepository_Factory(
      Provider<OrganizationNetworkDataSource> sourceProvider,
      Provider<Cache<? super String, Organization>> cacheProvider,
      Provider<OrganizationModelTransformer> transformerProvider) {
    this.sourceProvider = sourceProvider;
    this.cacheProvider = cacheProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public OrganisationRepository get() {
    // A new repository is constructed on each call. The three providers are each asked for a value
    // in source, cache, transformer order.
    return newInstance(sourceProvider.get(), cacheProvider.get(), transformerProvider.get());
  }

  public static OrganisationRepository_Factory create(
      Provider<OrganizationNetworkDataSource> sourceProvider,
      Provider<Cache<? super String, Organization>> cacheProvider,
      Provider<OrganizationModelTransformer> transformerProvider) {
    return new OrganisationRepository_Factory(sourceProvider, cacheProvider, transformerProvider);
  }

  public static OrganisationRepository newInstance(OrganizationNetworkDataSource source,
      Cache<? super String, Organization> cache, OrganizationModelTransformer transformer) {
    return new OrganisationRepository(source, cache, transformer);
  }
}

/*
 * Supplies PractitionerDetailRepository instances to Dagger, wiring each to a practitioner-detail
 * network data source, a PractitionerDetailModelTransformer and a cache of PractitionerDetail
 * keyed by String or a supertype of it. Only providers are stored. get() resolves them in the
 * order data source, transformer, cache and passes them to newInstance, yielding a new repository
 * on every call.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PractitionerDetailRepository_Factory implements Factory<PractitionerDetailRepository> {
  private final Provider<PractitionerDetailNetworkDataSource> networkDataSourceProvider;

  private final Provider<PractitionerDetailModelTransformer> transformerProvider;

  private final Provider<Cache<? super String,PractitionerDetail>> cacheProvider;

  public PractitionerDetailRepository_Factory(Provider<PractitionerDetailNetworkDataSource> networkDataSourceProvider, Provider<PractitionerDetailModelTransformer> transformerProvider, Provider<Cache<? super String,PractitionerDetail>> cacheProvider) {  
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.transformerProvider = transformerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public PractitionerDetailRepository get() {  
    // This parameter order differs from PractitionerRepository_Factory, where the cache comes
    // first. Keep it matching newInstance and the constructor call inside it when editing.
    return newInstance(networkDataSourceProvider.get(), transformerProvider.get(), cacheProvider.get());
  }

  public static PractitionerDetailRepository_Factory create(Provider<PractitionerDetailNetworkDataSource> networkDataSourceProvider, Provider<PractitionerDetailModelTransformer> transformerProvider, Provider<Cache<? super String,PractitionerDetail>> cacheProvider) {  
    return new PractitionerDetailRepository_Factory(networkDataSourceProvider, transformerProvider, cacheProvider);
  }

  public static PractitionerDetailRepository newInstance(PractitionerDetailNetworkDataSource networkDataSource, PractitionerDetailModelTransformer transformer, Cache<? super String,PractitionerDetail> cache) {
    return new PractitionerDetailRepository(networkDataSource, transformer, cache);
  }
}

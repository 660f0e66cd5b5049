/*
 * Provides PractitionerRepository instances to Dagger, assembling each one from a practitioner
 * cache keyed by String or a supertype of it, a network data source and a model transformer. The
 * factory keeps only providers. get() resolves the cache, the data source and the transformer, in
 * that order, and forwards them through newInstance to the repository constructor, producing a new
 * repository on every call.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitioner;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.ModelTransformer;
import com.ibm.ega.android.communication.models.items.Practitioner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PractitionerRepository_Factory implements Factory<PractitionerRepository> {
  private final Provider<Cache<? super String,Practitioner>> cacheProvider;

  private final Provider<PractitionerNetworkDataSource> networkDataSourceProvider;

  private final Provider<ModelTransformer<? super String,Practitioner>> transformerProvider;

  public PractitionerRepository_Factory(Provider<Cache<? super String,Practitioner>> cacheProvider, Provider<PractitionerNetworkDataSource> networkDataSourceProvider, Provider<ModelTransformer<? super String,Practitioner>> transformerProvider) {  
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public PractitionerRepository get() {  
    return newInstance(cacheProvider.get(), networkDataSourceProvider.get(), transformerProvider.get());
  }

  public static PractitionerRepository_Factory create(Provider<Cache<? super String,Practitioner>> cacheProvider, Provider<PractitionerNetworkDataSource> networkDataSourceProvider, Provider<ModelTransformer<? super String,Practitioner>> transformerProvider) {  
    return new PractitionerRepository_Factory(cacheProvider, networkDataSourceProvider, transformerProvider);
  }

  public static PractitionerRepository newInstance(Cache<? super String,Practitioner> cache, PractitionerNetworkDataSource networkDataSource, ModelTransformer<? super String,Practitioner> transformer) {
    // The transformer is passed through a raw ModelTransformer cast, which removes its wildcard
    // type argument. The cache and the data source go through unchanged, in constructor order:
    // cache, data source, transformer.
    return new PractitionerRepository(cache, networkDataSource, (ModelTransformer) transformer);
  }
}

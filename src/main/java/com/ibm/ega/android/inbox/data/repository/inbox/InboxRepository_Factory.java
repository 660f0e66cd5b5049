/*
 * Supplies InboxRepository objects assembled from three collaborators: a cache of InboxMessage
 * values keyed by String, a network data source for inbox messages and one for inbox documents.
 * get() resolves each provider and constructs a new repository on every call; DaggerInboxComponent
 * wraps this factory in DoubleCheck, so only one repository exists per component.
 */
package com.ibm.ega.android.inbox.data.repository.inbox;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.inbox.models.item.InboxMessage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxRepository_Factory implements Factory<InboxRepository> {
  /**
   * The ? super String key bound accepts a cache keyed by String or by any supertype of String,
   * such as Object.
   */
  private final Provider<Cache<? super String, InboxMessage>> cacheProvider;

  private final Provider<InboxNetworkDataSource> networkDataSourceProvider;

  private final Provider<InboxDocumentNetworkDataSource> documentNetworkDataSourceProvider;

  public InboxRepository_Factory(Provider<Cache<? super String, InboxMessage>> cacheProvider,
      Provider<InboxNetworkDataSource> networkDataSourceProvider,
      Provider<InboxDocumentNetworkDataSource> documentNetworkDataSourceProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.documentNetworkDataSourceProvider = documentNetworkDataSourceProvider;
  }

  @Override
  public InboxRepository get() {
    // Providers are read in constructor order: cache, message source, then document source.
    return newInstance(cacheProvider.get(), networkDataSourceProvider.get(), documentNetworkDataSourceProvider.get());
  }

  public static InboxRepository_Factory create(
      Provider<Cache<? super String, InboxMessage>> cacheProvider,
      Provider<InboxNetworkDataSource> networkDataSourceProvider,
      Provider<InboxDocumentNetworkDataSource> documentNetworkDataSourceProvider) {
    return new InboxRepository_Factory(cacheProvider, networkDataSourceProvider, documentNetworkDataSourceProvider);
  }

  public static InboxRepository newInstance(Cache<? super String, InboxMessage> cache,
      InboxNetworkDataSource networkDataSource,
      InboxDocumentNetworkDataSource documentNetworkDataSource) {
    return new InboxRepository(cache, networkDataSource, documentNetworkDataSource);
  }
}

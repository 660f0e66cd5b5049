/*
 * Supplies an InboxNetworkDataSource by pulling a communication provider, a document converter and
 * an inbox URL string from its injected providers and handing them to
 * InboxModule.ProviderModule.provideInboxNetworkDataSource. The providers are stored at
 * construction and read only in get(). Each get() therefore fetches the current dependency values
 * and asks the module for a new result. Any caching is left to whatever wraps this factory.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxNetworkDataSource;
import com.ibm.ega.document.converter.DocumentConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InboxModule_ProviderModule_ProvideInboxNetworkDataSourceFactory implements Factory<InboxNetworkDataSource> {
  private final InboxModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<DocumentConverter> documentConverterProvider;

  private final Provider<String> urlProvider;

  public InboxModule_ProviderModule_ProvideInboxNetworkDataSourceFactory(
      InboxModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<DocumentConverter> documentConverterProvider, Provider<String> urlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.documentConverterProvider = documentConverterProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public InboxNetworkDataSource get() {
    // Dependencies are resolved left to right: communication provider, then converter, then URL.
    // If an earlier provider throws, the later ones are never asked.
    return provideInboxNetworkDataSource(module, communicationProvider.get(), documentConverterProvider.get(), urlProvider.get());
  }

  public static InboxModule_ProviderModule_ProvideInboxNetworkDataSourceFactory create(
      InboxModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<DocumentConverter> documentConverterProvider, Provider<String> urlProvider) {
    return new InboxModule_ProviderModule_ProvideInboxNetworkDataSourceFactory(module, communicationProvider, documentConverterProvider, urlProvider);
  }

  public static InboxNetworkDataSource provideInboxNetworkDataSource(
      InboxModule.ProviderModule instance, CommunicationProvider communicationProvider,
      DocumentConverter documentConverter, String inboxUrl) {
    // A null return from the module method becomes a NullPointerException here, so callers never
    // receive a null data source.
    return Preconditions.checkNotNullFromProvides(instance.provideInboxNetworkDataSource(communicationProvider, documentConverter, inboxUrl));
  }
}

/*
 * Adapts the module's document source network data source method to the Factory interface. Each
 * get reads a communication provider and a URL string from their providers and passes both, with
 * the module instance, to the module, which builds the DocumentSourceNetworkDataSource. No result
 * is stored, so sharing one data source depends on the caller scoping this factory.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.document.data.repository.sources.DocumentSourceNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentSourceNetworkDataSourceFactory implements Factory<DocumentSourceNetworkDataSource> {
  private final DocumentModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Supplies the URL string the data source is built against.
   */
  private final Provider<String> urlProvider;

  public DocumentModule_ProviderModule_ProvideDocumentSourceNetworkDataSourceFactory(DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> urlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public DocumentSourceNetworkDataSource get() {
    // Both providers are read on every call, communication provider first, then the URL.
    return provideDocumentSourceNetworkDataSource(module, communicationProvider.get(), urlProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentSourceNetworkDataSourceFactory create(
      DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> urlProvider) {
    return new DocumentModule_ProviderModule_ProvideDocumentSourceNetworkDataSourceFactory(module, communicationProvider, urlProvider);
  }

  public static DocumentSourceNetworkDataSource provideDocumentSourceNetworkDataSource(
      DocumentModule.ProviderModule instance,
      CommunicationProvider communicationProvider, String url) {
    // A null return from the module is turned into a NullPointerException, so callers never
    // receive a null data source.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentSourceNetworkDataSource(communicationProvider, url));
  }
}

/*
 * Builds the DocumentTypeNetworkDataSource by resolving a CommunicationProvider and a URL string
 * from their Providers and handing both to ProviderModule. Nothing is resolved at construction;
 * each get call resolves both dependencies afresh and asks the module for the data source again.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.document.data.repository.types.DocumentTypeNetworkDataSource;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentTypeNetworkDataSourceFactory implements Factory<DocumentTypeNetworkDataSource> {
  private final ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * String binding for the endpoint, resolved only when get runs and after the communication
   * provider.
   */
  private final Provider<String> url;

  public DocumentModule_ProviderModule_ProvideDocumentTypeNetworkDataSourceFactory(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> url) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.url = url;
  }

  @Override
  public DocumentTypeNetworkDataSource get() {
    // Resolves communicationProvider before url, which is the argument order the static provide
    // method expects.
    return provideDocumentTypeNetworkDataSource(module, communicationProvider.get(), url.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentTypeNetworkDataSourceFactory create(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> url) {
    return new DocumentModule_ProviderModule_ProvideDocumentTypeNetworkDataSourceFactory(module, communicationProvider, url);
  }

  public static DocumentTypeNetworkDataSource provideDocumentTypeNetworkDataSource(
      ProviderModule instance, CommunicationProvider communicationProvider, String url) {
    // A null from the module raises a NullPointerException here instead of reaching the data
    // source's users.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentTypeNetworkDataSource(communicationProvider, url));
  }
}

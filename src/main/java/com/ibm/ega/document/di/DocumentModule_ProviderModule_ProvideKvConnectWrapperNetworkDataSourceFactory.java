/*
 * Creates the KvConnectWrapperNetworkDataSource from a KvConnectWrapperConverter, a URL string, a
 * CommunicationProvider and a File, all resolved from Providers inside get and passed through
 * ProviderModule. The constructor and create only store the Providers.
 * provideKvConnectWrapperNetworkDataSource performs the module call with a null check, so a
 * component can use either path.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.document.converter.KvConnectWrapperConverter;
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperNetworkDataSource;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideKvConnectWrapperNetworkDataSourceFactory implements Factory<KvConnectWrapperNetworkDataSource> {
  private final ProviderModule module;

  private final Provider<KvConnectWrapperConverter> kvConnectWrapperConverter;

  private final Provider<String> url;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * File dependency for the data source, resolved per call like the others.
   */
  private final Provider<File> file;

  public DocumentModule_ProviderModule_ProvideKvConnectWrapperNetworkDataSourceFactory(
      ProviderModule module,
      Provider<KvConnectWrapperConverter> kvConnectWrapperConverter, Provider<String> url,
      Provider<CommunicationProvider> communicationProvider, Provider<File> file) {
    this.module = module;
    this.kvConnectWrapperConverter = kvConnectWrapperConverter;
    this.url = url;
    this.communicationProvider = communicationProvider;
    this.file = file;
  }

  @Override
  public KvConnectWrapperNetworkDataSource get() {
    // Resolves converter, url, communicationProvider and file in that order, matching the static
    // method's parameters. This differs from the CommunicationProvider-first order used for the
    // document type data source.
    return provideKvConnectWrapperNetworkDataSource(module, kvConnectWrapperConverter.get(), url.get(), communicationProvider.get(), file.get());
  }

  public static DocumentModule_ProviderModule_ProvideKvConnectWrapperNetworkDataSourceFactory create(
      ProviderModule module,
      Provider<KvConnectWrapperConverter> kvConnectWrapperConverter, Provider<String> url,
      Provider<CommunicationProvider> communicationProvider, Provider<File> file) {
    return new DocumentModule_ProviderModule_ProvideKvConnectWrapperNetworkDataSourceFactory(module, kvConnectWrapperConverter, url, communicationProvider, file);
  }

  public static KvConnectWrapperNetworkDataSource provideKvConnectWrapperNetworkDataSource(
      ProviderModule instance, KvConnectWrapperConverter kvConnectWrapperConverter, String url,
      CommunicationProvider communicationProvider, File file) {
    // A null data source from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideKvConnectWrapperNetworkDataSource(kvConnectWrapperConverter, url, communicationProvider, file));
  }
}

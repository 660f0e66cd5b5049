/*
 * Turns the module's document network data source method into a Factory. Each get reads four
 * inputs from their providers, the communication provider, the base URL, the output directory and
 * the document converter, and hands them to the module together with the module instance. The
 * factory stores only these providers and never caches the result, so repeated gets call the
 * module again unless the caller wraps this factory in a scoping provider.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.document.converter.DocumentConverter;
import com.ibm.ega.document.data.repository.documents.DocumentNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentNetworkDataSourceFactory implements Factory<DocumentNetworkDataSource> {
  private final DocumentModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Supplies the base URL string the data source is built with.
   */
  private final Provider<String> urlProvider;

  /**
   * Supplies the directory handed to the data source; that provider may return a new File on each
   * get.
   */
  private final Provider<File> outputDirectoryProvider;

  private final Provider<DocumentConverter> documentConverterProvider;

  public DocumentModule_ProviderModule_ProvideDocumentNetworkDataSourceFactory(DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> urlProvider, Provider<File> outputDirectoryProvider,
      Provider<DocumentConverter> documentConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.urlProvider = urlProvider;
    this.outputDirectoryProvider = outputDirectoryProvider;
    this.documentConverterProvider = documentConverterProvider;
  }

  @Override
  public DocumentNetworkDataSource get() {
    // Each of the four providers is read in argument order on every call; a failing provider stops
    // the build before the module is reached.
    return provideDocumentNetworkDataSource(module, communicationProvider.get(), urlProvider.get(), outputDirectoryProvider.get(), documentConverterProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentNetworkDataSourceFactory create(DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> urlProvider, Provider<File> outputDirectoryProvider,
      Provider<DocumentConverter> documentConverterProvider) {
    return new DocumentModule_ProviderModule_ProvideDocumentNetworkDataSourceFactory(module, communicationProvider, urlProvider, outputDirectoryProvider, documentConverterProvider);
  }

  /**
   * Static form of get for callers that already hold the four values.
   */
  public static DocumentNetworkDataSource provideDocumentNetworkDataSource(DocumentModule.ProviderModule instance,
      CommunicationProvider communicationProvider, String url,
      File outputDirectory, DocumentConverter documentConverter) {
    // A null data source from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentNetworkDataSource(communicationProvider, url, outputDirectory, documentConverter));
  }
}

/*
 * Builds the inbox document network data source from five inputs taken from providers: the
 * communication provider, an output directory File, a DocumentConverter, a MetaConverter and the
 * inbox URL. It passes them, with the module, to
 * InboxModule.provideInboxDocumentNetworkDataSource(). get() resolves every provider anew on each
 * call and caches nothing itself. DaggerInboxComponent wraps this factory in DoubleCheck, so there
 * the providers are resolved and the module method runs only once per component.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxDocumentNetworkDataSource;
import com.ibm.ega.document.converter.DocumentConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class InboxModule_ProvideInboxDocumentNetworkDataSourceFactory implements Factory<InboxDocumentNetworkDataSource> {
  private final InboxModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Fed by the unscoped output directory factory in DaggerInboxComponent, so each get() here would
   * compute the File again.
   */
  private final Provider<File> fileProvider;

  private final Provider<DocumentConverter> documentConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<String> inboxUrlProvider;

  public InboxModule_ProvideInboxDocumentNetworkDataSourceFactory(InboxModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<File> fileProvider,
      Provider<DocumentConverter> documentConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<String> inboxUrlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.fileProvider = fileProvider;
    this.documentConverterProvider = documentConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.inboxUrlProvider = inboxUrlProvider;
  }

  @Override
  public InboxDocumentNetworkDataSource get() {
    // Providers are read in the same order as the module method's parameters; all five inputs have
    // distinct types, so a wrong order would fail to compile.
    return provideInboxDocumentNetworkDataSource(module, communicationProvider.get(), fileProvider.get(), documentConverterProvider.get(), metaConverterProvider.get(), inboxUrlProvider.get());
  }

  public static InboxModule_ProvideInboxDocumentNetworkDataSourceFactory create(InboxModule module, Provider<CommunicationProvider> communicationProvider, Provider<File> fileProvider, Provider<DocumentConverter> documentConverterProvider, Provider<MetaConverter> metaConverterProvider, Provider<String> inboxUrlProvider) {
    return new InboxModule_ProvideInboxDocumentNetworkDataSourceFactory(module, communicationProvider, fileProvider, documentConverterProvider, metaConverterProvider, inboxUrlProvider);
  }

  public static InboxDocumentNetworkDataSource provideInboxDocumentNetworkDataSource(InboxModule module,
      CommunicationProvider communicationProvider,
      File file,
      DocumentConverter documentConverter,
      MetaConverter metaConverter,
      String inboxUrl) {
    // A null data source from the module is reported as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideInboxDocumentNetworkDataSource(communicationProvider, file, documentConverter, metaConverter, inboxUrl));
  }
}

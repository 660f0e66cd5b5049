/*
 * Wires the inbox feature's object graph from a single InboxProvider.Configuration. The builder
 * checks the configuration, creates fresh modules and passes all three to the constructor, which
 * links every provider once in initialize(). Most providers are wrapped in DoubleCheck, so each
 * one yields a single lazily created instance for the life of this component. Data flows from the
 * configuration through the communication provider, converters, URL and document settings into the
 * two network data sources, then the repository, the interactor and finally the use cases.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.inbox.InboxProvider;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxDocumentNetworkDataSource;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxNetworkDataSource;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxRepository;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxRepository_Factory;
import com.ibm.ega.android.inbox.interactor.InboxInteractorImpl;
import com.ibm.ega.android.inbox.interactor.InboxInteractorImpl_Factory;
import com.ibm.ega.android.inbox.models.item.InboxMessage;
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase;
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase;
import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.document.converter.DocumentConverter;
import com.ibm.ega.document.converter.DocumentConverter_Factory;
import com.ibm.ega.document.converter.DocumentSourceConverter;
import com.ibm.ega.document.converter.DocumentSourceConverter_Factory;
import com.ibm.ega.document.converter.DocumentTypeConverter;
import com.ibm.ega.document.converter.DocumentTypeConverter_Factory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DaggerInboxComponent implements InboxComponent {
  private Provider<Cache<? super String, InboxMessage>> cacheProvider;

  private Provider<InboxProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> communicationProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<DocumentTypeConverter> documentTypeConverterProvider;

  private Provider<DocumentSourceConverter> documentSourceConverterProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<DocumentConverter> documentConverterProvider;

  private Provider<String> inboxUrlProvider;

  private Provider<InboxNetworkDataSource> inboxNetworkDataSourceProvider;

  private Provider<DocumentProvider.Configuration> documentProviderConfigurationProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() asks the module again; its only reader here is the
   * scoped document data source provider, so it is resolved once per component.
   */
  private Provider<File> documentOutputDirectoryProvider;

  private Provider<InboxDocumentNetworkDataSource> inboxDocumentNetworkDataSourceProvider;

  private Provider<InboxRepository> inboxRepositoryProvider;

  private Provider<InboxInteractorImpl> inboxInteractorProvider;

  /**
   * This provider and the next one are unscoped: each get() builds a new use case around the one
   * shared interactor.
   */
  private Provider<EgaLoadInboxMessageListUseCase> loadInboxMessageListUseCaseProvider;

  private Provider<EgaLoadInboxDocumentUseCase> loadInboxDocumentUseCaseProvider;

  private final DaggerInboxComponent inboxComponent = this;

  /**
   * Private so that instances come only from the Builder, which guarantees a non-null
   * configuration.
   */
  private DaggerInboxComponent(InboxModule inboxModuleParam,
      InboxModule.ProviderModule providerModuleParam,
      InboxProvider.Configuration configurationParam) {

    initialize(inboxModuleParam, providerModuleParam, configurationParam);
  }

  public static InboxComponent.InboxComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider fields it receives at create() time, so a
   * field must be assigned before any line that passes it on, or the factory would hold null. The
   * raw Provider casts pass providers across related generic types, and the annotation silences
   * the resulting unchecked warnings.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final InboxModule inboxModuleParam,
      final InboxModule.ProviderModule providerModuleParam,
      final InboxProvider.Configuration configurationParam) {

    // DoubleCheck.provider memoizes the first result in a thread-safe way, so repeated get() calls
    // return the same cache instance.
    this.cacheProvider = 
        DoubleCheck.provider(InboxModule_ProvideInboxCacheFactory.create(inboxModuleParam));

    // InstanceFactory hands back the builder's configuration object on every get().
    this.configurationProvider = InstanceFactory.create(configurationParam);
    this.communicationProvider = DoubleCheck.provider((Provider) InboxModule_ProvideCommunicationProviderFactory.create(
        inboxModuleParam, configurationProvider));

    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    this.documentTypeConverterProvider = DoubleCheck.provider((Provider)
        DocumentTypeConverter_Factory.create(codingConverterProvider));

    this.documentSourceConverterProvider = DoubleCheck.provider((Provider)
        DocumentSourceConverter_Factory.create(codingConverterProvider));

    this.contentProviderDetailsConverterProvider = DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());

    this.securityModelConverterProvider = DoubleCheck.provider((Provider)
        InboxModule_ProvideSecurityModelConverterFactory.create(inboxModuleParam, communicationProvider));

    this.metaConverterProvider = DoubleCheck.provider((Provider)
        MetaConverter_Factory.create(
            contentProviderDetailsConverterProvider,
            securityModelConverterProvider));

    // Comes after the three converters it depends on; both network data sources reuse this single
    // DocumentConverter.
    this.documentConverterProvider = DoubleCheck.provider((Provider)
        DocumentConverter_Factory.create(
            documentTypeConverterProvider, 
            documentSourceConverterProvider, 
            metaConverterProvider));

    // The inbox URL is derived from the configuration once and shared by both network data
    // sources.
    this.inboxUrlProvider = DoubleCheck.provider(InboxModule_ProviderModule_ProvideInboxUrlFactory.create(
        providerModuleParam, configurationProvider));

    this.inboxNetworkDataSourceProvider = DoubleCheck.provider(InboxModule_ProviderModule_ProvideInboxNetworkDataSourceFactory.create(
        providerModuleParam, communicationProvider, documentConverterProvider, inboxUrlProvider));

    this.documentProviderConfigurationProvider = DoubleCheck.provider((Provider) InboxModule_ProviderModule_ProvideDocumentProviderFactory.create(providerModuleParam, configurationProvider));
    this.documentOutputDirectoryProvider = InboxModule_ProvideDocumentOutputDirectoryFactory.create(inboxModuleParam, documentProviderConfigurationProvider);
    this.inboxDocumentNetworkDataSourceProvider = DoubleCheck.provider((Provider)
        InboxModule_ProvideInboxDocumentNetworkDataSourceFactory.create(
            inboxModuleParam,
            communicationProvider,
            documentOutputDirectoryProvider,
            documentConverterProvider,
            metaConverterProvider,
            inboxUrlProvider));

    // Joins the cache with both data sources; because it is scoped, the repository and everything
    // it holds live as long as the component.
    this.inboxRepositoryProvider = DoubleCheck.provider((Provider)
        InboxRepository_Factory.create(
            cacheProvider,
            inboxNetworkDataSourceProvider,
            inboxDocumentNetworkDataSourceProvider));

    this.inboxInteractorProvider = DoubleCheck.provider((Provider)
        InboxInteractorImpl_Factory.create(inboxRepositoryProvider));

    // The interactor passed in through the raw cast is shared, while the use case itself is
    // rebuilt on each get().
    this.loadInboxMessageListUseCaseProvider = InboxModule_ProviderModule_ProvideLoadInboxMessageListUseCaseFactory.create(
            providerModuleParam,
            (Provider) inboxInteractorProvider);

    this.loadInboxDocumentUseCaseProvider = InboxModule_ProviderModule_ProvideLoadInboxDocumentUseCaseFactory.create(
            providerModuleParam,
            (Provider) inboxInteractorProvider);
  }

  /**
   * Each call returns a new Lazy, but because the underlying provider is scoped, every Lazy yields
   * the same interactor. The cast exposes the implementation provider as EgaInboxInteractor.
   */
  @Override
  public Lazy<EgaInboxInteractor> getInboxInteractor() {
    return DoubleCheck.lazy((Provider) inboxInteractorProvider);
  }

  /**
   * The provider is unscoped, so each Lazy returned here caches its own use case: two calls, both
   * resolved, give two instances sharing one interactor.
   */
  @Override
  public Lazy<EgaLoadInboxDocumentUseCase> getLoadInboxDocumentUseCase() {
    return DoubleCheck.lazy(loadInboxDocumentUseCaseProvider);
  }

  /**
   * Behaves like the document use case getter: one cached use case per returned Lazy.
   */
  @Override
  public Lazy<EgaLoadInboxMessageListUseCase> getLoadInboxMessageListUseCase() {
    return DoubleCheck.lazy(loadInboxMessageListUseCaseProvider);
  }

  private static final class Builder implements InboxComponent.InboxComponentBuilder {
    private InboxProvider.Configuration configuration;

    @Override
    public Builder configuration(InboxProvider.Configuration configuration) {
      // Rejects null at once with a NullPointerException, not later in build().
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public InboxComponent build() {
      Preconditions.checkBuilderRequirement(configuration, InboxProvider.Configuration.class);
      // Each build() creates new modules and a wholly separate graph, so two components share no
      // cache, repository or interactor.
      return new DaggerInboxComponent(new InboxModule(), new InboxModule.ProviderModule(), configuration);
    }
  }
}

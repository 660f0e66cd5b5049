/*
 * Builds the document feature's object graph from one DocumentProvider.Configuration and a fresh
 * DocumentModule.ProviderModule, and hands out its top-level interactors and use cases as Lazy
 * handles. The Builder takes the configuration and build calls the private constructor, which runs
 * initialize once. initialize fills each Provider field in dependency order: configuration, then
 * communication, URL and output directory, then converters, network data sources, caches,
 * repositories and interactors. Most providers are wrapped in DoubleCheck.provider, so one
 * component creates each such object at most once and shares it with every dependent. No object is
 * created until a Provider or Lazy is first read.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Listable;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.document.EgaDocumentInteractor;
import com.ibm.ega.document.EgaKvConnectWrapperInteractor;
import com.ibm.ega.document.EgaMultiImagesUploadUseCase;
import com.ibm.ega.document.converter.DocumentConverter;
import com.ibm.ega.document.converter.DocumentConverter_Factory;
import com.ibm.ega.document.converter.DocumentSourceConverter;
import com.ibm.ega.document.converter.DocumentSourceConverter_Factory;
import com.ibm.ega.document.converter.DocumentTypeConverter;
import com.ibm.ega.document.converter.DocumentTypeConverter_Factory;
import com.ibm.ega.document.converter.KvConnectAttachmentConverter;
import com.ibm.ega.document.converter.KvConnectAttachmentConverter_Factory;
import com.ibm.ega.document.converter.KvConnectWrapperConverter;
import com.ibm.ega.document.converter.KvConnectWrapperConverter_Factory;
import com.ibm.ega.document.data.repository.documents.DocumentNetworkDataSource;
import com.ibm.ega.document.data.repository.documents.DocumentRepository;
import com.ibm.ega.document.data.repository.documents.DocumentRepository_Factory;
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperNetworkDataSource;
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperRepository;
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperRepository_Factory;
import com.ibm.ega.document.data.repository.sources.DocumentSourceNetworkDataSource;
import com.ibm.ega.document.data.repository.sources.DocumentSourceRepository;
import com.ibm.ega.document.data.repository.sources.DocumentSourceRepository_Factory;
import com.ibm.ega.document.data.repository.types.DocumentTypeNetworkDataSource;
import com.ibm.ega.document.data.repository.types.DocumentTypeRepository;
import com.ibm.ega.document.data.repository.types.DocumentTypeRepository_Factory;
import com.ibm.ega.document.interactor.DocumentInteractorImpl;
import com.ibm.ega.document.interactor.DocumentInteractorImpl_Factory;
import com.ibm.ega.document.interactor.DocumentSourceInteractor;
import com.ibm.ega.document.interactor.DocumentSourceInteractor_Factory;
import com.ibm.ega.document.interactor.DocumentTypeInteractor;
import com.ibm.ega.document.interactor.DocumentTypeInteractor_Factory;
import com.ibm.ega.document.models.document.Document;
import com.ibm.ega.document.models.document.DocumentSource;
import com.ibm.ega.document.models.document.DocumentType;
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource;
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

/**
 * All state lives in the Provider fields below, which initialize assigns once and which are not
 * reassigned afterwards.
 */
public final class DaggerDocumentComponent implements DocumentComponent {
  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverter;

  /**
   * Built by the module from the communication provider and shared by metaConverter.
   */
  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverter;

  private Provider<MetaConverter> metaConverter;

  private Provider<CodingConverter> codingConverter;

  private Provider<DocumentTypeConverter> documentTypeConverter;

  private Provider<DocumentSourceConverter> documentSourceConverter;

  private Provider<DocumentConverter> documentConverter;

  private Provider<DocumentProvider.Configuration> configuration;

  private Provider<CommunicationProvider> communicationProvider;

  /**
   * One URL string taken from the configuration and reused by the document, type, source and
   * KV-Connect network data sources.
   */
  private Provider<String> documentUrl;

  private Provider<DocumentNetworkDataSource> documentNetworkDataSource;

  /**
   * Caches are keyed by String; each entity kind gets its own cache provider, created by the
   * module without further inputs.
   */
  private Provider<Cache<? super String, Document>> documentCache;

  private Provider<MedicalCaseProvider> medicalCaseProvider;

  private Provider<EgaMedicalCaseInteractor> medicalCaseInteractor;

  private Provider<EgaFeatureToggleInteractor> featureToggleInteractor;

  private Provider<DocumentRepository> documentRepository;

  private Provider<DocumentInteractorImpl> documentInteractor;

  /**
   * Unlike its neighbours this provider is not scoped, so each get calls the module again.
   */
  private Provider<File> documentOutputDirectory;

  private Provider<EgaMultiImagesUploadUseCase> multiImagesUploadUseCase;

  private Provider<EgaDocumentDownloadUseCase> documentDownloadUseCase;

  private Provider<Cache<? super String, DocumentType>> documentTypeCache;

  private Provider<DocumentTypeNetworkDataSource> documentTypeNetworkDataSource;

  private Provider<DocumentTypeRepository> documentTypeRepository;

  private Provider<DocumentTypeInteractor> documentTypeInteractor;

  private Provider<Cache<? super String, DocumentSource>> documentSourceCache;

  private Provider<DocumentSourceNetworkDataSource> documentSourceNetworkDataSource;

  private Provider<DocumentSourceRepository> documentSourceRepository;

  private Provider<DocumentSourceInteractor> documentSourceInteractor;

  private Provider<ReferenceConverter> referenceConverter;

  private Provider<KvConnectAttachmentConverter> kvConnectAttachmentConverter;

  private Provider<KvConnectWrapperConverter> kvConnectWrapperConverter;

  private Provider<KvConnectWrapperNetworkDataSource> kvConnectWrapperNetworkDataSource;

  private Provider<Cache<? super String, KvConnectWrapperResource>> kvConnectWrapperCache;

  private Provider<KvConnectWrapperRepository> kvConnectWrapperRepository;

  private Provider<PractitionerProvider> practitionerProvider;

  private Provider<EgaPractitionerInteractor> practitionerInteractor;

  private Provider<ProfileProvider> profileProvider;

  private Provider<String> practitionerLocationUrl;

  private Provider<EgaKvConnectWrapperInteractor> kvConnectWrapperInteractor;

  private final DaggerDocumentComponent component = this;

  /**
   * Each factory stores the Provider references it is given at create time, so every field must be
   * assigned before it is passed on; moving a line above the one that fills its input would store
   * null and fail with a NullPointerException on the first get.
   */
  private void initialize(final DocumentModule.ProviderModule providerModuleParam,
      final DocumentProvider.Configuration configurationParam) {
    // InstanceFactory wraps the configuration object that already exists so it can be passed where
    // a Provider is expected; each get returns that same object.
    this.configuration = InstanceFactory.create(configurationParam);
    // Scoped, so the document, type, source and KV-Connect network data sources, the security
    // converter and the feature toggle interactor all share one CommunicationProvider.
    this.communicationProvider =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideCommunicationProviderFactory.create(providerModuleParam , configuration));
    this.documentUrl =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentUrlFactory.create(providerModuleParam , configuration));
    // Left unwrapped: the document and KV-Connect network data sources, the upload use case and
    // getDocumentOutputDirectory each trigger their own module call when they read it.
    this.documentOutputDirectory =
        DocumentModule_ProviderModule_ProvideDocumentOutputDirectoryFactory.create(providerModuleParam , configuration);
    // One CodingConverter shared by the type and source converters below.
    this.codingConverter = DoubleCheck.provider(CodingConverter_Factory.create());
    this.documentTypeConverter =
        DoubleCheck.provider(DocumentTypeConverter_Factory.create(codingConverter));
    this.documentSourceConverter =
        DoubleCheck.provider(DocumentSourceConverter_Factory.create(codingConverter));
    this.contentProviderDetailsConverter =
        DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    this.securityModelConverter =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideSecurityModelConverterFactory.create(providerModuleParam , communicationProvider));
    // metaConverter combines the content provider details converter with the security converter
    // and is later shared by both documentConverter and kvConnectWrapperConverter.
    this.metaConverter =
        DoubleCheck.provider(MetaConverter_Factory.create(contentProviderDetailsConverter , securityModelConverter));
    this.documentConverter =
        DoubleCheck.provider(DocumentConverter_Factory.create(documentTypeConverter , documentSourceConverter , metaConverter));
    // The network data source receives the shared URL, communication provider, output directory
    // and converter; its result is cached for this component.
    this.documentNetworkDataSource =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentNetworkDataSourceFactory.create(providerModuleParam , communicationProvider , documentUrl , documentOutputDirectory , documentConverter));
    this.documentCache =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentCacheFactory.create(providerModuleParam));
    this.medicalCaseProvider =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideMedicalCaseProviderFactory.create(providerModuleParam , configuration));
    this.medicalCaseInteractor =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideMedicalCaseInteractorFactory.create(providerModuleParam , medicalCaseProvider));
    this.featureToggleInteractor =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideFeatureToggleInteractorFactory.create(providerModuleParam , communicationProvider));
    // The repository needs the network data source, the document cache, the medical case
    // interactor and the feature toggle interactor, so all four must already be assigned here.
    this.documentRepository =
        DoubleCheck.provider(DocumentRepository_Factory.create(documentNetworkDataSource , documentCache , medicalCaseInteractor , featureToggleInteractor));
    // This single interactor instance is also the one the upload and download use cases receive
    // below.
    this.documentInteractor =
        DoubleCheck.provider(DocumentInteractorImpl_Factory.create(documentRepository , medicalCaseInteractor , featureToggleInteractor));
    this.documentTypeCache =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentTypeCacheFactory.create(providerModuleParam));
    this.documentTypeNetworkDataSource =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentTypeNetworkDataSourceFactory.create(providerModuleParam , communicationProvider , documentUrl));
    // Type and source repositories follow the same cache-plus-network pattern with their own
    // caches but the shared URL and communication provider.
    this.documentTypeRepository =
        DoubleCheck.provider(DocumentTypeRepository_Factory.create(documentTypeCache , documentTypeNetworkDataSource));
    this.documentTypeInteractor =
        DoubleCheck.provider(DocumentTypeInteractor_Factory.create(documentTypeRepository));
    this.documentSourceCache =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentSourceCacheFactory.create(providerModuleParam));
    this.documentSourceNetworkDataSource =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentSourceNetworkDataSourceFactory.create(providerModuleParam , communicationProvider , documentUrl));
    this.documentSourceRepository =
        DoubleCheck.provider(DocumentSourceRepository_Factory.create(documentSourceCache , documentSourceNetworkDataSource));
    this.documentSourceInteractor =
        DoubleCheck.provider(DocumentSourceInteractor_Factory.create(documentSourceRepository));
    // The raw (Provider) cast is needed because Java generics are invariant, so a
    // Provider<DocumentInteractorImpl> does not type-check where a Provider<EgaDocumentInteractor>
    // is expected; the element type is only checked when the instance is used.
    this.multiImagesUploadUseCase =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideMultiImagesUploadUseCaseFactory.create(providerModuleParam , (Provider) documentInteractor , documentOutputDirectory));
    this.documentDownloadUseCase =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentDownloadUseCaseFactory.create(providerModuleParam , (Provider) documentInteractor));
    this.referenceConverter = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.kvConnectAttachmentConverter =
        DoubleCheck.provider(KvConnectAttachmentConverter_Factory.create());
    // Reuses the exact type, source and meta converter instances that documentConverter got, and
    // adds the reference and attachment converters.
    this.kvConnectWrapperConverter =
        DoubleCheck.provider(KvConnectWrapperConverter_Factory.create(documentTypeConverter , documentSourceConverter , metaConverter , referenceConverter , kvConnectAttachmentConverter));
    // The argument order here differs from the document network data source: converter first, then
    // URL, communication provider and output directory.
    this.kvConnectWrapperNetworkDataSource =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideKvConnectWrapperNetworkDataSourceFactory.create(providerModuleParam , kvConnectWrapperConverter , documentUrl , communicationProvider , documentOutputDirectory));
    this.kvConnectWrapperCache =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideKvConnectWrapperCacheFactory.create(providerModuleParam));
    this.kvConnectWrapperRepository =
        DoubleCheck.provider(KvConnectWrapperRepository_Factory.create(kvConnectWrapperNetworkDataSource , kvConnectWrapperCache));
    this.practitionerProvider =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvidePractitionerProviderFactory.create(providerModuleParam , configuration));
    this.practitionerInteractor =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvidePractitionerInteractorFactory.create(providerModuleParam , practitionerProvider));
    this.profileProvider =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideProfileProviderFactory.create(providerModuleParam , configuration));
    this.practitionerLocationUrl =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvidePractitionerLocationUrlFactory.create(providerModuleParam , configuration));
    // This interactor has the widest set of inputs: the KV-Connect repository, the source and type
    // interactors, the practitioner interactor, the profile provider and the practitioner location
    // URL, each of which must be assigned above.
    this.kvConnectWrapperInteractor =
        DoubleCheck.provider(DocumentModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory.create(providerModuleParam , kvConnectWrapperRepository , documentSourceInteractor , documentTypeInteractor , practitionerInteractor , profileProvider , practitionerLocationUrl));
  }

  /**
   * A configuration must be supplied on the returned builder before build, or build throws.
   */
  public static DocumentComponent.DocumentComponentBuilder builder() {
    return new Builder();
  }

  @Override
  public Lazy<EgaDocumentDownloadUseCase> getDocumentDownloadUseCase() {
    // Each call returns a new Lazy, but since the wrapped provider is scoped every Lazy resolves
    // to the same use case instance.
    return DoubleCheck.lazy(documentDownloadUseCase);
  }

  @Override
  public Lazy<EgaDocumentInteractor> getDocumentInteractor() {
    // Raw cast so the scoped DocumentInteractorImpl can be exposed as EgaDocumentInteractor; every
    // Lazy yields the same shared instance.
    return DoubleCheck.lazy((Provider) documentInteractor);
  }

  @Override
  public Lazy<File> getDocumentOutputDirectory() {
    // The Lazy remembers its first value, but the provider is unscoped, so Lazies from two calls
    // may each get a separately provided File.
    return DoubleCheck.lazy(documentOutputDirectory);
  }

  @Override
  public Lazy<Listable<DocumentSource, EgaError>> getDocumentSourceInteractor() {
    // The source interactor is exposed only through the Listable<DocumentSource, EgaError> type;
    // the raw cast bridges the generic mismatch.
    return DoubleCheck.lazy((Provider) documentSourceInteractor);
  }

  @Override
  public Lazy<Listable<DocumentType, EgaError>> getDocumentTypeInteractor() {
    return DoubleCheck.lazy((Provider) documentTypeInteractor);
  }

  @Override
  public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
    return DoubleCheck.lazy(featureToggleInteractor);
  }

  @Override
  public Lazy<EgaKvConnectWrapperInteractor> getKvConnectWrapperInteractor() {
    return DoubleCheck.lazy(kvConnectWrapperInteractor);
  }

  @Override
  public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
    return DoubleCheck.lazy(medicalCaseInteractor);
  }

  @Override
  public Lazy<EgaMultiImagesUploadUseCase> getMultiImagesUploadUseCase() {
    return DoubleCheck.lazy(multiImagesUploadUseCase);
  }

  /**
   * Private, so instances come only from Builder.build.
   */
  private DaggerDocumentComponent(DocumentModule.ProviderModule providerModuleParam,
      DocumentProvider.Configuration configurationParam) {
    initialize(providerModuleParam, configurationParam);
  }

  /**
   * Holds the configuration until build; nothing else can be set.
   */
  private static final class Builder implements DocumentComponent.DocumentComponentBuilder {
    private DocumentProvider.Configuration configuration;

    @Override
    public Builder configuration(DocumentProvider.Configuration configuration) {
      // Rejects null at once with a NullPointerException instead of failing later inside the
      // graph.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public DocumentComponent build() {
      // Throws IllegalStateException when configuration was never called.
      Preconditions.checkBuilderRequirement(configuration, DocumentProvider.Configuration.class);
      // A new ProviderModule per build means two components share no module or scoped objects.
      return new DaggerDocumentComponent(new DocumentModule.ProviderModule(), configuration);
    }
  }
}

/*
 * Wires the KV-Connect object graph from a single KvConnectProvider.Configuration. The Builder
 * collects the configuration, the constructor runs initialize, and initialize chains factories
 * into providers: the configuration feeds the communication, URL, document, inbox and profile
 * providers, which feed the parsers, the network data source, the repository and finally the two
 * interactors. Nothing is constructed during initialize; objects are built on demand when a Lazy
 * returned by getConsentInteractor or getKVConnectInteractor is first read. Most links are wrapped
 * in DoubleCheck, so the component keeps one instance of each, shared by every consumer inside it.
 */
package com.ibm.ega.android.kvconnect.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.converter.ConsentConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter_Factory;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;
import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.inbox.InboxProvider;
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor;
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor;
import com.ibm.ega.android.kvconnect.KvConnectProvider;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageTransformer;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectNetworkDatasource;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository;
import com.ibm.ega.android.kvconnect.interactor.consent.KvConnectConsentInteractor;
import com.ibm.ega.android.kvconnect.interactor.consent.KvConnectConsentInteractor_Factory;
import com.ibm.ega.android.kvconnect.interactor.kvconnect.KvConnectInteractorImpl;
import com.ibm.ega.android.kvconnect.interactor.kvconnect.KvConnectInteractorImpl_Factory;
import com.ibm.ega.android.kvconnect.models.item.KVConnect;
import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.document.EgaKvConnectWrapperInteractor;
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.io.File;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerKvConnectComponent implements KvConnectComponent {
  // Each provider field is assigned once in initialize and afterwards read only by providers
  // created after it or by the two getters.
  private Provider<KvConnectProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> communicationProvider;

  private Provider<String> profileUrlProvider;

  private Provider<String> inboxBackendUrlProvider;

  private Provider<File> documentOutputDirectoryProvider;

  private Provider<KVConnectMessageTransformer> messageTransformerProvider;

  private Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider;

  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  private Provider<ConsentConverter> consentConverterProvider;

  private Provider<EgaNetworkConnector> networkConnectorProvider;

  private Provider<Gson> gsonProvider;

  private Provider<BodyParser<KVConnect.MessageReference>> messageReferenceBodyParserProvider;

  private Provider<BodyParser<KVConnect.Profile>> profileBodyParserProvider;

  private Provider<BodyParser<KvConnectMessageDTO>> messageDTOBodyParserProvider;

  private Provider<KVConnectNetworkDatasource> networkDatasourceProvider;

  private Provider<DocumentProvider> documentProvider;

  private Provider<EgaKvConnectWrapperInteractor> kvConnectWrapperProvider;

  private Provider<KVConnectRepository> repositoryProvider;

  private Provider<InboxProvider> inboxProvider;

  private Provider<EgaInboxInteractor> inboxInteractorProvider;

  private Provider<SessionInteractor> sessionInteractorProvider;

  private Provider<ProfileProvider> profileProviderProvider;

  private Provider<EgaUserProfileInteractor> userProfileInteractorProvider;

  private Provider<KvConnectInteractorImpl> kvConnectInteractorProvider;

  private Provider<KvConnectConsentInteractor> kvConnectConsentInteractorProvider;

  // Private so that instances come only from the Builder, which has already ensured a non-null
  // configuration.
  private DaggerKvConnectComponent(KvConnectModule.ProviderModule providerModuleParam,
      KvConnectProvider.Configuration configurationParam) {

    initialize(providerModuleParam, configurationParam);
  }

  public static KvConnectComponent.KvConnectComponentBuilder builder() {
    return new Builder();
  }

  private void initialize(final KvConnectModule.ProviderModule providerModuleParam,
      final KvConnectProvider.Configuration configurationParam) {
    // Wraps the caller's configuration as a provider that always returns that same object;
    // InstanceFactory also rejects null.
    this.configurationProvider = InstanceFactory.create(configurationParam);
    // From here on, each field must be assigned before any later line passes it to create, because
    // create captures the field's value at that moment. Moving a line above its inputs would hand
    // a null provider to a factory, failing only when the graph is first used.
    this.communicationProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideCommunicationProviderFactory.create(providerModuleParam, configurationProvider));
    this.profileUrlProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideProfileUrlFactory.create(providerModuleParam, configurationProvider));
    this.inboxBackendUrlProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideInboxBackendProviderUrlFactory.create(providerModuleParam, configurationProvider));
    // Left unscoped, so every get() asks the module for the directory again; its only consumer
    // here is the message transformer provider.
    this.documentOutputDirectoryProvider = KvConnectModule_ProviderModule_ProvideDocumentOutputDirectoryFactory.create(providerModuleParam, configurationProvider);
    // Also unscoped, so the component does not keep the transformer, and each request builds a new
    // one from the directory provider.
    this.messageTransformerProvider = KvConnectModule_ProviderModule_ProvideKVConnectMessageTransformerFactory.create(providerModuleParam, documentOutputDirectoryProvider);
    // These converters come from their own factories without the module and are cached; the
    // codeable-concept converter reuses the cached coding converter instead of creating its own.
    this.consentLogEntryConverterProvider = DoubleCheck.provider(ConsentLogEntryConverter_Factory.create());
    this.codingPlainConverterProvider = DoubleCheck.provider(CodingPlainConverter_Factory.create());
    this.codeableConceptPlainConverterProvider = DoubleCheck.provider(CodeableConceptPlainConverter_Factory.create(codingPlainConverterProvider));
    // The consent converter is unscoped while both of its inputs are cached, so every new consent
    // converter shares one log-entry converter and one codeable-concept converter.
    this.consentConverterProvider = ConsentConverter_Factory.create(consentLogEntryConverterProvider, codeableConceptPlainConverterProvider);
    // Both the connector and Gson derive from the single cached CommunicationProvider.
    this.networkConnectorProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideNetworkConnectorFactory.create(providerModuleParam, communicationProvider));
    this.gsonProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideGsonFactory.create(providerModuleParam, communicationProvider));
    // SingleCheck caches each body parser without locking, unlike DoubleCheck, so concurrent first
    // calls may each build a parser.
    this.messageReferenceBodyParserProvider = SingleCheck.provider(KvConnectModule_ProviderModule_ProvideMessageReferenceBodyParserFactory.create(providerModuleParam, gsonProvider));
    this.profileBodyParserProvider = SingleCheck.provider(KvConnectModule_ProviderModule_ProvidekVConnectProfileBodyParserFactory.create(providerModuleParam, gsonProvider));
    this.messageDTOBodyParserProvider = SingleCheck.provider(KvConnectModule_ProviderModule_ProvidekvConnectMessageDTOBodyParserFactory.create(providerModuleParam, gsonProvider));
    // The network data source is the widest join in the graph, taking the module plus nine
    // providers. It must follow all of them, and as a DoubleCheck it runs its factory once, on
    // first use.
    this.networkDatasourceProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideKvConnectNetworkDataSourceFactory.create(providerModuleParam, communicationProvider, profileUrlProvider, inboxBackendUrlProvider, messageTransformerProvider, consentConverterProvider, networkConnectorProvider, messageReferenceBodyParserProvider, profileBodyParserProvider, messageDTOBodyParserProvider));
    this.documentProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideDocumentProviderFactory.create(providerModuleParam, configurationProvider));
    this.kvConnectWrapperProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory.create(providerModuleParam, documentProvider));
    // The repository combines the network data source with the document wrapper interactor; both
    // interactors below share this one cached repository.
    this.repositoryProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideKVConnectRepositoryFactory.create(providerModuleParam, networkDatasourceProvider, kvConnectWrapperProvider));
    this.inboxProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideInboxProviderFactory.create(providerModuleParam, configurationProvider));
    this.inboxInteractorProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideInboxInteractorFactory.create(providerModuleParam, inboxProvider));
    // Unscoped, so a session interactor is requested from the module whenever a consumer asks;
    // here the only consumer is the KV-Connect interactor.
    this.sessionInteractorProvider = KvConnectModule_ProviderModule_ProvideSessionInteractorFactory.create(providerModuleParam, communicationProvider);
    this.profileProviderProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideProfileProviderFactory.create(providerModuleParam, configurationProvider));
    this.userProfileInteractorProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideUserProfileInteractorFactory.create(providerModuleParam, profileProviderProvider));
    // The main interactor joins the repository with the inbox, session and user-profile
    // interactors; it is the object getKVConnectInteractor exposes.
    this.kvConnectInteractorProvider = DoubleCheck.provider(KvConnectInteractorImpl_Factory.create(repositoryProvider, inboxInteractorProvider, sessionInteractorProvider, userProfileInteractorProvider));
    this.kvConnectConsentInteractorProvider = DoubleCheck.provider(KvConnectConsentInteractor_Factory.create(repositoryProvider));
  }

  @Override
  public Lazy<EgaKvConnectConsentInteractor> getConsentInteractor() {
    // The provider is already a DoubleCheck, so every Lazy returned here yields the component's
    // single consent interactor. The raw cast lets the implementation-typed provider serve as the
    // interface type.
    return DoubleCheck.lazy((Provider) kvConnectConsentInteractorProvider);
  }

  @Override
  public Lazy<EgaKvConnectInteractor> getKVConnectInteractor() {
    // The first read of the returned Lazy triggers building every link behind the interactor not
    // yet built, including the network data source and the repository.
    return DoubleCheck.lazy((Provider) kvConnectInteractorProvider);
  }

  // Takes one input, the configuration; the ProviderModule cannot be supplied and is created in
  // build.
  private static final class Builder implements KvConnectComponent.KvConnectComponentBuilder {
    private KvConnectProvider.Configuration configuration;

    @Override
    public Builder configuration(KvConnectProvider.Configuration configurationParam) {
      // Rejects a null configuration right away with a NullPointerException instead of waiting for
      // build.
      this.configuration = Preconditions.checkNotNull(configurationParam);
      return this;
    }

    @Override
    public KvConnectComponent build() {
      // Throws IllegalStateException if build() is called before configuration(), so no component
      // starts without one.
      Preconditions.checkBuilderRequirement(configuration, KvConnectProvider.Configuration.class);
      // Each build() creates a new module and a new component, so separate components share no
      // cached instances.
      return new DaggerKvConnectComponent(new KvConnectModule.ProviderModule(), configuration);
    }
  }
}

/*
 * Builds the object graph for the communication layer: an HTTP client with token handling, Gson,
 * encryption helpers, a tree of converters between DTOs and model items, and the feature-toggle,
 * consent, third-party consent, encryption and maintenance services. A caller gets a Builder from
 * builder(), must pass a Configuration, and build() creates both modules and runs initialize once.
 * initialize only wires Provider objects in dependency order; DoubleCheck and SingleCheck put off
 * building each real object until its first get(). Most bindings are wrapped in DoubleCheck, so
 * one component hands out one shared instance for each of them. The public getters return Lazy
 * handles over these providers.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.delegates.CacheClearableDelegate;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.LocalUser;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.AllergyIntoleranceConverter;
import com.ibm.ega.android.communication.converter.AllergyIntoleranceConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ComponentConverter;
import com.ibm.ega.android.communication.converter.ComponentConverter_Factory;
import com.ibm.ega.android.communication.converter.ConditionConverter;
import com.ibm.ega.android.communication.converter.ConditionConverter_Factory;
import com.ibm.ega.android.communication.converter.ConditionVerificationStatusConverter;
import com.ibm.ega.android.communication.converter.ConditionVerificationStatusConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter_Factory;
import com.ibm.ega.android.communication.converter.ContactPointConverter;
import com.ibm.ega.android.communication.converter.ContactPointConverter_Factory;
import com.ibm.ega.android.communication.converter.ContainedOrganizationConverter;
import com.ibm.ega.android.communication.converter.ContainedOrganizationConverter_Factory;
import com.ibm.ega.android.communication.converter.ContainedPractitionerConverter;
import com.ibm.ega.android.communication.converter.ContainedPractitionerConverter_Factory;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter_Factory;
import com.ibm.ega.android.communication.converter.DosageConverter;
import com.ibm.ega.android.communication.converter.DosageConverter_Factory;
import com.ibm.ega.android.communication.converter.EvidenceConverter;
import com.ibm.ega.android.communication.converter.EvidenceConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.FhirResourceConverter;
import com.ibm.ega.android.communication.converter.FhirResourceConverter_Factory;
import com.ibm.ega.android.communication.converter.HumanNameConverter;
import com.ibm.ega.android.communication.converter.HumanNameConverter_Factory;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter_Factory;
import com.ibm.ega.android.communication.converter.ListItemConverter;
import com.ibm.ega.android.communication.converter.ListItemConverter_Factory;
import com.ibm.ega.android.communication.converter.MedicationStatementConverter;
import com.ibm.ega.android.communication.converter.MedicationStatementConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ObservationConverter;
import com.ibm.ega.android.communication.converter.ObservationConverter_Factory;
import com.ibm.ega.android.communication.converter.PatientConverter;
import com.ibm.ega.android.communication.converter.PatientConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter_Factory;
import com.ibm.ega.android.communication.converter.QuantityConverter;
import com.ibm.ega.android.communication.converter.QuantityConverter_Factory;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.RangePlainConverter;
import com.ibm.ega.android.communication.converter.RangePlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ReactionConverter;
import com.ibm.ega.android.communication.converter.ReactionConverter_Factory;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.RepeatConverter;
import com.ibm.ega.android.communication.converter.RepeatConverter_Factory;
import com.ibm.ega.android.communication.converter.RepeatPlainConverter;
import com.ibm.ega.android.communication.converter.RepeatPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.TimingConverter;
import com.ibm.ega.android.communication.converter.TimingConverter_Factory;
import com.ibm.ega.android.communication.converter.TimingPlainConverter;
import com.ibm.ega.android.communication.converter.TimingPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter_Factory;
import com.ibm.ega.android.communication.data.repositories.consent.ConsentNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.consent.ConsentRepository;
import com.ibm.ega.android.communication.data.repositories.consent.ConsentRepository_Factory;
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionRepository;
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionRepository_Factory;
import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentRepository;
import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentRepository_Factory;
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleRepository;
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleRepository_Factory;
import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory;
import com.ibm.ega.android.communication.encryption.EncryptionFacade;
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor;
import com.ibm.ega.android.communication.factory.MetaDTOFactory;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor;
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor;
import com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain;
import com.ibm.ega.android.communication.models.dto.ConsentDTO;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO;
import com.ibm.ega.android.communication.models.items.CodeableConcept;
import com.ibm.ega.android.communication.models.items.ErrorMessage;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.items.ToggleConfig;
import com.ibm.ega.android.communication.models.mapper.EgaConfigurationConverter;
import com.ibm.ega.android.communication.models.mapper.EgaConfigurationConverter_Factory;
import com.ibm.ega.android.communication.models.meta.CertificateService;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.communication.session.RefreshTokenUseCaseProvider;
import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.communication.session.TokenInterceptor;
import com.ibm.ega.encryption.engine.DataSignFactory;
import com.ibm.ega.encryption.engine.EncryptionKeyFactory;

import dagger.Lazy;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each instance keeps its own set of cached objects, so two components built from two Builder
 * calls share no singletons, not even the OkHttpClient or Gson.
 */
public final class DaggerCommunicationComponent implements CommunicationComponent {
  /**
   * Scoped with DoubleCheck and read by the token interceptor, the network connector, the
   * feature-toggle data source and the toggle interactor, so all of them see the same session
   * object.
   */
  private Provider<SessionInteractor> sessionInteractorProvider;

  private Provider<RefreshTokenUseCaseProvider> getRefreshTokenUseCaseProviderProvider;

  /**
   * Wraps the Configuration passed to the Builder. Every binding that needs URLs or settings reads
   * it: the HTTP client, key factory, certificate service, the four URL bindings, the maintenance
   * interactor and the local user.
   */
  private Provider<CommunicationProvider.Configuration> configurationProvider;

  /**
   * Left unscoped, so each get() asks the module for a new interceptor. In practice it is read
   * only when the scoped OkHttpClient is first built.
   */
  private Provider<TokenInterceptor> provideTokenInterceptorProvider;

  /**
   * One client per component. The network connector and the feature-toggle data source both send
   * their requests through it.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * The single Gson used for the network connector, the feature-toggle data source, both body
   * parsers and the encryption data source.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<MetaDTOFactory> provideMetaDTOFactoryProvider;

  private Provider<EncryptionFacade> provideEncryptionFacadeProvider;

  private Provider<AsymmetricKeyEncryptorFactory> provideAsymmetricKeyEncryptorFactoryProvider;

  private Provider<EncryptionKeyFactory> provideEncryptionKeyFactoryProvider;

  private Provider<DataSignFactory> provideDataSignFactoryProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  /**
   * Built by the module from the same two inputs as metaConverterProvider, but it is a separate
   * binding with its own cached instance. Only this one is returned by getMetaConverter().
   */
  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  /**
   * Separate from codeableConceptConverterProvider. This module-built instance feeds the
   * identifier and qualification-code converters and getCodeableConceptConverter(), while the
   * other one feeds most resource converters.
   */
  private Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> provideCodeableConceptConverterProvider;

  private Provider<PublicKeyEncryptor.Factory> providePublicKeyEncryptorFactoryProvider;

  private Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> provideErrorMessageConverterProvider;

  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  private Provider<PeriodPlainConverter> periodPlainConverterProvider;

  private Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  private Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  private Provider<RepeatPlainConverter> repeatPlainConverterProvider;

  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  private Provider<TimingPlainConverter> timingPlainConverterProvider;

  private Provider<ExtensionPlainConverter> extensionPlainConverterProvider;

  private Provider<QuantityPlainConverter> quantityPlainConverterProvider;

  private Provider<RangePlainConverter> rangePlainConverterProvider;

  private Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider;

  /**
   * Shared by the consent, third-party consent and encryption data sources, so all three use one
   * connector and the same HTTP client, session and error converter.
   */
  private Provider<EgaNetworkConnector> provideNetworkConnectorProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<PeriodConverter> periodConverterProvider;

  private Provider<PeriodUnitConverter> periodUnitConverterProvider;

  private Provider<RepeatConverter> repeatConverterProvider;

  private Provider<TimingConverter> timingConverterProvider;

  private Provider<ExtensionConverter> extensionConverterProvider;

  private Provider<ReactionConverter> reactionConverterProvider;

  private Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider;

  /**
   * Holds a DelegateFactory instead of a direct provider because the condition converter and the
   * FHIR resource converter depend on each other.
   */
  private Provider<ConditionConverter> conditionConverterProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

  private Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider;

  private Provider<HumanNameConverter> humanNameConverterProvider;

  private Provider<QualificationCodeConverter> qualificationCodeConverterProvider;

  private Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider;

  private Provider<ListItemConverter> listItemConverterProvider;

  private Provider<PatientConverter> patientConverterProvider;

  private Provider<QuantityConverter> quantityConverterProvider;

  private Provider<ComponentConverter> componentConverterProvider;

  private Provider<ObservationConverter> observationConverterProvider;

  private Provider<DosageConverter> dosageConverterProvider;

  private Provider<MedicationStatementConverter> medicationStatementConverterProvider;

  private Provider<FhirResourceConverter> fhirResourceConverterProvider;

  /**
   * Unscoped, so every ConditionConverter built through its factory receives a fresh
   * EvidenceConverter. Only one ConditionConverter is built, because that binding is scoped.
   */
  private Provider<EvidenceConverter> evidenceConverterProvider;

  private Provider<CertificateService> provideCertificateServiceProvider;

  private Provider<EgaConfigurationConverter> egaConfigurationConverterProvider;

  /**
   * The four String providers are told apart only by their field, not by type. Each one is built
   * by its own module method from the Configuration.
   */
  private Provider<String> provideConfigurationUrlProvider;

  private Provider<FeatureToggleNetworkDataSource> provideFeatureToggleDataSourceProvider;

  /**
   * The same cache instance goes to both the feature-toggle repository and the cache-clearable
   * delegate, so clearing through the delegate affects what the repository reads.
   */
  private Provider<Cache<? super String, ToggleConfig>> provideFeatureToggleCacheProvider;

  private Provider<CacheClearableDelegate> provideCacheClearableProvider;

  private Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private Provider<EgaFeatureToggleInteractor> provideToggleInteractorProvider;

  /**
   * Uses SingleCheck, which caches a value but does not lock. Two threads calling get() at the
   * same time may each build a parser.
   */
  private Provider<BodyParser<ConsentDTO>> provideConsentBodyParserProvider;

  private Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider;

  private Provider<ConsentConverter> provideConsentHistoryConverterProvider;

  private Provider<String> provideConsentUrlProvider;

  private Provider<ConsentNetworkDataSource> provideConsentDataSourceProvider;

  private Provider<ConsentRepository> consentRepositoryProvider;

  private Provider<EgaConsentInteractor> provideConsentInteractorProvider;

  private Provider<String> provideThirdPartyConsentUrlProvider;

  private Provider<ThirdPartyConsentNetworkDataSource> provideThirdPartyConsentDataSourceProvider;

  private Provider<ThirdPartyConsentRepository> thirdPartyConsentRepositoryProvider;

  private Provider<EgaThirdPartyConsentInteractor> provideThirdPartyConsentInteractorProvider;

  private Provider<String> provideEncryptionUrlProvider;

  private Provider<EncryptionNetworkDataSource> provideEncryptionNetworkDataSourceProvider;

  private Provider<EncryptionRepository> encryptionRepositoryProvider;

  private Provider<EgaEncryptionInteractor> provideEncryptionInteractorProvider;

  /**
   * Unscoped: each get() on this provider asks the module for a new LocalUser.
   */
  private Provider<LocalUser> provideLocalUserProvider;

  private Provider<BodyParser<ActivityDefinitionDTOPlain>> provideActivityDefinitionDTOPlainBodyParserProvider;

  /**
   * Backs getMaintenanceInteractor(); the module method takes only the Configuration.
   */
  private Provider<EgaMaintenanceInteractor> provideProvider;

  private final DaggerCommunicationComponent communicationComponent = this;

  /**
   * Private so that instances come only from Builder.build(), which checks that a Configuration
   * was set.
   */
  private DaggerCommunicationComponent(CommunicationModule.ProviderModule providerModule,
      CommunicationModule.OkHttpClientModule okHttpClientModule,
      CommunicationProvider.Configuration configuration) {
    // After this call every Provider field is non-null, and the getters depend on that.
    initialize(providerModule, okHttpClientModule, configuration);
  }

  /**
   * Each call returns a new empty Builder. Its configuration must be set before build(), or
   * build() throws.
   */
  public static CommunicationComponent.MedicationComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory keeps the Provider it is given when created. A field used
   * before it is assigned would be captured as null and fail later on get(). The one cycle is
   * handled with a DelegateFactory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(CommunicationModule.ProviderModule providerModule,
      CommunicationModule.OkHttpClientModule okHttpClientModule,
      CommunicationProvider.Configuration configuration) {
    // Session and refresh-token providers come first because the token interceptor just below
    // captures both.
    this.sessionInteractorProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideSessionInteractorFactory.create(providerModule));

    this.getRefreshTokenUseCaseProviderProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideRefreshTokenUseCaseProviderFactory.create(providerModule));

    // InstanceFactory wraps the caller's Configuration as a Provider that always returns that same
    // object; no copy is made by this wrapper.
    this.configurationProvider = InstanceFactory.create(configuration);
    // Not wrapped in DoubleCheck. The interceptor is built each time its provider is read, which
    // here happens once, inside the scoped OkHttpClient construction.
    this.provideTokenInterceptorProvider = CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory.create(okHttpClientModule, getRefreshTokenUseCaseProviderProvider, sessionInteractorProvider);

    // The HTTP client depends on the configuration and the token interceptor, so both are assigned
    // above this line.
    this.provideOkHttpClientProvider = DoubleCheck.provider(CommunicationModule_OkHttpClientModule_ProvideOkHttpClientFactory.create(okHttpClientModule, configurationProvider, provideTokenInterceptorProvider));

    this.provideGsonProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideGsonFactory.create(providerModule));

    this.provideMetaDTOFactoryProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideMetaDTOFactoryFactory.create(providerModule));

    this.provideEncryptionFacadeProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideEncryptionFacadeFactory.create(providerModule));

    this.provideAsymmetricKeyEncryptorFactoryProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideAsymmetricKeyEncryptorFactoryFactory.create(providerModule));

    // The only encryption helper that reads the Configuration; the facade, asymmetric factory and
    // data-sign factory take nothing but the module.
    this.provideEncryptionKeyFactoryProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideEncryptionKeyFactoryFactory.create(providerModule, configurationProvider));

    this.provideDataSignFactoryProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideDataSignFactoryFactory.create(providerModule));

    // Created before both meta converters, which each capture it together with the security
    // converter.
    this.contentProviderDetailsConverterProvider = DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());

    this.provideSecurityModelConverterProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideSecurityModelConverterFactory.create(providerModule));

    // Module-built meta converter. It needs the content-provider-details and security converters,
    // so those two are assigned first.
    this.provideMetaConverterProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideMetaConverterFactory.create(providerModule, contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));

    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());

    // Captures codingConverterProvider, so the codeable-concept converter from the module shares
    // the coding converter with CodeableConceptConverter below.
    this.provideCodeableConceptConverterProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideCodeableConceptConverterFactory.create(providerModule, codingConverterProvider));

    this.providePublicKeyEncryptorFactoryProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvidePublicKeyEncryptorFactoryFactory.create(providerModule));

    this.provideErrorMessageConverterProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideErrorMessageConverterFactory.create(providerModule));

    this.codingPlainConverterProvider = DoubleCheck.provider(CodingPlainConverter_Factory.create());

    this.periodPlainConverterProvider = DoubleCheck.provider(PeriodPlainConverter_Factory.create());

    this.periodUnitPlainConverterProvider = DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());

    this.dayOfWeekConverterProvider = DoubleCheck.provider(DayOfWeekConverter_Factory.create());

    // The plain converters form their own chain: period unit and day-of-week feed repeat; repeat
    // and codeable concept feed timing; coding, period and timing feed extension.
    this.repeatPlainConverterProvider = DoubleCheck.provider(RepeatPlainConverter_Factory.create(periodUnitPlainConverterProvider, dayOfWeekConverterProvider));

    this.codeableConceptPlainConverterProvider = DoubleCheck.provider(CodeableConceptPlainConverter_Factory.create(codingPlainConverterProvider));

    this.timingPlainConverterProvider = DoubleCheck.provider(TimingPlainConverter_Factory.create(repeatPlainConverterProvider, codeableConceptPlainConverterProvider));

    this.extensionPlainConverterProvider = DoubleCheck.provider(ExtensionPlainConverter_Factory.create(codingPlainConverterProvider, periodPlainConverterProvider, timingPlainConverterProvider));

    this.quantityPlainConverterProvider = DoubleCheck.provider(QuantityPlainConverter_Factory.create());

    this.rangePlainConverterProvider = DoubleCheck.provider(RangePlainConverter_Factory.create(quantityPlainConverterProvider));

    // Needs six plain converters, all assigned above; each one is cached, so the same instances
    // are shared with the other plain converters.
    this.activityDefinitionPlainConverterProvider = DoubleCheck.provider(ActivityDefinitionPlainConverter_Factory.create(extensionPlainConverterProvider, codeableConceptPlainConverterProvider, codingPlainConverterProvider, quantityPlainConverterProvider, rangePlainConverterProvider, repeatPlainConverterProvider));

    // Combines the scoped HTTP client, session, Gson and error-message converter. It is built on
    // first use, which can come from any of the three data sources or from getNetworkConnector().
    this.provideNetworkConnectorProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideNetworkConnectorFactory.create(providerModule, provideOkHttpClientProvider, sessionInteractorProvider, provideGsonProvider, provideErrorMessageConverterProvider));

    // Class-based meta converter with the same inputs as the module-built one above. It is a
    // second cached object, used only by the condition converter.
    this.metaConverterProvider = DoubleCheck.provider(MetaConverter_Factory.create(contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));

    // The codeable-concept converter used by most resource converters below (timing, reaction,
    // allergy, organization, list item, component, observation, medication, condition).
    this.codeableConceptConverterProvider = DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));

    this.conditionVerificationStatusConverterProvider = DoubleCheck.provider(ConditionVerificationStatusConverter_Factory.create());

    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());

    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());

    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());

    // Gets both the plain and the non-plain period-unit converters, so the plain instance made
    // above is reused here instead of being created again.
    this.repeatConverterProvider = DoubleCheck.provider(RepeatConverter_Factory.create(dayOfWeekConverterProvider, periodUnitConverterProvider, periodUnitPlainConverterProvider));

    this.timingConverterProvider = DoubleCheck.provider(TimingConverter_Factory.create(codeableConceptConverterProvider, repeatConverterProvider));

    this.extensionConverterProvider = DoubleCheck.provider(ExtensionConverter_Factory.create(codingConverterProvider, periodConverterProvider, referenceConverterProvider, timingConverterProvider));

    this.reactionConverterProvider = DoubleCheck.provider(ReactionConverter_Factory.create(codeableConceptConverterProvider));

    this.allergyIntoleranceConverterProvider = DoubleCheck.provider(AllergyIntoleranceConverter_Factory.create(codeableConceptConverterProvider, referenceConverterProvider, extensionConverterProvider, reactionConverterProvider));

    // Placeholder for the condition converter. The FHIR resource converter below must capture a
    // provider for it before the real ConditionConverter factory can exist, since that factory in
    // turn needs the FHIR resource converter. Calling get() on this placeholder before setDelegate
    // fails.
    this.conditionConverterProvider = new DelegateFactory<>();
    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());

    this.contactPointConverterProvider = DoubleCheck.provider(ContactPointConverter_Factory.create());

    this.identifierConverterProvider = DoubleCheck.provider(IdentifierConverter_Factory.create(provideCodeableConceptConverterProvider));

    this.containedOrganizationConverterProvider = DoubleCheck.provider(ContainedOrganizationConverter_Factory.create(codeableConceptConverterProvider, addressConverterProvider, contactPointConverterProvider, identifierConverterProvider));

    this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());

    this.qualificationCodeConverterProvider = DoubleCheck.provider(QualificationCodeConverter_Factory.create(provideCodeableConceptConverterProvider));

    this.containedPractitionerConverterProvider = DoubleCheck.provider(ContainedPractitionerConverter_Factory.create(addressConverterProvider, contactPointConverterProvider, identifierConverterProvider, humanNameConverterProvider, qualificationCodeConverterProvider));

    this.listItemConverterProvider = DoubleCheck.provider(ListItemConverter_Factory.create(codeableConceptConverterProvider, extensionConverterProvider, referenceConverterProvider));

    this.patientConverterProvider = DoubleCheck.provider(PatientConverter_Factory.create(humanNameConverterProvider, identifierConverterProvider, extensionConverterProvider));

    this.quantityConverterProvider = DoubleCheck.provider(QuantityConverter_Factory.create());

    this.componentConverterProvider = DoubleCheck.provider(ComponentConverter_Factory.create(codeableConceptConverterProvider));

    this.observationConverterProvider = DoubleCheck.provider(ObservationConverter_Factory.create(codeableConceptConverterProvider, quantityConverterProvider, referenceConverterProvider, componentConverterProvider, extensionConverterProvider));

    this.dosageConverterProvider = DoubleCheck.provider(DosageConverter_Factory.create(quantityConverterProvider, timingConverterProvider));

    this.medicationStatementConverterProvider = DoubleCheck.provider(MedicationStatementConverter_Factory.create(codeableConceptConverterProvider, dosageConverterProvider, extensionConverterProvider, patientConverterProvider, periodConverterProvider, referenceConverterProvider));

    // Captures the still-empty condition placeholder along with seven other converters. This is
    // safe only because nothing calls get() during initialize and the delegate is set a few lines
    // below.
    this.fhirResourceConverterProvider = DoubleCheck.provider(FhirResourceConverter_Factory.create(allergyIntoleranceConverterProvider, conditionConverterProvider, containedOrganizationConverterProvider, containedPractitionerConverterProvider, listItemConverterProvider, patientConverterProvider, observationConverterProvider, medicationStatementConverterProvider));

    // Intentionally left without DoubleCheck, so each read builds a new EvidenceConverter around
    // the shared reference converter.
    this.evidenceConverterProvider = EvidenceConverter_Factory.create(referenceConverterProvider);

    // Closes the cycle. From here on the placeholder forwards to a scoped ConditionConverter that
    // holds the FHIR resource converter, which in turn holds the placeholder. A second setDelegate
    // on the same DelegateFactory is rejected by Dagger.
    DelegateFactory.setDelegate(conditionConverterProvider, DoubleCheck.provider(ConditionConverter_Factory.create(metaConverterProvider, codeableConceptConverterProvider, conditionVerificationStatusConverterProvider, referenceConverterProvider, fhirResourceConverterProvider, periodConverterProvider, extensionConverterProvider, evidenceConverterProvider)));

    this.provideCertificateServiceProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideCertificateServiceFactory.create(providerModule, configurationProvider));

    this.egaConfigurationConverterProvider = DoubleCheck.provider(EgaConfigurationConverter_Factory.create());

    this.provideConfigurationUrlProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideConfigurationUrlFactory.create(providerModule, configurationProvider));

    // The feature-toggle data source reads the session, HTTP client, Gson, error converter,
    // configuration converter and configuration URL directly, not through the network connector.
    this.provideFeatureToggleDataSourceProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideFeatureToggleDataSourceFactory.create(providerModule, sessionInteractorProvider, provideOkHttpClientProvider, provideGsonProvider, provideErrorMessageConverterProvider, egaConfigurationConverterProvider, provideConfigurationUrlProvider));

    this.provideFeatureToggleCacheProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideFeatureToggleCacheFactory.create(providerModule));

    // Wraps the scoped toggle cache, so this delegate and the repository below hold the same
    // cache.
    this.provideCacheClearableProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideCacheClearableFactory.create(providerModule, provideFeatureToggleCacheProvider));

    // Repository wiring: the data source fetches, the cache stores ToggleConfig values, and the
    // delegate clears that same cache.
    this.featureToggleRepositoryProvider = DoubleCheck.provider(FeatureToggleRepository_Factory.create(provideFeatureToggleDataSourceProvider, provideFeatureToggleCacheProvider, provideCacheClearableProvider));

    this.provideToggleInteractorProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideToggleInteractorFactory.create(providerModule, featureToggleRepositoryProvider, sessionInteractorProvider));

    // SingleCheck caches the parser but without locking, unlike the DoubleCheck bindings around
    // it.
    this.provideConsentBodyParserProvider = SingleCheck.provider(CommunicationModule_ProviderModule_ProvideConsentBodyParserFactory.create(providerModule, provideGsonProvider));

    this.consentLogEntryConverterProvider = DoubleCheck.provider(ConsentLogEntryConverter_Factory.create());

    this.provideConsentHistoryConverterProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideConsentHistoryConverterFactory.create(providerModule, consentLogEntryConverterProvider, codeableConceptPlainConverterProvider));

    this.provideConsentUrlProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideConsentUrlFactory.create(providerModule, configurationProvider));

    // Consent path: network connector, body parser, converter and URL come together in one data
    // source. Repository and interactor each wrap the one before, so a consent call goes
    // interactor, repository, data source, connector.
    this.provideConsentDataSourceProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideConsentDataSourceFactory.create(providerModule, provideNetworkConnectorProvider, provideConsentBodyParserProvider, provideConsentHistoryConverterProvider, provideConsentUrlProvider));

    this.consentRepositoryProvider = DoubleCheck.provider(ConsentRepository_Factory.create(provideConsentDataSourceProvider));

    this.provideConsentInteractorProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideConsentInteractorFactory.create(providerModule, consentRepositoryProvider));

    this.provideThirdPartyConsentUrlProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideThirdPartyConsentUrlFactory.create(providerModule, configurationProvider));

    // Third-party consent uses the shared network connector but no body parser or converter
    // binding, unlike the consent data source.
    this.provideThirdPartyConsentDataSourceProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideThirdPartyConsentDataSourceFactory.create(providerModule, provideNetworkConnectorProvider, provideThirdPartyConsentUrlProvider));

    this.thirdPartyConsentRepositoryProvider = DoubleCheck.provider(ThirdPartyConsentRepository_Factory.create(provideThirdPartyConsentDataSourceProvider));

    this.provideThirdPartyConsentInteractorProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideThirdPartyConsentInteractorFactory.create(providerModule, thirdPartyConsentRepositoryProvider));

    this.provideEncryptionUrlProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideEncryptionUrlFactory.create(providerModule, configurationProvider));

    // The encryption data source uses the shared connector and Gson plus its own URL from the
    // Configuration.
    this.provideEncryptionNetworkDataSourceProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideEncryptionNetworkDataSourceFactory.create(providerModule, provideNetworkConnectorProvider, provideGsonProvider, provideEncryptionUrlProvider));

    this.encryptionRepositoryProvider = DoubleCheck.provider(EncryptionRepository_Factory.create(provideEncryptionNetworkDataSourceProvider));

    // The interactor gets both the remote repository and the scoped EncryptionFacade, the same
    // facade returned by getEncryptionFacade().
    this.provideEncryptionInteractorProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideEncryptionInteractorFactory.create(providerModule, encryptionRepositoryProvider, provideEncryptionFacadeProvider));

    // Second SingleCheck parser, built over the shared Gson like the consent parser.
    this.provideActivityDefinitionDTOPlainBodyParserProvider = SingleCheck.provider(CommunicationModule_ProviderModule_ProvideActivityDefinitionDTOPlainBodyParserFactory.create(providerModule, provideGsonProvider));

    // Scoped maintenance interactor built from the Configuration alone.
    this.provideProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideFactory.create(providerModule, configurationProvider));

    // Assigned last with nothing depending on it. It stays unscoped, so each get() builds a new
    // LocalUser from the Configuration.
    this.provideLocalUserProvider = CommunicationModule_ProviderModule_ProvideLocalUserFactory.create(providerModule, configurationProvider);
  }

  /**
   * DoubleCheck.lazy returns a DoubleCheck provider as it is, because DoubleCheck already
   * implements Lazy, so this handle and every later one share one cached object. For a provider
   * that is not Lazy it wraps a new DoubleCheck per call, caching only within that handle.
   */
  @Override
  public Lazy<RefreshTokenUseCaseProvider> getRefreshTokenUseCaseProvider() {
    return DoubleCheck.lazy(getRefreshTokenUseCaseProviderProvider);
  }

  @Override
  public Lazy<SessionInteractor> getSessionInteractor() {
    return DoubleCheck.lazy(sessionInteractorProvider);
  }

  @Override
  public Lazy<Gson> getDefaultGson() {
    return DoubleCheck.lazy(provideGsonProvider);
  }

  @Override
  public Lazy<MetaDTOFactory> getMetaDTOFactory() {
    return DoubleCheck.lazy(provideMetaDTOFactoryProvider);
  }

  @Override
  public Lazy<EncryptionFacade> getEncryptionFacade() {
    return DoubleCheck.lazy(provideEncryptionFacadeProvider);
  }

  @Override
  public Lazy<AsymmetricKeyEncryptorFactory> getAsymmetricKeyEncryptorFactory() {
    return DoubleCheck.lazy(provideAsymmetricKeyEncryptorFactoryProvider);
  }

  @Override
  public Lazy<EncryptionKeyFactory> getEncryptionKeyFactory() {
    return DoubleCheck.lazy(provideEncryptionKeyFactoryProvider);
  }

  @Override
  public Lazy<DataSignFactory> getDataSignFactory() {
    return DoubleCheck.lazy(provideDataSignFactoryProvider);
  }

  @Override
  public Lazy<ModelConverter<SecurityDTO, SymmetricKey>> getSecurityModelConverter() {
    return DoubleCheck.lazy(provideSecurityModelConverterProvider);
  }

  @Override
  public Lazy<ModelConverter<MetaDTO, Meta>> getMetaConverter() {
    return DoubleCheck.lazy(provideMetaConverterProvider);
  }

  @Override
  public Lazy<ModelConverter<CodeableConceptDTO, CodeableConcept>> getCodeableConceptConverter() {
    return DoubleCheck.lazy(provideCodeableConceptConverterProvider);
  }

  @Override
  public Lazy<PublicKeyEncryptor.Factory> getPublicKeyEncryptorFactory() {
    return DoubleCheck.lazy(providePublicKeyEncryptorFactoryProvider);
  }

  @Override
  public Lazy<ModelConverter<ErrorMessageDTO, ErrorMessage>> getErrorMessageConverter() {
    return DoubleCheck.lazy(provideErrorMessageConverterProvider);
  }

  @Override
  public Lazy<ActivityDefinitionPlainConverter> getActivityDefinitionPlainConverter() {
    return DoubleCheck.lazy(activityDefinitionPlainConverterProvider);
  }

  /**
   * Calling this twice and get() on both handles yields the same client. Both handles are the same
   * scoped DoubleCheck, so construction happens once per component.
   */
  @Override
  public Lazy<OkHttpClient> getOkHttpClient() {
    return DoubleCheck.lazy(provideOkHttpClientProvider);
  }

  @Override
  public Lazy<EgaNetworkConnector> getNetworkConnector() {
    return DoubleCheck.lazy(provideNetworkConnectorProvider);
  }

  /**
   * Goes through the DelegateFactory. get() on the handle reaches the scoped ConditionConverter
   * set in initialize, the same instance that the FHIR resource converter holds.
   */
  @Override
  public Lazy<ConditionConverter> getConditionConverter() {
    return DoubleCheck.lazy(conditionConverterProvider);
  }

  @Override
  public Lazy<CertificateService> getCertificateService() {
    return DoubleCheck.lazy(provideCertificateServiceProvider);
  }

  @Override
  public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
    return DoubleCheck.lazy(provideToggleInteractorProvider);
  }

  /**
   * The SingleCheck provider is not a Lazy, so each call wraps it in a new DoubleCheck. Those
   * handles still read the same SingleCheck cache, which builds at most once unless two threads
   * race on the first get().
   */
  @Override
  public Lazy<BodyParser<ConsentDTO>> getConsentBodyParser() {
    return DoubleCheck.lazy(provideConsentBodyParserProvider);
  }

  @Override
  public Lazy<EgaConsentInteractor> getConsentInteractor() {
    return DoubleCheck.lazy(provideConsentInteractorProvider);
  }

  @Override
  public Lazy<EgaThirdPartyConsentInteractor> getThirdPartyConsentInteractor() {
    return DoubleCheck.lazy(provideThirdPartyConsentInteractorProvider);
  }

  @Override
  public Lazy<EgaEncryptionInteractor> getEncryptionInteractor() {
    return DoubleCheck.lazy(provideEncryptionInteractorProvider);
  }

  /**
   * Example: two calls give two separate Lazy wrappers over the unscoped provider. get() on each
   * then builds its own LocalUser, two objects in all, while repeated get() on one handle returns
   * its first object.
   */
  @Override
  public Lazy<LocalUser> getLocalUser() {
    return DoubleCheck.lazy(provideLocalUserProvider);
  }

  @Override
  public Lazy<BodyParser<ActivityDefinitionDTOPlain>> getActivityDefinitionDTOPlainBodyParser() {
    return DoubleCheck.lazy(provideActivityDefinitionDTOPlainBodyParserProvider);
  }

  /**
   * Returns the Lazy over provideProvider, the binding built from the Configuration in initialize.
   */
  @Override
  public Lazy<EgaMaintenanceInteractor> getMaintenanceInteractor() {
    return DoubleCheck.lazy(provideProvider);
  }

  /**
   * Holds only the Configuration; both modules have no arguments and are created inside build().
   */
  private static final class Builder implements CommunicationComponent.MedicationComponentBuilder {
    private CommunicationProvider.Configuration configuration;

    private Builder() {
    }

    @Override
    public CommunicationComponent build() {
      // Throws if configuration(...) was never called, before any module or component is created.
      Preconditions.checkBuilderRequirement(configuration, CommunicationProvider.Configuration.class);
      // Each build() makes fresh modules and a new component, so repeated builds do not share
      // cached objects.
      return new DaggerCommunicationComponent(new CommunicationModule.ProviderModule(),
          new CommunicationModule.OkHttpClientModule(), configuration);
    }

    @Override
    public Builder configuration(CommunicationProvider.Configuration configuration) {
      // A null argument is rejected here at once, not later in build().
      this.configuration = Preconditions.checkNotNull(configuration);
      // Returns the same Builder so calls can be chained, for example
      // builder().configuration(c).build().
      return this;
    }
  }
}

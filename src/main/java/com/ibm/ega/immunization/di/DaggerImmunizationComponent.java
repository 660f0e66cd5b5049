/*
 * Builds the immunization feature's object graph from a single required configuration.
 * ComponentBuilder collects that configuration, and the private constructor turns it plus a fresh
 * module into a chain of Provider fields. The accessor methods hand out Lazy handles to the
 * top-level interactors and use cases. Data flows from the configuration into the communication
 * provider and the immunization URL, then into the network data sources; these join
 * module-supplied caches in repositories, which back interactors, which back use cases. All but
 * three providers are wrapped in DoubleCheck, so each of those objects is built at most once per
 * component, on first demand, and shared by every dependent.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Listable;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.converter.ConsentConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter_Factory;
import com.ibm.ega.android.communication.converter.ContactPointConverter;
import com.ibm.ega.android.communication.converter.ContactPointConverter_Factory;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.HumanNameConverter;
import com.ibm.ega.android.communication.converter.HumanNameConverter_Factory;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter_Factory;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter_Factory;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.RangePlainConverter;
import com.ibm.ega.android.communication.converter.RangePlainConverter_Factory;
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
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;
import com.ibm.ega.android.communication.models.items.ErrorMessage;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor;
import com.ibm.ega.immunization.EgaImmunizationInteractor;
import com.ibm.ega.immunization.ImmunizationProvider;
import com.ibm.ega.immunization.converter.ImmunizationConverter;
import com.ibm.ega.immunization.converter.ImmunizationConverter_Factory;
import com.ibm.ega.immunization.converter.ImmunizationStatusRequestConverter;
import com.ibm.ega.immunization.converter.ImmunizationStatusRequestConverter_Factory;
import com.ibm.ega.immunization.converter.ImmunizationStatusResponseConverter;
import com.ibm.ega.immunization.converter.VaccinationAdministrationConverter;
import com.ibm.ega.immunization.converter.VaccinationAdministrationConverter_Factory;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupCodeDataSourceTransformer;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupCodeDataSourceTransformer_Factory;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupNetworkDataSource;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupRepository;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupRepository_Factory;
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationNetworkDataSource;
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationRepository;
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationRepository_Factory;
import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeNetworkDataSource;
import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeRepository;
import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeRepository_Factory;
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeNetworkDataSource;
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeRepository;
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeRepository_Factory;
import com.ibm.ega.immunization.interactor.ActivityDefinitionInteractor;
import com.ibm.ega.immunization.interactor.ActivityDefinitionInteractor_Factory;
import com.ibm.ega.immunization.interactor.ImmunizationConsentInteractor;
import com.ibm.ega.immunization.interactor.ImmunizationConsentInteractor_Factory;
import com.ibm.ega.immunization.interactor.ImmunizationGroupInteractor;
import com.ibm.ega.immunization.interactor.ImmunizationGroupInteractor_Factory;
import com.ibm.ega.immunization.interactor.ImmunizationInteractor;
import com.ibm.ega.immunization.interactor.ImmunizationInteractor_Factory;
import com.ibm.ega.immunization.interactor.ReasonCodeInteractor;
import com.ibm.ega.immunization.interactor.ReasonCodeInteractor_Factory;
import com.ibm.ega.immunization.interactor.VaccineCodeInteractor;
import com.ibm.ega.immunization.interactor.VaccineCodeInteractor_Factory;
import com.ibm.ega.immunization.models.groupcode.ImmunizationGroupConverter;
import com.ibm.ega.immunization.models.groupcode.ImmunizationGroupConverter_Factory;
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup;
import com.ibm.ega.immunization.models.immunization.Immunization;
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain;
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain;
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupDetailUseCase;
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase;
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase;
import com.ibm.ega.immunization.usecase.ImmunizationGroupDetailUseCase;
import com.ibm.ega.immunization.usecase.ImmunizationGroupDetailUseCase_Factory;
import com.ibm.ega.immunization.usecase.ImmunizationGroupUseCase;
import com.ibm.ega.immunization.usecase.ImmunizationGroupUseCase_Factory;
import com.ibm.ega.immunization.usecase.ImmunizationStatusGroupUseCase;
import com.ibm.ega.immunization.usecase.ImmunizationStatusGroupUseCase_Factory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one Provider field per dependency of the graph. Instances come only from
 * ComponentBuilder.build because the constructor is private. Each instance owns its own scoped
 * objects, so two built components share no caches, repositories or interactors.
 */
public final class DaggerImmunizationComponent implements ImmunizationComponent {
  /**
   * Reason code cache supplied by the module. It is scoped, so the reason code repository is
   * always paired with this one cache object for the component's lifetime.
   */
  private Provider<Cache<? super String, ReasonCodePlain>> reasonCodeCacheProvider;
  
  /**
   * Wraps the builder's configuration as a constant provider. It is the graph's only outside
   * input, and the module factories read it for the communication provider and the immunization
   * URL.
   */
  private Provider<ImmunizationProvider.Configuration> configurationProvider;
  
  /**
   * One communication provider per component. It is shared by every module-built network source
   * and by the module's error message, meta and security converters.
   */
  private Provider<CommunicationProvider> communicationProviderProvider;
  
  /**
   * URL string derived once from the configuration. The same instance is passed to the reason
   * code, vaccine code, group, immunization and activity definition network sources.
   */
  private Provider<String> immunizationUrlProvider;
  
  private Provider<ReasonCodeNetworkDataSource> reasonCodeNetworkDataSourceProvider;
  
  private Provider<ReasonCodeRepository> reasonCodeRepositoryProvider;
  
  private Provider<ReasonCodeInteractor> reasonCodeInteractorProvider;
  
  private Provider<Cache<? super String, VaccineCodePlain>> vaccineCacheProvider;
  
  private Provider<VaccineCodeNetworkDataSource> vaccineCodeNetworkDataSourceProvider;
  
  private Provider<VaccineCodeRepository> vaccineCodeRepositoryProvider;
  
  private Provider<VaccineCodeInteractor> vaccineCodeInteractorProvider;
  
  private Provider<Cache<? super String, ImmunizationGroup>> immunizationGroupCacheProvider;
  
  private Provider<CodingPlainConverter> codingPlainConverterProvider;
  
  /**
   * Single shared instance that feeds the group converter, vaccination administration converter,
   * status response converter, consent converter, timing plain converter and activity definition
   * plain converter.
   */
  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;
  
  private Provider<ImmunizationGroupConverter> immunizationGroupConverterProvider;
  
  private Provider<ImmunizationGroupCodeDataSourceTransformer> immunizationGroupCodeDataSourceTransformerProvider;
  
  /**
   * Built by the module from the communication provider. In this graph it is passed only to the
   * immunization group network source.
   */
  private Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider;
  
  private Provider<ImmunizationGroupNetworkDataSource> immunizationGroupNetworkDataSourceProvider;
  
  private Provider<ImmunizationGroupRepository> immunizationGroupRepositoryProvider;
  
  private Provider<ImmunizationGroupInteractor> immunizationGroupInteractorProvider;
  
  private Provider<CodingConverter> codingConverterProvider;
  
  /**
   * Shared by the identifier, qualification code, timing and immunization converters. It is
   * distinct from the plain codeable concept converter above.
   */
  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;
  
  private Provider<AddressConverter> addressConverterProvider;
  
  private Provider<ContactPointConverter> contactPointConverterProvider;
  
  private Provider<HumanNameConverter> humanNameConverterProvider;
  
  private Provider<IdentifierConverter> identifierConverterProvider;
  
  private Provider<ModelConverter<MetaDTO, Meta>> metaModelConverterProvider;
  
  private Provider<QualificationCodeConverter> qualificationCodeConverterProvider;
  
  private Provider<PeriodConverter> periodConverterProvider;
  
  private Provider<ReferenceConverter> referenceConverterProvider;
  
  /**
   * Shared by both RepeatConverter and RepeatPlainConverter, so the two repeat converters use one
   * day-of-week converter.
   */
  private Provider<DayOfWeekConverter> dayOfWeekConverterProvider;
  
  private Provider<PeriodUnitConverter> periodUnitConverterProvider;
  
  /**
   * Also passed to both repeat converters. The non-plain RepeatConverter receives both the plain
   * and the non-plain period unit converter.
   */
  private Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;
  
  private Provider<RepeatConverter> repeatConverterProvider;
  
  private Provider<TimingConverter> timingConverterProvider;
  
  private Provider<ExtensionConverter> extensionConverterProvider;
  
  private Provider<PractitionerConverter> practitionerConverterProvider;
  
  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;
  
  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider;
  
  private Provider<MetaConverter> metaConverterProvider;
  
  private Provider<ImmunizationConverter> immunizationConverterProvider;
  
  private Provider<VaccinationAdministrationConverter> vaccinationAdministrationConverterProvider;
  
  private Provider<ImmunizationStatusRequestConverter> immunizationStatusRequestConverterProvider;
  
  private Provider<ImmunizationStatusResponseConverter> immunizationStatusResponseConverterProvider;
  
  private Provider<ImmunizationNetworkDataSource> immunizationNetworkDataSourceProvider;
  
  private Provider<Cache<? super String, Immunization>> immunizationCacheProvider;
  
  private Provider<ImmunizationRepository> immunizationRepositoryProvider;
  
  private Provider<ImmunizationInteractor> immunizationInteractorProvider;
  
  private Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider;
  
  /**
   * Not wrapped in DoubleCheck, so every get on it constructs a new ConsentConverter. It is handed
   * only to the scoped activity definition network source factory.
   */
  private Provider<ConsentConverter> consentConverterProvider;
  
  private Provider<PeriodPlainConverter> periodPlainConverterProvider;
  
  private Provider<RepeatPlainConverter> repeatPlainConverterProvider;
  
  private Provider<TimingPlainConverter> timingPlainConverterProvider;
  
  private Provider<ExtensionPlainConverter> extensionPlainConverterProvider;
  
  private Provider<QuantityPlainConverter> quantityPlainConverterProvider;
  
  private Provider<RangePlainConverter> rangePlainConverterProvider;
  
  private Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider;
  
  private Provider<ActivityDefinitionNetworkDataSource> activityDefinitionNetworkDataSourceProvider;
  
  /**
   * One map from filter to cache per component, handed to the activity definition repository.
   * Because that repository is scoped, the ActivityDefinitionInteractor and the
   * ImmunizationConsentInteractor both reach this same map through it.
   */
  private Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> activityDefinitionFilterCachesProvider;
  
  private Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider;
  
  /**
   * Not wrapped in DoubleCheck, so each get yields a fresh ActivityDefinitionInteractor. As a
   * result the group use case, the detail use case and every handle from
   * getActivityDefinitionInteractor hold separate interactors over the one shared repository.
   */
  private Provider<ActivityDefinitionInteractor> activityDefinitionInteractorProvider;
  
  private Provider<ImmunizationGroupUseCase> immunizationGroupUseCaseProvider;
  
  private Provider<ImmunizationGroupDetailUseCase> immunizationGroupDetailUseCaseProvider;
  
  private Provider<ImmunizationConsentInteractor> immunizationConsentInteractorProvider;
  
  /**
   * Not wrapped in DoubleCheck, so each get builds a new status group use case. Every one of them
   * receives the same scoped immunization interactor and group use case.
   */
  private Provider<ImmunizationStatusGroupUseCase> immunizationStatusGroupUseCaseProvider;
  
  private final DaggerImmunizationComponent self = this;
  
  /**
   * Assigns every provider field in dependency order but constructs no domain object. Each factory
   * captures the Provider fields it needs as they stand at that moment, so a dependency must be
   * assigned on an earlier line. Moving a line above its dependency would hand null into the
   * factory and fail on the first get. DoubleCheck.provider makes the first get create and store
   * the instance, and later gets return that stored instance.
   */
  private void initialize(ImmunizationModule.ProviderModule providerModuleParam, ImmunizationProvider.Configuration configurationParam) {
    // The one module object created in build is passed to every module factory below, so all
    // module-level provide methods run on that same instance.
    this.reasonCodeCacheProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideReasonCodeCacheFactory.create(providerModuleParam));
    // InstanceFactory returns the same configuration object on every get. It needs no DoubleCheck
    // because nothing is created.
    this.configurationProvider = InstanceFactory.create(configurationParam);
    // Example: the first get on any network source below reaches this provider, whose factory
    // reads configurationProvider. The resulting communication provider is stored, and every later
    // source receives that same object.
    this
      .communicationProviderProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideCommunicationProviderFactory.create(providerModuleParam, this.configurationProvider));
    this
      .immunizationUrlProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideImmunizationUrlFactory.create(providerModuleParam, this.configurationProvider));
    this
      
      .reasonCodeNetworkDataSourceProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideReasonCodeNetworkSourceFactory.create(providerModuleParam, this.communicationProviderProvider, this.immunizationUrlProvider));
    // Arguments follow ReasonCodeRepository_Factory's order, cache first and network source
    // second. The vaccine code and group repositories use the same order, while the immunization
    // repository further down takes the network source first.
    this.reasonCodeRepositoryProvider = DoubleCheck.provider(ReasonCodeRepository_Factory.create(this.reasonCodeCacheProvider, this.reasonCodeNetworkDataSourceProvider));
    this.reasonCodeInteractorProvider = DoubleCheck.provider(ReasonCodeInteractor_Factory.create(this.reasonCodeRepositoryProvider));
    // Vaccine code wiring mirrors the reason code chain: module cache, a module network source
    // over the shared communication provider and URL, then repository, then interactor.
    this.vaccineCacheProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideVaccineCacheFactory.create(providerModuleParam));
    this
      
      .vaccineCodeNetworkDataSourceProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideVaccineCodeNetworkSourceFactory.create(providerModuleParam, this.communicationProviderProvider, this.immunizationUrlProvider));
    this.vaccineCodeRepositoryProvider = DoubleCheck.provider(VaccineCodeRepository_Factory.create(this.vaccineCacheProvider, this.vaccineCodeNetworkDataSourceProvider));
    this.vaccineCodeInteractorProvider = DoubleCheck.provider(VaccineCodeInteractor_Factory.create(this.vaccineCodeRepositoryProvider));
    // Group cache comes from the module like the other caches. Its repository is created only
    // after the converter and transformer chain it depends on.
    this.immunizationGroupCacheProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideImmunizationGroupCacheFactory.create(providerModuleParam));
    // CodingPlainConverter has no dependencies and starts the plain converter chain. It feeds
    // CodeableConceptPlainConverter, which in turn feeds the group converter and several later
    // converters.
    this.codingPlainConverterProvider = DoubleCheck.provider(CodingPlainConverter_Factory.create());
    this.codeableConceptPlainConverterProvider = DoubleCheck.provider(CodeableConceptPlainConverter_Factory.create(this.codingPlainConverterProvider));
    // The raw Provider cast drops the generic argument so the field fits the factory's declared
    // parameter type. The compiler no longer checks this, so the supplied object must still be
    // usable as what the converter expects when it is retrieved.
    this.immunizationGroupConverterProvider = DoubleCheck.provider(ImmunizationGroupConverter_Factory.create((Provider) this.codeableConceptPlainConverterProvider));
    // The transformer wraps the group converter and is handed only to the group network source.
    this
      
      .immunizationGroupCodeDataSourceTransformerProvider = DoubleCheck.provider(ImmunizationGroupCodeDataSourceTransformer_Factory.create(this.immunizationGroupConverterProvider));
    // This is the error message converter's only assignment; it reuses the shared communication
    // provider.
    this
      
      .errorMessageConverterProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideEgaErrorMessageConverterFactory.create(providerModuleParam, this.communicationProviderProvider));
    // Takes five providers, more than the reason code and vaccine code sources. Besides the
    // communication provider and URL, it receives the group code transformer and the error message
    // converter, which those two sources do not get.
    this
      
      .immunizationGroupNetworkDataSourceProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideImmunizationGroupNetworkSourceFactory.create(providerModuleParam, this.communicationProviderProvider, this.immunizationUrlProvider, this.immunizationGroupCodeDataSourceTransformerProvider, this.errorMessageConverterProvider));
    // With cache and network source both scoped, this repository always pairs the single group
    // cache with the single group network source.
    this.immunizationGroupRepositoryProvider = DoubleCheck.provider(ImmunizationGroupRepository_Factory.create(this.immunizationGroupCacheProvider, this.immunizationGroupNetworkDataSourceProvider));
    this.immunizationGroupInteractorProvider = DoubleCheck.provider(ImmunizationGroupInteractor_Factory.create(this.immunizationGroupRepositoryProvider));
    // Starts the second converter family. CodingConverter and CodingPlainConverter are separate
    // singletons, so the immunization converter chain and the plain chain never share a coding
    // converter instance.
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    this.codeableConceptConverterProvider = DoubleCheck.provider(CodeableConceptConverter_Factory.create(this.codingConverterProvider));
    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());
    this.contactPointConverterProvider = DoubleCheck.provider(ContactPointConverter_Factory.create());
    this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());
    // Identifier and qualification code converters both take the shared codeable concept converter
    // through a raw cast, for the same typing reason as the group converter.
    this.identifierConverterProvider = DoubleCheck.provider(IdentifierConverter_Factory.create((Provider) this.codeableConceptConverterProvider));
    // Meta model converter is obtained from the module using the communication provider, so the
    // practitioner converter depends indirectly on the configuration.
    this.metaModelConverterProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideMetaConverterFactory.create(providerModuleParam, this.communicationProviderProvider));
    this.qualificationCodeConverterProvider = DoubleCheck.provider(QualificationCodeConverter_Factory.create((Provider) this.codeableConceptConverterProvider));
    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());
    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.dayOfWeekConverterProvider = DoubleCheck.provider(DayOfWeekConverter_Factory.create());
    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());
    this.periodUnitPlainConverterProvider = DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());
    // The repeat converter mixes both families: it uses the non-plain day-of-week and period unit
    // converters together with the plain period unit converter.
    this.repeatConverterProvider = DoubleCheck.provider(RepeatConverter_Factory.create(this.dayOfWeekConverterProvider, this.periodUnitConverterProvider, this.periodUnitPlainConverterProvider));
    this.timingConverterProvider = DoubleCheck.provider(TimingConverter_Factory.create(this.codeableConceptConverterProvider, this.repeatConverterProvider));
    // The extension converter depends on coding, period, reference and timing. A first get here
    // therefore also builds the timing, repeat, day-of-week and period unit converters, unless
    // they already exist.
    this
      .extensionConverterProvider = DoubleCheck.provider(ExtensionConverter_Factory.create(this.codingConverterProvider, this.periodConverterProvider, this.referenceConverterProvider, this.timingConverterProvider));
    // The practitioner converter has seven dependencies. Its first get forces address, contact
    // point, human name, identifier, meta model, qualification code and extension converters into
    // existence, along with their own chains, and reuses any that already exist.
    this
      .practitionerConverterProvider = DoubleCheck.provider(PractitionerConverter_Factory.create(this.addressConverterProvider, this.contactPointConverterProvider, this.humanNameConverterProvider, this.identifierConverterProvider, this.metaModelConverterProvider, this.qualificationCodeConverterProvider, this.extensionConverterProvider));
    this.contentProviderDetailsConverterProvider = DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    // Security model converter also comes from the module and the communication provider. Its only
    // consumer here is MetaConverter.
    this
      
      .securityModelConverterProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideSecurityModelConverterFactory.create(providerModuleParam, this.communicationProviderProvider));
    this.metaConverterProvider = DoubleCheck.provider(MetaConverter_Factory.create(this.contentProviderDetailsConverterProvider, this.securityModelConverterProvider));
    // ImmunizationConverter reuses the same reference converter instance as ExtensionConverter. It
    // also uses the MetaConverter just built, which is separate from the module's meta model
    // converter used by the practitioner converter.
    this
      .immunizationConverterProvider = DoubleCheck.provider(ImmunizationConverter_Factory.create(this.codeableConceptConverterProvider, this.practitionerConverterProvider, this.referenceConverterProvider, this.metaConverterProvider));
    // The status request path uses the plain codeable concept converter, unlike the immunization
    // converter, which uses the non-plain one.
    this.vaccinationAdministrationConverterProvider = DoubleCheck.provider(VaccinationAdministrationConverter_Factory.create(this.codeableConceptPlainConverterProvider));
    this.immunizationStatusRequestConverterProvider = DoubleCheck.provider(ImmunizationStatusRequestConverter_Factory.create(this.vaccinationAdministrationConverterProvider));
    // The status response converter is supplied by the module rather than its own class factory,
    // again over the plain codeable concept converter.
    this.immunizationStatusResponseConverterProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideImmunizationStatusResponseConverterFactory.create(providerModuleParam, this.codeableConceptPlainConverterProvider));
    // Takes six providers: communication provider, immunization converter, URL, and both status
    // converters. The argument order here puts the converter before the URL, unlike the code
    // lookup sources.
    this
      
      .immunizationNetworkDataSourceProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideImmunizationNetworkSourceFactory.create(providerModuleParam, this.communicationProviderProvider, this.immunizationConverterProvider, this.immunizationUrlProvider, this.immunizationStatusRequestConverterProvider, this.immunizationStatusResponseConverterProvider));
    this.immunizationCacheProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideImmunizationCacheFactory.create(providerModuleParam));
    // Network source comes first and cache second here, the reverse of the other repository
    // factories.
    this.immunizationRepositoryProvider = DoubleCheck.provider(ImmunizationRepository_Factory.create(this.immunizationNetworkDataSourceProvider, this.immunizationCacheProvider));
    this.immunizationInteractorProvider = DoubleCheck.provider(ImmunizationInteractor_Factory.create(this.immunizationRepositoryProvider));
    this.consentLogEntryConverterProvider = DoubleCheck.provider(ConsentLogEntryConverter_Factory.create());
    // Left unscoped; see the field above. Its dependencies are scoped, so each new
    // ConsentConverter shares the same log entry and codeable concept converters.
    this.consentConverterProvider = ConsentConverter_Factory.create(this.consentLogEntryConverterProvider, this.codeableConceptPlainConverterProvider);
    this.periodPlainConverterProvider = DoubleCheck.provider(PeriodPlainConverter_Factory.create());
    // RepeatPlainConverter shares the period unit plain and day-of-week converters already created
    // for RepeatConverter.
    this.repeatPlainConverterProvider = DoubleCheck.provider(RepeatPlainConverter_Factory.create(this.periodUnitPlainConverterProvider, this.dayOfWeekConverterProvider));
    this.timingPlainConverterProvider = DoubleCheck.provider(TimingPlainConverter_Factory.create(this.repeatPlainConverterProvider, this.codeableConceptPlainConverterProvider));
    // The plain extension converter reuses the coding plain converter from the group chain, but it
    // gets its own period and timing plain converters.
    this
      .extensionPlainConverterProvider = DoubleCheck.provider(ExtensionPlainConverter_Factory.create(this.codingPlainConverterProvider, this.periodPlainConverterProvider, this.timingPlainConverterProvider));
    this.quantityPlainConverterProvider = DoubleCheck.provider(QuantityPlainConverter_Factory.create());
    this
      
      .rangePlainConverterProvider = DoubleCheck.provider(RangePlainConverter_Factory.create(this.quantityPlainConverterProvider));
    // The activity definition plain converter draws on six plain converters. The repeat plain
    // converter reaches it both directly and through the timing plain converter inside the
    // extension plain converter, and it is one instance in both places.
    this
      
      .activityDefinitionPlainConverterProvider = DoubleCheck.provider(ActivityDefinitionPlainConverter_Factory.create(this.extensionPlainConverterProvider, this.codeableConceptPlainConverterProvider, this.codingPlainConverterProvider, this.quantityPlainConverterProvider, this.rangePlainConverterProvider, this.repeatPlainConverterProvider));
    // Unlike the other module source factories, this one takes the URL before the communication
    // provider. It also receives the consent converter and the activity definition plain
    // converter.
    this
      
      .activityDefinitionNetworkDataSourceProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory.create(providerModuleParam, this.immunizationUrlProvider, this.communicationProviderProvider, this.consentConverterProvider, this.activityDefinitionPlainConverterProvider));
    // The filter-to-cache map is created by the module once per component and is not shared across
    // components.
    this
      
      .activityDefinitionFilterCachesProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory.create(providerModuleParam));
    // The repository is built by the module from the network source and the filter cache map, not
    // by a class factory. Being scoped, it is the single activity definition repository for this
    // component.
    this
      .activityDefinitionRepositoryProvider = DoubleCheck.provider(ImmunizationModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory.create(providerModuleParam, this.activityDefinitionNetworkDataSourceProvider, this.activityDefinitionFilterCachesProvider));
    // Not wrapped in DoubleCheck; see the field above for how this gives each consumer its own
    // interactor.
    this.activityDefinitionInteractorProvider = ActivityDefinitionInteractor_Factory.create(this.activityDefinitionRepositoryProvider);
    // The group use case and the detail use case take the same three providers. Each of them gets
    // the one immunization interactor and the one group interactor, but its own activity
    // definition interactor.
    this
      .immunizationGroupUseCaseProvider = DoubleCheck.provider(ImmunizationGroupUseCase_Factory.create((Provider) this.immunizationInteractorProvider, (Provider) this.immunizationGroupInteractorProvider, (Provider) this.activityDefinitionInteractorProvider));
    this
      .immunizationGroupDetailUseCaseProvider = DoubleCheck.provider(ImmunizationGroupDetailUseCase_Factory.create((Provider) this.immunizationInteractorProvider, (Provider) this.immunizationGroupInteractorProvider, (Provider) this.activityDefinitionInteractorProvider));
    // The consent interactor sits directly on the shared activity definition repository rather
    // than on an ActivityDefinitionInteractor.
    this
      .immunizationConsentInteractorProvider = DoubleCheck.provider(ImmunizationConsentInteractor_Factory.create(this.activityDefinitionRepositoryProvider));
    // Unscoped, and assigned last because it depends on the group use case provider assigned two
    // statements earlier.
    this.immunizationStatusGroupUseCaseProvider = ImmunizationStatusGroupUseCase_Factory.create((Provider) this.immunizationInteractorProvider, (Provider) this.immunizationGroupUseCaseProvider);
  }
  
  /**
   * Entry point for callers. configuration must be called on the returned builder before build, or
   * build throws.
   */
  public static ImmunizationComponent.ImmunizationProviderComponentBuilder builder() {
    return new ComponentBuilder();
  }
  
  /**
   * This provider is not a DoubleCheck, so DoubleCheck.lazy wraps it in a new memoizing Lazy. Each
   * call therefore returns a handle that creates its own interactor on its first get and keeps
   * that one afterwards.
   */
  @Override
  public Lazy<ActivityDefinitionInteractor> getActivityDefinitionInteractor() {
    return DoubleCheck.lazy(this.activityDefinitionInteractorProvider);
  }
  
  /**
   * The scoped provider is already a DoubleCheck, which DoubleCheck.lazy returns unchanged. Every
   * call yields the same handle and the same single consent interactor; the raw cast lets it be
   * returned under the EgaImmunizationConsentInteractor type.
   */
  @Override
  public Lazy<EgaImmunizationConsentInteractor> getConsentInteractor() {
    return DoubleCheck.lazy((Provider) this.immunizationConsentInteractorProvider);
  }
  
  /**
   * Scoped provider, so repeated calls share one detail use case. Calling get on it builds the
   * immunization and group interactor chains if they are not yet built.
   */
  @Override
  public Lazy<EgaImmunizationGroupDetailUseCase> getImmunizationGroupDetailUseCase() {
    return DoubleCheck.lazy((Provider) this.immunizationGroupDetailUseCaseProvider);
  }
  
  /**
   * Returns the group interactor as a Listable of groups with EgaError. The raw cast bridges from
   * the concrete interactor provider type.
   */
  @Override
  public Lazy<Listable<ImmunizationGroup, EgaError>> getImmunizationGroupInteractor() {
    return DoubleCheck.lazy((Provider) this.immunizationGroupInteractorProvider);
  }
  
  /**
   * This is the same scoped group use case that each status group use case receives.
   */
  @Override
  public Lazy<EgaImmunizationGroupUseCase> getImmunizationGroupUseCase() {
    return DoubleCheck.lazy((Provider) this.immunizationGroupUseCaseProvider);
  }
  
  /**
   * Calling get builds the immunization repository, network source, converter chain and
   * communication provider on first use, then returns the single interactor.
   */
  @Override
  public Lazy<EgaImmunizationInteractor> getImmunizationInteractor() {
    return DoubleCheck.lazy((Provider) this.immunizationInteractorProvider);
  }
  
  @Override
  public Lazy<EgaImmunizationStatusGroupUseCase> getImmunizationStatusGroupUseCase() {
    // The provider is unscoped, so each call returns a fresh Lazy whose first get creates a new
    // status group use case. All of those use cases share the scoped immunization interactor and
    // group use case.
    return DoubleCheck.lazy((Provider) this.immunizationStatusGroupUseCaseProvider);
  }
  
  /**
   * Scoped, so every handle returned here resolves to the one reason code interactor and therefore
   * to the one reason code cache.
   */
  @Override
  public Lazy<Listable<ReasonCodePlain, EgaError>> getReasonCodeInteractor() {
    return DoubleCheck.lazy((Provider) this.reasonCodeInteractorProvider);
  }
  
  /**
   * Same pattern as the reason code accessor, over the vaccine code chain and its single cache.
   */
  @Override
  public Lazy<Listable<VaccineCodePlain, EgaError>> getVaccineCodeInteractor() {
    return DoubleCheck.lazy((Provider) this.vaccineCodeInteractorProvider);
  }
  
  /**
   * Private so that construction goes only through ComponentBuilder, which guarantees a non-null
   * configuration. The work is done in initialize, and no graph object is built until an
   * accessor's Lazy is read.
   */
  private DaggerImmunizationComponent(ImmunizationModule.ProviderModule providerModuleParam, ImmunizationProvider.Configuration configurationParam) {
    initialize(providerModuleParam, configurationParam);
  }
  
  /**
   * Collects the single required configuration. It can be reused: each build call starts a new
   * graph from whatever configuration is stored at that moment.
   */
  private static final class ComponentBuilder implements ImmunizationComponent.ImmunizationProviderComponentBuilder {
    private ImmunizationProvider.Configuration configuration;
    
    @Override
    public ComponentBuilder configuration(ImmunizationProvider.Configuration configurationParam) {
      // checkNotNull throws NullPointerException on null, so the stored configuration is never
      // null once set. Calling this again replaces the earlier value.
      this.configuration = Preconditions.checkNotNull(configurationParam);
      return this;
    }
    
    @Override
    public ImmunizationComponent build() {
      // Throws IllegalStateException naming the Configuration class when configuration was never
      // called.
      Preconditions.checkBuilderRequirement(this.configuration, ImmunizationProvider.Configuration.class);
      // Each build creates a new module and a new component. Calling build twice therefore yields
      // two independent graphs with separate caches and communication providers, even when given
      // the same configuration.
      return new DaggerImmunizationComponent(new ImmunizationModule.ProviderModule(), this.configuration);
    }
  }
}

/*
 * Wires the procedure feature's object graph from a single ProcedureProvider.Configuration. The
 * builder takes the configuration, and the constructor passes it with two fresh module objects to
 * initialize. initialize then chains factory providers upward: converters, network data sources,
 * caches, repositories, interactors and use cases. Most links are wrapped in DoubleCheck.provider,
 * so they build one instance on first get and return it for the life of the component, while the
 * unwrapped ones build a new object on each get. The public getters hand out only Lazy wrappers,
 * so nothing in the graph is constructed until a caller invokes get on one of them.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaFilteringList;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ActivityDefinitionConverter;
import com.ibm.ega.android.communication.converter.ActivityDefinitionConverter_Factory;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ActivityStatusConverter;
import com.ibm.ega.android.communication.converter.ActivityStatusConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.converter.ConsentConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter_Factory;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter_Factory;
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
import com.ibm.ega.android.communication.converter.QuantityConverter;
import com.ibm.ega.android.communication.converter.QuantityConverter_Factory;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.RangeConverter;
import com.ibm.ega.android.communication.converter.RangeConverter_Factory;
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
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor;
import com.ibm.ega.android.procedure.EgaProcedureInteractor;
import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.android.procedure.converter.CheckupExaminationConverter;
import com.ibm.ega.android.procedure.converter.CheckupExaminationConverter_Factory;
import com.ibm.ega.android.procedure.converter.CheckupStatusRequestConverter;
import com.ibm.ega.android.procedure.converter.CheckupStatusRequestConverter_Factory;
import com.ibm.ega.android.procedure.converter.CheckupStatusResponseConverter;
import com.ibm.ega.android.procedure.converter.CheckupStatusResponseConverter_Factory;
import com.ibm.ega.android.procedure.converter.ProcedureConverter;
import com.ibm.ega.android.procedure.converter.ProcedureConverter_Factory;
import com.ibm.ega.android.procedure.converter.ProcedureStatusConverter;
import com.ibm.ega.android.procedure.converter.ProcedureStatusConverter_Factory;
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureNetworkDataSource;
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureRepository;
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureRepository_Factory;
import com.ibm.ega.android.procedure.interactor.ActivityDefinitionInteractor;
import com.ibm.ega.android.procedure.interactor.ActivityDefinitionInteractor_Factory;
import com.ibm.ega.android.procedure.interactor.ProcedureConsentInteractor;
import com.ibm.ega.android.procedure.interactor.ProcedureConsentInteractor_Factory;
import com.ibm.ega.android.procedure.interactor.ProcedureInteractor;
import com.ibm.ega.android.procedure.interactor.ProcedureInteractor_Factory;
import com.ibm.ega.android.procedure.models.item.Procedure;
import com.ibm.ega.android.procedure.models.item.ProceduresByEncounter;
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupStatusUseCase;
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupStatusUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupUseCase;
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.CheckupExaminationsByActivityDefinitionUseCase;
import com.ibm.ega.android.procedure.usecase.CheckupExaminationsByActivityDefinitionUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationsByActivityDefinitionUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.AddProcedureToAppointmentUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.AddProcedureToAppointmentUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.appointment.EgaAddProcedureToAppointmentUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetAppointmentsFromProceduresUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.EgaUpdateAppointmentProcedureUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.GetAppointmentsFromProceduresUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.GetAppointmentsFromProceduresUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.appointment.GetProcedureOfAppointmentUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.UpdateAppointmentProcedureUseCase;
import com.ibm.ega.android.procedure.usecase.appointment.UpdateAppointmentProcedureUseCase_Factory;
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase;
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetProcedureOfEncounterUseCase;
import com.ibm.ega.android.procedure.usecase.encounter.GetProcedureOfEncounterUseCase;
import com.ibm.ega.appointment.AppointmentProvider;
import com.ibm.ega.appointment.EgaAppointmentInteractor;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Every provider field is assigned once, inside initialize, and never changed afterward. Two
 * components built by separate build calls share no instances, because each holds its own
 * DoubleCheck wrappers.
 */
@SuppressWarnings("unchecked")
public final class DaggerProcedureComponent implements ProcedureComponent {
  private final DaggerProcedureComponent procedureComponent = this;

  /**
   * Wraps the configuration given to the builder, and every get returns that same object. The URL,
   * communication, appointment and encounter providers all read from it.
   */
  private Provider<ProcedureProvider.Configuration> configurationProvider;

  /**
   * Scoped, so the URL derived from the configuration is computed once. It is reused by both the
   * activity definition and the procedure network data sources.
   */
  private Provider<String> provideProcedureUrlProvider;

  /**
   * Shared by the two network data sources, the security model converter and the OkHttp client
   * provider. Because it is scoped, all of them see the same CommunicationProvider.
   */
  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider;

  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  /**
   * Not wrapped in DoubleCheck, so each get builds a new ConsentConverter, although its two
   * dependencies are scoped and shared.
   */
  private Provider<ConsentConverter> consentConverterProvider;

  private Provider<PeriodPlainConverter> periodPlainConverterProvider;

  private Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  private Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  private Provider<RepeatPlainConverter> repeatPlainConverterProvider;

  private Provider<TimingPlainConverter> timingPlainConverterProvider;

  private Provider<ExtensionPlainConverter> extensionPlainConverterProvider;

  private Provider<QuantityPlainConverter> quantityPlainConverterProvider;

  private Provider<RangePlainConverter> rangePlainConverterProvider;

  private Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider;

  private Provider<ActivityDefinitionNetworkDataSource> provideActivityDefinitionNetworkDataSourceProvider;

  /**
   * Scoped map from filter to cache. Since the repository provider is scoped as well, one map
   * instance backs the single ActivityDefinitionRepository.
   */
  private Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> provideActivityDefinitionFilterHasMapsProvider;

  /**
   * Read by both the activity definition interactor and the consent interactor, which therefore
   * work through one repository and its filter caches.
   */
  private Provider<ActivityDefinitionRepository> provideActivityDefinitionRepositoryProvider;

  /**
   * Unscoped, so each get returns a new interactor over the shared activity definition repository.
   */
  private Provider<ActivityDefinitionInteractor> activityDefinitionInteractorProvider;

  private Provider<ProcedureStatusConverter> procedureStatusConverterProvider;

  private Provider<ActivityStatusConverter> activityStatusConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<PeriodConverter> periodConverterProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<PeriodUnitConverter> periodUnitConverterProvider;

  private Provider<RepeatConverter> repeatConverterProvider;

  private Provider<TimingConverter> timingConverterProvider;

  private Provider<ExtensionConverter> extensionConverterProvider;

  private Provider<QuantityConverter> quantityConverterProvider;

  private Provider<RangeConverter> rangeConverterProvider;

  private Provider<ActivityDefinitionConverter> activityDefinitionConverterProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<ProcedureConverter> procedureConverterProvider;

  private Provider<CheckupStatusResponseConverter> checkupStatusResponseConverterProvider;

  private Provider<CheckupExaminationConverter> checkupExaminationConverterProvider;

  private Provider<CheckupStatusRequestConverter> checkupStatusRequestConverterProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ProcedureNetworkDataSource> provideProcedureNetworkDataSourceProvider;

  /**
   * The wildcard key type matches ProcedureRepository_Factory's parameter. The module factory is
   * cast to a raw Provider in initialize to fit into this field.
   */
  private Provider<Cache<? super String, Procedure>> provideProcedureCacheProvider;

  private Provider<Cache<? super String, ProceduresByEncounter>> provideProceduresByEncounterCacheProvider;

  /**
   * Scoped, so every ProcedureInteractor built by the unscoped provider below wraps this one
   * repository and shares its two caches.
   */
  private Provider<ProcedureRepository> procedureRepositoryProvider;

  /**
   * Unscoped. Every get yields a separate interactor, and all of them are backed by the single
   * shared ProcedureRepository.
   */
  private Provider<ProcedureInteractor> procedureInteractorProvider;

  /**
   * Scoped, unlike ProcedureInteractor, so getConsentInteractor always resolves to the same object
   * within one component.
   */
  private Provider<ProcedureConsentInteractor> procedureConsentInteractorProvider;

  private Provider<AppointmentProvider> provideAppointmentProvider;

  private Provider<EgaAppointmentInteractor> provideAppointmentInteractorProvider;

  private Provider<AddProcedureToAppointmentUseCase> addProcedureToAppointmentUseCaseProvider;

  private Provider<GetAppointmentsFromProceduresUseCase> getAppointmentsFromProceduresUseCaseProvider;

  private Provider<GetProcedureOfAppointmentUseCase> provideGetProcedureOfAppointmentUseCaseProvider;

  private Provider<UpdateAppointmentProcedureUseCase> updateAppointmentProcedureUseCaseProvider;

  private Provider<EncounterProvider> provideEncounterProvider;

  private Provider<EgaGetEncountersFromProceduresUseCase> provideGetEncountersFromProceduresUseCaseProvider;

  private Provider<GetProcedureOfEncounterUseCase> provideGetProcedureOfEncounterUseCaseProvider;

  private Provider<CheckupExaminationGroupUseCase> checkupExaminationGroupUseCaseProvider;

  private Provider<CheckupExaminationGroupStatusUseCase> checkupExaminationGroupStatusUseCaseProvider;

  private Provider<CheckupExaminationsByActivityDefinitionUseCase> checkupExaminationsByActivityDefinitionUseCaseProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the
   * configuration is present before initialize runs.
   */
  private DaggerProcedureComponent(ProcedureModule.ProviderModule providerModuleParam,
      ProcedureModule.OkHttpClientModule okHttpClientModuleParam, ProcedureProvider.Configuration configurationParam) {
    initialize(providerModuleParam, okHttpClientModuleParam, configurationParam);
  }

  /**
   * Each call returns a fresh Builder, so configurations set by different callers never mix.
   */
  public static ProcedureComponent.ProcedureComponentBuilder builder() {
    return new Builder();
  }

  /**
   * The assignments run in dependency order. Each factory's create captures the Provider field
   * values passed to it at that moment, so a field read before its own assignment would hand the
   * factory null and fail on the first get. For example, consentConverterProvider must come after
   * both consentLogEntryConverterProvider and codeableConceptPlainConverterProvider. No converter,
   * repository or use case is instantiated here; only provider objects are linked together.
   */
  @SuppressWarnings("rawtypes")
  private void initialize(final ProcedureModule.ProviderModule providerModuleParam,
      final ProcedureModule.OkHttpClientModule okHttpClientModuleParam,
      final ProcedureProvider.Configuration configurationParam) {
    // No DoubleCheck is needed because the configuration already exists; InstanceFactory simply
    // returns it on every get.
    this.configurationProvider = InstanceFactory.create(configurationParam);
    this.provideProcedureUrlProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideProcedureUrlFactory.create(providerModuleParam, configurationProvider));
    this.provideCommunicationProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideCommunicationProviderFactory.create(providerModuleParam, configurationProvider));
    this.consentLogEntryConverterProvider = DoubleCheck.provider(ConsentLogEntryConverter_Factory.create());
    this.codingPlainConverterProvider = DoubleCheck.provider(CodingPlainConverter_Factory.create());
    // Starts the plain-converter chain. codingPlainConverterProvider is shared with the extension
    // and activity definition plain converters, so all of them receive the same
    // CodingPlainConverter.
    this.codeableConceptPlainConverterProvider = DoubleCheck.provider(CodeableConceptPlainConverter_Factory.create(codingPlainConverterProvider));
    // Read only by the activity definition network data source below.
    this.consentConverterProvider = ConsentConverter_Factory.create(consentLogEntryConverterProvider, codeableConceptPlainConverterProvider);
    this.periodPlainConverterProvider = DoubleCheck.provider(PeriodPlainConverter_Factory.create());
    this.periodUnitPlainConverterProvider = DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());
    this.dayOfWeekConverterProvider = DoubleCheck.provider(DayOfWeekConverter_Factory.create());
    // dayOfWeekConverterProvider is shared with the non-plain RepeatConverter later on, so both
    // repeat converters use one DayOfWeekConverter.
    this.repeatPlainConverterProvider = DoubleCheck.provider(RepeatPlainConverter_Factory.create(periodUnitPlainConverterProvider, dayOfWeekConverterProvider));
    this.timingPlainConverterProvider = DoubleCheck.provider(TimingPlainConverter_Factory.create(repeatPlainConverterProvider, codeableConceptPlainConverterProvider));
    this.extensionPlainConverterProvider = DoubleCheck.provider(ExtensionPlainConverter_Factory.create(codingPlainConverterProvider, periodPlainConverterProvider, timingPlainConverterProvider));
    this.quantityPlainConverterProvider = DoubleCheck.provider(QuantityPlainConverter_Factory.create());
    this.rangePlainConverterProvider = DoubleCheck.provider(RangePlainConverter_Factory.create(quantityPlainConverterProvider));
    // Needs six providers from the plain chain, so it can sit only after all of them have been
    // assigned.
    this.activityDefinitionPlainConverterProvider = DoubleCheck.provider(ActivityDefinitionPlainConverter_Factory.create(extensionPlainConverterProvider, codeableConceptPlainConverterProvider, codingPlainConverterProvider, quantityPlainConverterProvider, rangePlainConverterProvider, repeatPlainConverterProvider));
    // Combines the URL, the communication provider and two converters. All of these inputs are
    // assigned above, which is why this line comes after the whole plain-converter chain.
    this.provideActivityDefinitionNetworkDataSourceProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory.create(providerModuleParam, provideProcedureUrlProvider, provideCommunicationProvider, consentConverterProvider, activityDefinitionPlainConverterProvider));
    this.provideActivityDefinitionFilterHasMapsProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory.create(providerModuleParam));
    // Built from the scoped network source and the scoped filter map, and scoped itself, so
    // exactly one repository holding one map exists per component.
    this.provideActivityDefinitionRepositoryProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory.create(providerModuleParam, provideActivityDefinitionNetworkDataSourceProvider, provideActivityDefinitionFilterHasMapsProvider));
    this.activityDefinitionInteractorProvider = ActivityDefinitionInteractor_Factory.create(provideActivityDefinitionRepositoryProvider);
    // Starts the second chain, made of non-plain converters, which feeds ProcedureConverter. It
    // runs alongside the plain chain used by the activity definition source and the checkup
    // converters.
    this.procedureStatusConverterProvider = DoubleCheck.provider(ProcedureStatusConverter_Factory.create());
    this.activityStatusConverterProvider = DoubleCheck.provider(ActivityStatusConverter_Factory.create());
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    this.codeableConceptConverterProvider = DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));
    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());
    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());
    // Takes both periodUnitConverterProvider and the plain periodUnitPlainConverterProvider, so it
    // must follow both of them.
    this.repeatConverterProvider = DoubleCheck.provider(RepeatConverter_Factory.create(dayOfWeekConverterProvider, periodUnitConverterProvider, periodUnitPlainConverterProvider));
    this.timingConverterProvider = DoubleCheck.provider(TimingConverter_Factory.create(codeableConceptConverterProvider, repeatConverterProvider));
    this.extensionConverterProvider = DoubleCheck.provider(ExtensionConverter_Factory.create(codingConverterProvider, periodConverterProvider, referenceConverterProvider, timingConverterProvider));
    this.quantityConverterProvider = DoubleCheck.provider(QuantityConverter_Factory.create());
    this.rangeConverterProvider = DoubleCheck.provider(RangeConverter_Factory.create(quantityConverterProvider));
    this.activityDefinitionConverterProvider = DoubleCheck.provider(ActivityDefinitionConverter_Factory.create(activityStatusConverterProvider, codeableConceptConverterProvider, codingConverterProvider, extensionConverterProvider, quantityConverterProvider, rangeConverterProvider, timingConverterProvider));
    this.contentProviderDetailsConverterProvider = DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    // The security model converter is derived from the communication provider. Procedure metadata
    // conversion therefore uses the same CommunicationProvider as the network calls.
    this.provideSecurityModelConverterProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideSecurityModelConverterFactory.create(providerModuleParam, provideCommunicationProvider));
    this.metaConverterProvider = DoubleCheck.provider(MetaConverter_Factory.create(contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    // The raw cast lets the MetaConverter provider fill a parameter whose declared type argument
    // differs. Java does not check generic arguments at runtime, so a real type mismatch would
    // only appear as a ClassCastException when the value is used.
    this.procedureConverterProvider = DoubleCheck.provider(ProcedureConverter_Factory.create(procedureStatusConverterProvider, activityDefinitionConverterProvider, codeableConceptConverterProvider, (Provider) metaConverterProvider, referenceConverterProvider));
    this.checkupStatusResponseConverterProvider = DoubleCheck.provider(CheckupStatusResponseConverter_Factory.create(codeableConceptPlainConverterProvider));
    this.checkupExaminationConverterProvider = DoubleCheck.provider(CheckupExaminationConverter_Factory.create(codeableConceptPlainConverterProvider));
    // Depends on the checkup examination converter, so it comes after it. Both checkup converters
    // reuse the plain CodeableConcept converter from the first chain.
    this.checkupStatusRequestConverterProvider = DoubleCheck.provider(CheckupStatusRequestConverter_Factory.create(checkupExaminationConverterProvider));
    // The OkHttp client comes from its own module object and is built from the communication
    // provider; only the procedure network data source below consumes it.
    this.provideOkHttpClientProvider = DoubleCheck.provider(ProcedureModule_OkHttpClientModule_ProvideOkHttpClientFactory.create(okHttpClientModuleParam, provideCommunicationProvider));
    // Gathers the URL, the communication provider, three converters and the OkHttp client. It is
    // the last dependency the procedure repository needs, apart from the caches.
    this.provideProcedureNetworkDataSourceProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideProcedureNetworkDataSourceFactory.create(providerModuleParam, provideProcedureUrlProvider, provideCommunicationProvider, procedureConverterProvider, checkupStatusResponseConverterProvider, checkupStatusRequestConverterProvider, provideOkHttpClientProvider));
    // The raw cast makes the module factory fit DoubleCheck.provider's generic signature.
    // Assigning the result back to the wildcard-typed field is an unchecked conversion, which the
    // class-level annotation suppresses.
    this.provideProcedureCacheProvider = DoubleCheck.provider((Provider) ProcedureModule_ProviderModule_ProvideProcedureCacheFactory.create(providerModuleParam));
    this.provideProceduresByEncounterCacheProvider = DoubleCheck.provider((Provider) ProcedureModule_ProviderModule_ProvideProceduresByEncounterCacheFactory.create(providerModuleParam));
    // Both cache providers are scoped, so the single repository receives one procedure cache and
    // one by-encounter cache for the component's lifetime.
    this.procedureRepositoryProvider = DoubleCheck.provider(ProcedureRepository_Factory.create(provideProcedureNetworkDataSourceProvider, (Provider) provideProcedureCacheProvider, provideProceduresByEncounterCacheProvider));
    // An unscoped factory over a scoped repository: each get yields a new interactor, and all of
    // them share that repository.
    this.procedureInteractorProvider = ProcedureInteractor_Factory.create(procedureRepositoryProvider);
    // Built on the activity definition repository rather than the procedure repository, and
    // scoped, so one consent interactor exists per component.
    this.procedureConsentInteractorProvider = DoubleCheck.provider(ProcedureConsentInteractor_Factory.create(provideActivityDefinitionRepositoryProvider));
    // The appointment and encounter providers are both derived from the configuration, like the
    // URL and the communication provider.
    this.provideAppointmentProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideAppointmentProviderFactory.create(providerModuleParam, configurationProvider));
    this.provideAppointmentInteractorProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideAppointmentInteractorFactory.create(providerModuleParam, provideAppointmentProvider));
    // procedureInteractorProvider is passed without memoizing, so each get of this use case can
    // lead to a new procedure interactor. The appointment interactor, by contrast, is one shared
    // instance.
    this.addProcedureToAppointmentUseCaseProvider = AddProcedureToAppointmentUseCase_Factory.create((Provider) procedureInteractorProvider, provideAppointmentInteractorProvider);
    this.getAppointmentsFromProceduresUseCaseProvider = GetAppointmentsFromProceduresUseCase_Factory.create(provideAppointmentInteractorProvider);
    // Unlike the neighbouring appointment use cases, this one comes from a module method and is
    // scoped, so it is built once on first get.
    this.provideGetProcedureOfAppointmentUseCaseProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideGetProcedureOfAppointmentUseCaseFactory.create(providerModuleParam, procedureInteractorProvider, provideAppointmentInteractorProvider));
    this.updateAppointmentProcedureUseCaseProvider = UpdateAppointmentProcedureUseCase_Factory.create((Provider) procedureInteractorProvider, (Provider) provideAppointmentInteractorProvider);
    // Scoped, so both encounter use cases below are handed the same EncounterProvider.
    this.provideEncounterProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideEncounterProviderFactory.create(providerModuleParam, configurationProvider));
    // Scoped, so one GetEncountersFromProcedures use case per component is built on first get and
    // reused afterward.
    this.provideGetEncountersFromProceduresUseCaseProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideGetEncountersFromProceduresUseCaseFactory.create(providerModuleParam, provideEncounterProvider, procedureInteractorProvider));
    this.provideGetProcedureOfEncounterUseCaseProvider = DoubleCheck.provider(ProcedureModule_ProviderModule_ProvideGetProcedureOfEncounterUseCaseFactory.create(providerModuleParam, procedureInteractorProvider, provideEncounterProvider));
    // Combines the procedure and activity definition interactor providers. Both are unscoped, so
    // each new use case may get fresh interactors, still backed by the shared repositories.
    this.checkupExaminationGroupUseCaseProvider = CheckupExaminationGroupUseCase_Factory.create((Provider) procedureInteractorProvider, (Provider) activityDefinitionInteractorProvider);
    // Takes the unscoped group use case provider, so this line must follow it. Each status use
    // case may therefore receive its own group use case.
    this.checkupExaminationGroupStatusUseCaseProvider = CheckupExaminationGroupStatusUseCase_Factory.create((Provider) procedureInteractorProvider, (Provider) checkupExaminationGroupUseCaseProvider);
    // Unscoped and depends only on the procedure interactor provider, so it can be assigned last.
    this.checkupExaminationsByActivityDefinitionUseCaseProvider = CheckupExaminationsByActivityDefinitionUseCase_Factory.create((Provider) procedureInteractorProvider);
  }

  /**
   * DoubleCheck.lazy returns a scoped provider unchanged, because DoubleCheck already implements
   * Lazy, so calls on scoped providers all yield one shared instance. This provider is unscoped,
   * so lazy wraps it in a new DoubleCheck, and each Lazy returned caches its own separate
   * interactor after its first get.
   */
  @Override
  public Lazy<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> getActivityDefinitionInteractor() {
    return DoubleCheck.lazy((Provider) activityDefinitionInteractorProvider);
  }

  @Override
  public Lazy<EgaAddProcedureToAppointmentUseCase> getAddProcedureToAppointmentUseCase() {
    // Unscoped, so two calls return two Lazy objects, and each of them builds its own use case on
    // first get.
    return DoubleCheck.lazy((Provider) addProcedureToAppointmentUseCaseProvider);
  }

  @Override
  public Lazy<EgaCheckupExaminationGroupStatusUseCase> getCheckupExaminationGroupStatusUseCase(
      ) {
    // Each status use case built through this Lazy pulls a fresh group use case from the unscoped
    // provider it was wired with.
    return DoubleCheck.lazy((Provider) checkupExaminationGroupStatusUseCaseProvider);
  }

  @Override
  public Lazy<EgaCheckupExaminationGroupUseCase> getCheckupExaminationGroupUseCase() {
    return DoubleCheck.lazy((Provider) checkupExaminationGroupUseCaseProvider);
  }

  @Override
  public Lazy<EgaCheckupExaminationsByActivityDefinitionUseCase> getCheckupExaminationsByActivityDefinitionUseCase(
      ) {
    return DoubleCheck.lazy((Provider) checkupExaminationsByActivityDefinitionUseCaseProvider);
  }

  @Override
  public Lazy<EgaProcedureConsentInteractor> getConsentInteractor() {
    // The provider is scoped, so this Lazy and every later one resolve to the same consent
    // interactor.
    return DoubleCheck.lazy((Provider) procedureConsentInteractorProvider);
  }

  @Override
  public Lazy<EgaGetAppointmentsFromProceduresUseCase> getGetAppointmentsFromProceduresUseCase(
      ) {
    return DoubleCheck.lazy((Provider) getAppointmentsFromProceduresUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetEncountersFromProceduresUseCase> getGetEncountersFromProceduresUseCase() {
    // No raw cast is needed here because the provider's declared type already matches the getter's
    // return type.
    return DoubleCheck.lazy(provideGetEncountersFromProceduresUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetProcedureOfAppointmentUseCase> getGetProcedureOfAppointmentUseCase() {
    // Scoped, so every Lazy returned here yields the single instance built by the module method.
    return DoubleCheck.lazy((Provider) provideGetProcedureOfAppointmentUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetProcedureOfEncounterUseCase> getGetProcedureOfEncounterUseCase() {
    return DoubleCheck.lazy((Provider) provideGetProcedureOfEncounterUseCaseProvider);
  }

  @Override
  public Lazy<EgaProcedureInteractor> getProcedureInteractor() {
    // Each call returns an independent Lazy. Two Lazy objects from two calls give two interactors,
    // though both sit on one ProcedureRepository.
    return DoubleCheck.lazy((Provider) procedureInteractorProvider);
  }

  @Override
  public Lazy<EgaUpdateAppointmentProcedureUseCase> getUpdateAppointmentProcedureUseCase() {
    return DoubleCheck.lazy((Provider) updateAppointmentProcedureUseCaseProvider);
  }

  /**
   * Collects only the configuration. The module objects take no input and are created inside
   * build.
   */
  private static final class Builder implements ProcedureComponent.ProcedureComponentBuilder {
    private ProcedureProvider.Configuration configuration;

    @Override
    public Builder configuration(ProcedureProvider.Configuration config) {
      // checkNotNull throws NullPointerException at once on a null argument, so a missing
      // configuration fails here rather than deep in the graph. A second call replaces the earlier
      // value.
      this.configuration = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public ProcedureComponent build() {
      // Throws IllegalStateException if configuration was never set, so build can't return a
      // component without one.
      Preconditions.checkBuilderRequirement(configuration, ProcedureProvider.Configuration.class);
      // Every build creates new module objects and a new component, so scoped instances are not
      // shared between components built from the same Builder.
      return new DaggerProcedureComponent(new ProcedureModule.ProviderModule(), new ProcedureModule.OkHttpClientModule(), configuration);
    }
  }
}

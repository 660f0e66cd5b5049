/*
 * Wires the claim feature's object graph from one supplied configuration. It connects providers
 * for the communication layer, a tree of model converters, and the network data sources, caches
 * and repositories for each claim type, ending in the interactors and the hospital detail use case
 * that the ClaimComponent getters hand out. All wiring happens once, in initialize, which only
 * connects providers: no converter, repository or interactor is created until a Lazy returned by a
 * getter is first read. Providers wrapped in DoubleCheck act as per-component singletons, so every
 * consumer inside one component shares the same converter, cache and repository instances.
 * Components are obtained only through builder(), which requires a configuration.
 */
package com.ibm.ega.android.claim.di;

import arrow.core.Either;

import com.ibm.ega.android.claim.ClaimProvider;
import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor;
import com.ibm.ega.android.claim.EgaDentalClaimInteractor;
import com.ibm.ega.android.claim.EgaHospitalClaimInteractor;
import com.ibm.ega.android.claim.EgaMedicationClaimInteractor;
import com.ibm.ega.android.claim.converter.AmbulantClaimConverter;
import com.ibm.ega.android.claim.converter.AmbulantClaimConverter_Factory;
import com.ibm.ega.android.claim.converter.AmbulantDiagnosesConverter;
import com.ibm.ega.android.claim.converter.AmbulantDiagnosesConverter_Factory;
import com.ibm.ega.android.claim.converter.DentalClaimConverter;
import com.ibm.ega.android.claim.converter.DentalClaimConverter_Factory;
import com.ibm.ega.android.claim.converter.HospitalClaimConverter;
import com.ibm.ega.android.claim.converter.HospitalClaimConverter_Factory;
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimNetworkDataSource;
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimRepository;
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimRepository_Factory;
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesNetworkDataSource;
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesRepository;
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesRepository_Factory;
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimNetworkDataSource;
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimRepository;
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimRepository_Factory;
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimNetworkDataSource;
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimRepository;
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimRepository_Factory;
import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimNetworkDataSource;
import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimRepository;
import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimRepository_Factory;
import com.ibm.ega.android.claim.interactor.AmbulantClaimInteractor;
import com.ibm.ega.android.claim.interactor.AmbulantClaimInteractor_Factory;
import com.ibm.ega.android.claim.interactor.AmbulantDiagnosesInteractor;
import com.ibm.ega.android.claim.interactor.AmbulantDiagnosesInteractor_Factory;
import com.ibm.ega.android.claim.interactor.DentalClaimInteractor;
import com.ibm.ega.android.claim.interactor.DentalClaimInteractor_Factory;
import com.ibm.ega.android.claim.interactor.HospitalClaimInteractor;
import com.ibm.ega.android.claim.interactor.HospitalClaimInteractor_Factory;
import com.ibm.ega.android.claim.interactor.MedicationClaimInteractor;
import com.ibm.ega.android.claim.interactor.MedicationClaimInteractor_Factory;
import com.ibm.ega.android.claim.models.items.AmbulantClaim;
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter;
import com.ibm.ega.android.claim.models.items.DentalClaim;
import com.ibm.ega.android.claim.models.items.HospitalClaim;
import com.ibm.ega.android.claim.models.items.HospitalClaimsByEncounter;
import com.ibm.ega.android.claim.usecase.EgaGetHospitalDetailUseCase;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Listable;
import com.ibm.ega.android.common.model.Quarter;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.ContactPointConverter;
import com.ibm.ega.android.communication.converter.ContactPointConverter_Factory;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter_Factory;
import com.ibm.ega.android.communication.converter.DetailConverter;
import com.ibm.ega.android.communication.converter.DetailConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
import com.ibm.ega.android.communication.converter.HumanNameConverter;
import com.ibm.ega.android.communication.converter.HumanNameConverter_Factory;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter_Factory;
import com.ibm.ega.android.communication.converter.InformationConverter;
import com.ibm.ega.android.communication.converter.InformationConverter_Factory;
import com.ibm.ega.android.communication.converter.ItemConverter;
import com.ibm.ega.android.communication.converter.ItemConverter_Factory;
import com.ibm.ega.android.communication.converter.MedicationClaimConverter;
import com.ibm.ega.android.communication.converter.MedicationClaimConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.MoneyConverter;
import com.ibm.ega.android.communication.converter.MoneyConverter_Factory;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter_Factory;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter_Factory;
import com.ibm.ega.android.communication.converter.QuantityConverter;
import com.ibm.ega.android.communication.converter.QuantityConverter_Factory;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.RepeatConverter;
import com.ibm.ega.android.communication.converter.RepeatConverter_Factory;
import com.ibm.ega.android.communication.converter.ServerFlagConverter;
import com.ibm.ega.android.communication.converter.ServerFlagConverter_Factory;
import com.ibm.ega.android.communication.converter.TimingConverter;
import com.ibm.ega.android.communication.converter.TimingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.models.items.MedicationClaim;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Each instance is an independent graph. Two components built separately hold separate caches,
 * repositories and communication providers, because every DoubleCheck wrapper memoizes only within
 * the component that created it.
 */
public final class DaggerClaimComponent implements ClaimComponent {
  /**
   * Wraps the builder's configuration so module methods can receive it as a provider. It is the
   * root input from which the communication provider, claim URL, encounter provider and procedure
   * provider are derived.
   */
  private Provider<ClaimProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> communicationProvider;

  /**
   * Base URL passed to each of the five network data source factories (ambulant, dental,
   * medication, ambulant diagnoses, hospital). It is memoized, so the module computes it at most
   * once per component.
   */
  private Provider<String> claimUrl;

  /**
   * The ambulant repository receives this same provider in two of its constructor parameters, so
   * both roles resolve to the single memoized cache.
   */
  private Provider<Cache<? super String, AmbulantClaim>> ambulantClaimCacheProvider;

  /**
   * Holds per-quarter lists in which each entry is either an error or a claim, so a failed item
   * can sit beside successful ones in a cached quarter.
   */
  private Provider<Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>>>
      ambulantQuarterCacheProvider;

  private Provider<AmbulantClaimRepository> ambulantClaimRepositoryProvider;

  /**
   * Not wrapped in DoubleCheck, unlike the repository it depends on. Each get() builds a new
   * interactor, but all of them share the one memoized repository.
   */
  private Provider<AmbulantClaimInteractor> ambulantClaimInteractorProvider;

  private Provider<Cache<? super String, DentalClaim>> dentalClaimCacheProvider;

  private Provider<Cache<? super Quarter, List<Either<EgaError, DentalClaim>>>>
      dentalClaimQuarterCacheProvider;

  private Provider<DentalClaimRepository> dentalClaimRepositoryProvider;

  private Provider<DentalClaimInteractor> dentalClaimInteractorProvider;

  /**
   * Medication is the only claim type here without a quarter cache, and its repository gets this
   * cache in both of its cache parameters.
   */
  private Provider<Cache<? super String, MedicationClaim>> medicationClaimCacheProvider;

  private Provider<MedicationClaimRepository> medicationClaimRepositoryProvider;

  private Provider<MedicationClaimInteractor> medicationClaimInteractorProvider;

  private Provider<Cache<? super String, AmbulantDiagnosesPerQuarter>>
      ambulantDiagnosesCacheProvider;

  private Provider<AmbulantDiagnosesConverter> ambulantDiagnosesConverterProvider;

  private Provider<AmbulantDiagnosesNetworkDataSource> ambulantDiagnosesNetworkDataSourceProvider;

  private Provider<AmbulantDiagnosesRepository> ambulantDiagnosesRepositoryProvider;

  private Provider<AmbulantDiagnosesInteractor> ambulantDiagnosesInteractorProvider;

  private Provider<HospitalClaimNetworkDataSource> hospitalClaimNetworkDataSourceProvider;

  private Provider<Cache<? super String, HospitalClaim>> hospitalClaimCacheProvider;

  /**
   * Holds HospitalClaimsByEncounter values rather than single claims. It and the per-claim cache
   * are the hospital repository's two caches.
   */
  private Provider<Cache<? super String, HospitalClaimsByEncounter>>
      hospitalClaimByEncounterCacheProvider;

  private Provider<HospitalClaimRepository> hospitalClaimRepositoryProvider;

  /**
   * Unscoped like the other interactors. Besides backing getHospitalClaimInteractor, it is also
   * fed into the hospital detail use case, which therefore gets its own interactor instance over
   * the shared repository.
   */
  private Provider<HospitalClaimInteractor> hospitalClaimInteractorProvider;

  private Provider<EncounterProvider> encounterProvider;

  private Provider<ProcedureProvider> procedureProvider;

  /**
   * The only getter-facing provider that is memoized, so every Lazy from
   * getGetHospitalDetailUseCase yields the same use case within this component.
   */
  private Provider<EgaGetHospitalDetailUseCase> getHospitalDetailUseCaseProvider;

  /**
   * Private so creation goes through the builder, which has already checked that the configuration
   * is present. Nothing beyond provider wrappers is instantiated here.
   */
  private DaggerClaimComponent(
      ClaimModule.ProviderModule providerModuleParam,
      ClaimProvider.Configuration configurationParam) {
    initialize(providerModuleParam, configurationParam);
  }

  /**
   * Returns a fresh builder on each call. A configuration must be set on it before build(), or
   * build() fails.
   */
  public static ClaimComponent.ClaimComponentBuilder builder() {
    return new ClaimComponentBuilderImpl();
  }

  /**
   * Connects providers in dependency order: each local or field is assigned before any factory
   * that captures it. Factories keep the provider reference they receive, so a field read before
   * its assignment would be captured as null. Raw Provider casts appear where a provider's generic
   * type does not match the factory's declared parameter, which is why raw and unchecked warnings
   * are suppressed.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(
      final ClaimModule.ProviderModule providerModuleParam,
      ClaimProvider.Configuration configurationParam) {
    // Unlike the other providers, this one returns the instance passed in rather than building
    // one, so no memoizing wrapper is needed.
    this.configurationProvider = InstanceFactory.create(configurationParam);
    // Shared by the two module-built meta and security converters and by every network data
    // source, so all data sources in one component use a single communication provider.
    this.communicationProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                providerModuleParam, this.configurationProvider));
    this.claimUrl =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideClaimUrlFactory.create(
                providerModuleParam, this.configurationProvider));
    // The money converter has no dependencies and is reused by the detail, item, ambulant, dental,
    // medication and hospital converters. Because of DoubleCheck, they all receive the same
    // instance.
    Provider<MoneyConverter> moneyConverterProvider =
        DoubleCheck.provider(MoneyConverter_Factory.create());
    Provider<AddressConverter> addressConverterProvider =
        DoubleCheck.provider(AddressConverter_Factory.create());
    Provider<ContactPointConverter> contactPointConverterProvider =
        DoubleCheck.provider(ContactPointConverter_Factory.create());
    Provider<HumanNameConverter> humanNameConverterProvider =
        DoubleCheck.provider(HumanNameConverter_Factory.create());
    // The coding converter is the leaf beneath codeable concept. Codeable concept in turn feeds
    // the identifier, qualification code, timing, organization, detail, item, ambulant claim and
    // hospital claim converters.
    Provider<CodingConverter> codingConverterProvider =
        DoubleCheck.provider(CodingConverter_Factory.create());
    Provider<CodeableConceptConverter> codeableConceptConverterProvider =
        DoubleCheck.provider(
            CodeableConceptConverter_Factory.create(codingConverterProvider));
    // The raw cast lets the codeable concept provider be handed to a factory whose parameter type
    // differs generically. The object delivered at runtime is still the memoized codeable concept
    // converter.
    Provider<IdentifierConverter> identifierConverterProvider =
        DoubleCheck.provider(
            IdentifierConverter_Factory.create((Provider) codeableConceptConverterProvider));
    // This meta converter is built by the module from the communication provider and is distinct
    // from MetaConverter further down. This one is used by the practitioner and ambulant claim
    // converters, while MetaConverter serves the organization and hospital claim converters.
    Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideMetaConverterFactory.create(
                providerModuleParam, this.communicationProvider));
    Provider<QualificationCodeConverter> qualificationCodeConverterProvider =
        DoubleCheck.provider(
            QualificationCodeConverter_Factory.create((Provider) codeableConceptConverterProvider));
    Provider<PeriodConverter> periodConverterProvider =
        DoubleCheck.provider(PeriodConverter_Factory.create());
    Provider<ReferenceConverter> referenceConverterProvider =
        DoubleCheck.provider(ReferenceConverter_Factory.create());
    Provider<DayOfWeekConverter> dayOfWeekConverterProvider =
        DoubleCheck.provider(DayOfWeekConverter_Factory.create());
    Provider<PeriodUnitConverter> periodUnitConverterProvider =
        DoubleCheck.provider(PeriodUnitConverter_Factory.create());
    Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider =
        DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());
    // The repeat converter needs the day-of-week converter and both period-unit converters, and
    // timing in turn needs repeat plus codeable concept. So these three leaves must be assigned
    // before this line.
    Provider<RepeatConverter> repeatConverterProvider =
        DoubleCheck.provider(
            RepeatConverter_Factory.create(
                dayOfWeekConverterProvider,
                periodUnitConverterProvider,
                periodUnitPlainConverterProvider));
    Provider<TimingConverter> timingConverterProvider =
        DoubleCheck.provider(
            TimingConverter_Factory.create(
                codeableConceptConverterProvider, repeatConverterProvider));
    // The extension converter sits above timing, so the chain coding, codeable concept, repeat,
    // timing must already be connected. The practitioner converter is its only consumer in this
    // graph.
    Provider<ExtensionConverter> extensionConverterProvider =
        DoubleCheck.provider(
            ExtensionConverter_Factory.create(
                codingConverterProvider,
                periodConverterProvider,
                referenceConverterProvider,
                timingConverterProvider));
    Provider<PractitionerConverter> practitionerConverterProvider =
        DoubleCheck.provider(
            PractitionerConverter_Factory.create(
                addressConverterProvider,
                contactPointConverterProvider,
                humanNameConverterProvider,
                identifierConverterProvider,
                provideMetaConverterProvider,
                qualificationCodeConverterProvider,
                extensionConverterProvider));
    Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider =
        DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    // The security model converter comes from the module and the communication provider. It is
    // combined with the content provider details converter to form MetaConverter.
    Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideSecurityModelConverterFactory.create(
                providerModuleParam, this.communicationProvider));
    Provider<MetaConverter> metaConverterProvider =
        DoubleCheck.provider(
            MetaConverter_Factory.create(
                contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    // The organization converter is shared by the ambulant and hospital claim converters, so both
    // see the same instance and the same nested identifier and meta converters.
    Provider<OrganizationConverter> organizationConverterProvider =
        DoubleCheck.provider(
            OrganizationConverter_Factory.create(
                addressConverterProvider,
                codeableConceptConverterProvider,
                contactPointConverterProvider,
                identifierConverterProvider,
                metaConverterProvider));
    Provider<DetailConverter> detailConverterProvider =
        DoubleCheck.provider(
            DetailConverter_Factory.create(codeableConceptConverterProvider, moneyConverterProvider));
    Provider<QuantityConverter> quantityConverterProvider =
        DoubleCheck.provider(QuantityConverter_Factory.create());
    // The item converter bundles the codeable concept, detail, money, quantity and reference
    // converters. It is reused by the ambulant and hospital claim converters.
    Provider<ItemConverter> itemConverterProvider =
        DoubleCheck.provider(
            ItemConverter_Factory.create(
                codeableConceptConverterProvider,
                detailConverterProvider,
                moneyConverterProvider,
                quantityConverterProvider,
                referenceConverterProvider));
    // The ambulant claim converter draws on seven providers, all assigned above. It is captured by
    // the ambulant network data source below and by nothing else.
    Provider<AmbulantClaimConverter> ambulantClaimConverterProvider =
        DoubleCheck.provider(
            AmbulantClaimConverter_Factory.create(
                moneyConverterProvider,
                practitionerConverterProvider,
                organizationConverterProvider,
                codeableConceptConverterProvider,
                itemConverterProvider,
                periodConverterProvider,
                provideMetaConverterProvider));
    // The data source couples the shared communication provider and claim URL with the
    // type-specific converter. The same pattern repeats for dental, medication, diagnoses and
    // hospital.
    Provider<AmbulantClaimNetworkDataSource> ambulantClaimNetworkDataSourceProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideAmbulantClaimNetworkDataSourceFactory.create(
                providerModuleParam,
                this.communicationProvider,
                this.claimUrl,
                ambulantClaimConverterProvider));
    this.ambulantClaimCacheProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideAmbulantClaimCacheFactory.create(providerModuleParam));
    this.ambulantQuarterCacheProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideAmbulantQuarterCacheFactory.create(providerModuleParam));
    // The same cache provider is passed twice, so both cache parameters of the repository resolve
    // to the one memoized cache; the quarter cache follows.
    this.ambulantClaimRepositoryProvider =
        DoubleCheck.provider(
            AmbulantClaimRepository_Factory.create(
                ambulantClaimNetworkDataSourceProvider,
                this.ambulantClaimCacheProvider,
                this.ambulantClaimCacheProvider,
                this.ambulantQuarterCacheProvider));
    // Captures the repository provider, not the repository, so the repository is still created
    // only when an interactor is first built.
    this.ambulantClaimInteractorProvider =
        AmbulantClaimInteractor_Factory.create(ambulantClaimRepositoryProvider);
    // The information converter is used only by the dental claim converter and depends solely on
    // the period converter.
    Provider<InformationConverter> informationConverterProvider =
        DoubleCheck.provider(InformationConverter_Factory.create(periodConverterProvider));
    Provider<DentalClaimConverter> dentalClaimConverterProvider =
        DoubleCheck.provider(
            DentalClaimConverter_Factory.create(
                humanNameConverterProvider,
                informationConverterProvider,
                moneyConverterProvider,
                periodConverterProvider));
    Provider<DentalClaimNetworkDataSource> dentalClaimNetworkDataSourceProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideDentalClaimNetworkDataSourceFactory.create(
                providerModuleParam,
                this.communicationProvider,
                this.claimUrl,
                dentalClaimConverterProvider));
    this.dentalClaimCacheProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideDentalClaimCacheFactory.create(providerModuleParam));
    this.dentalClaimQuarterCacheProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideDentalClaimQuarterCacheFactory.create(providerModuleParam));
    // Dental mirrors ambulant: the data source, then the per-claim cache twice, then the quarter
    // cache.
    this.dentalClaimRepositoryProvider =
        DoubleCheck.provider(
            DentalClaimRepository_Factory.create(
                dentalClaimNetworkDataSourceProvider,
                dentalClaimCacheProvider,
                dentalClaimCacheProvider,
                dentalClaimQuarterCacheProvider));
    this.dentalClaimInteractorProvider =
        DentalClaimInteractor_Factory.create(dentalClaimRepositoryProvider);
    Provider<MedicationClaimConverter> medicationClaimConverterProvider =
        DoubleCheck.provider(MedicationClaimConverter_Factory.create(moneyConverterProvider));
    Provider<MedicationClaimNetworkDataSource> medicationClaimNetworkDataSourceProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideMedicationClaimNetworkDataSourceFactory.create(
                providerModuleParam,
                this.communicationProvider,
                this.claimUrl,
                medicationClaimConverterProvider));
    this.medicationClaimCacheProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideMedicationClaimCacheFactory.create(providerModuleParam));
    // Only two cache arguments here, because medication has no quarter cache; the single per-claim
    // cache fills both cache parameters.
    this.medicationClaimRepositoryProvider =
        DoubleCheck.provider(
            MedicationClaimRepository_Factory.create(
                medicationClaimNetworkDataSourceProvider,
                this.medicationClaimCacheProvider,
                this.medicationClaimCacheProvider));
    this.medicationClaimInteractorProvider =
        MedicationClaimInteractor_Factory.create(medicationClaimRepositoryProvider);
    // Diagnoses use their own converter, which has no dependencies, rather than reusing the shared
    // converter tree built above.
    this.ambulantDiagnosesCacheProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideAmbulantDiagnosesCacheFactory.create(providerModuleParam));
    this.ambulantDiagnosesConverterProvider =
        DoubleCheck.provider(AmbulantDiagnosesConverter_Factory.create());
    this.ambulantDiagnosesNetworkDataSourceProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideAmbulantDiagnosesNetworkDataSourceFactory.create(
                providerModuleParam,
                this.communicationProvider,
                this.claimUrl,
                ambulantDiagnosesConverterProvider));
    // Argument order here is cache first, then data source, the reverse of the other repositories.
    // The order must match the factory's parameters.
    this.ambulantDiagnosesRepositoryProvider =
        DoubleCheck.provider(
            AmbulantDiagnosesRepository_Factory.create(
                this.ambulantDiagnosesCacheProvider, this.ambulantDiagnosesNetworkDataSourceProvider));
    this.ambulantDiagnosesInteractorProvider =
        AmbulantDiagnosesInteractor_Factory.create(ambulantDiagnosesRepositoryProvider);
    Provider<ServerFlagConverter> serverFlagConverterProvider =
        DoubleCheck.provider(ServerFlagConverter_Factory.create());
    // The hospital claim converter is the only one that needs the server-flag converter. It uses
    // MetaConverter rather than the module-built meta converter.
    Provider<HospitalClaimConverter> hospitalClaimConverterProvider =
        DoubleCheck.provider(
            HospitalClaimConverter_Factory.create(
                codeableConceptConverterProvider,
                itemConverterProvider,
                metaConverterProvider,
                moneyConverterProvider,
                organizationConverterProvider,
                periodConverterProvider,
                serverFlagConverterProvider));
    this.hospitalClaimNetworkDataSourceProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideHospitalClaimNetworkDataSourceFactory.create(
                providerModuleParam,
                this.communicationProvider,
                this.claimUrl,
                hospitalClaimConverterProvider));
    this.hospitalClaimCacheProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideHospitalClaimCacheFactory.create(providerModuleParam));
    this.hospitalClaimByEncounterCacheProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideHospitalClaimByEncounterCacheFactory.create(
                providerModuleParam));
    // The hospital repository takes the per-claim cache once plus the by-encounter cache, unlike
    // the ambulant and dental repositories, which pass their per-claim cache twice.
    this.hospitalClaimRepositoryProvider =
        DoubleCheck.provider(
            HospitalClaimRepository_Factory.create(
                hospitalClaimNetworkDataSourceProvider,
                hospitalClaimCacheProvider,
                hospitalClaimByEncounterCacheProvider));
    this.hospitalClaimInteractorProvider =
        HospitalClaimInteractor_Factory.create(hospitalClaimRepositoryProvider);
    // The encounter and procedure providers are built from the configuration, not from the
    // communication provider. They are needed only by the hospital detail use case.
    this.encounterProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideEncounterProviderFactory.create(
                providerModuleParam, this.configurationProvider));
    this.procedureProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideProcedureProviderFactory.create(
                providerModuleParam, this.configurationProvider));
    // The raw cast passes the hospital claim interactor provider where the module method expects a
    // differently typed provider. Because that provider is unscoped, the use case receives its own
    // interactor, which still shares the memoized hospital repository and caches.
    this.getHospitalDetailUseCaseProvider =
        DoubleCheck.provider(
            ClaimModule_ProviderModule_ProvideGetHospitalDetailUseCaseFactory.create(
                providerModuleParam,
                encounterProvider,
                (Provider) hospitalClaimInteractorProvider,
                procedureProvider));
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Lazy<EgaAmbulantClaimInteractor> getAmbulantClaimInteractor() {
    // DoubleCheck.lazy wraps the unscoped interactor provider in a new memoizing Lazy on each
    // call. One Lazy yields the same interactor on every get(), but two calls to this getter yield
    // two interactors over the same repository. The raw cast widens the concrete interactor to the
    // interface type the getter declares.
    return DoubleCheck.lazy((Provider) this.ambulantClaimInteractorProvider);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Lazy<EgaDentalClaimInteractor> getDentalClaimInteractor() {
    // Same behavior as the ambulant getter: a new Lazy on each call, each memoizing its own dental
    // interactor.
    return DoubleCheck.lazy((Provider) this.dentalClaimInteractorProvider);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Lazy<EgaMedicationClaimInteractor> getMedicationClaimInteractor() {
    return DoubleCheck.lazy((Provider) this.medicationClaimInteractorProvider);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Lazy<Listable<AmbulantDiagnosesPerQuarter, EgaError>> getAmbulantDiagnosesInteractor() {
    // Exposed only through the Listable interface, so callers see a list of per-quarter diagnoses
    // with EgaError failures and nothing type-specific.
    return DoubleCheck.lazy((Provider) this.ambulantDiagnosesInteractorProvider);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Lazy<EgaHospitalClaimInteractor> getHospitalClaimInteractor() {
    // Returns a new Lazy per call. The interactor it yields is separate from the one held inside
    // the hospital detail use case.
    return DoubleCheck.lazy((Provider) this.hospitalClaimInteractorProvider);
  }

  @Override
  public Lazy<EgaGetHospitalDetailUseCase> getGetHospitalDetailUseCase() {
    // The provider is already a DoubleCheck, which DoubleCheck.lazy returns as is, so every call
    // hands back the same Lazy and hence the same use case. No cast is needed because the types
    // already match.
    return DoubleCheck.lazy(this.getHospitalDetailUseCaseProvider);
  }

  private static final class ClaimComponentBuilderImpl
      implements ClaimComponent.ClaimComponentBuilder {
    /**
     * Stays null until configuration() is called, and build() refuses to proceed while it is null.
     */
    private ClaimProvider.Configuration configuration;

    @Override
    public ClaimComponentBuilderImpl configuration(ClaimProvider.Configuration configuration) {
      // Rejects null immediately with a NullPointerException, so an absent configuration surfaces
      // at the call that supplied it rather than at build(). Calling again replaces the earlier
      // value.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public ClaimComponent build() {
      // Throws IllegalStateException naming the configuration type if configuration() was never
      // called.
      Preconditions.checkBuilderRequirement(configuration, ClaimProvider.Configuration.class);
      // Each component gets its own new ProviderModule instance. The builder can be reused, and
      // each build() yields a separate graph with its own singletons and caches.
      return new DaggerClaimComponent(new ClaimModule.ProviderModule(), this.configuration);
    }
  }
}

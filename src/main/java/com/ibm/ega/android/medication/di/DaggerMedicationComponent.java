/*
 * Builds the medication module's object graph from a MedicationProvider.Configuration: converters,
 * network data sources, caches, repositories and interactors, with the interactors exposed to
 * callers as Lazy handles. The Builder checks the configuration and passes it, with a new
 * MedicationModule.ProviderModule, to the private constructor. The constructor runs initialize and
 * then initialize2, which assign every provider field in dependency order. Almost every field is
 * wrapped by DoubleCheck, so each object is created at most once per component and then shared by
 * all of its consumers. Wiring creates no objects; an object and its dependencies are built the
 * first time a getter's Lazy is resolved.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.common.Listable;
import com.ibm.ega.android.communication.CommunicationProvider;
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
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter_Factory;
import com.ibm.ega.android.communication.converter.EvidenceConverter;
import com.ibm.ega.android.communication.converter.EvidenceConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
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
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter_Factory;
import com.ibm.ega.android.communication.converter.PatientConverter;
import com.ibm.ega.android.communication.converter.PatientConverter_Factory;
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
import com.ibm.ega.android.communication.converter.ReactionConverter;
import com.ibm.ega.android.communication.converter.ReactionConverter_Factory;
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
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter_Factory;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.android.medication.converter.CompositionConverter;
import com.ibm.ega.android.medication.converter.CompositionConverter_Factory;
import com.ibm.ega.android.medication.converter.CompositionTrackingConverter;
import com.ibm.ega.android.medication.converter.CompositionTrackingConverter_Factory;
import com.ibm.ega.android.medication.converter.CompositionTrackingEntryConverter;
import com.ibm.ega.android.medication.converter.CompositionTrackingEntryConverter_Factory;
import com.ibm.ega.android.medication.converter.CompositionWrapperConverter;
import com.ibm.ega.android.medication.converter.CompositionWrapperConverter_Factory;
import com.ibm.ega.android.medication.converter.ContentConverter;
import com.ibm.ega.android.medication.converter.ContentConverter_Factory;
import com.ibm.ega.android.medication.converter.IngredientConverter;
import com.ibm.ega.android.medication.converter.IngredientConverter_Factory;
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter;
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter_Factory;
import com.ibm.ega.android.medication.converter.MedicationAdministrationConverter;
import com.ibm.ega.android.medication.converter.MedicationAdministrationConverter_Factory;
import com.ibm.ega.android.medication.converter.MedicationConverter;
import com.ibm.ega.android.medication.converter.MedicationConverter_Factory;
import com.ibm.ega.android.medication.converter.MedicationForMedicationPlanConverter;
import com.ibm.ega.android.medication.converter.MedicationForMedicationPlanConverter_Factory;
import com.ibm.ega.android.medication.converter.PackageConverter;
import com.ibm.ega.android.medication.converter.PackageConverter_Factory;
import com.ibm.ega.android.medication.converter.RatioConverter;
import com.ibm.ega.android.medication.converter.RatioConverter_Factory;
import com.ibm.ega.android.medication.converter.SectionConverter;
import com.ibm.ega.android.medication.converter.SectionConverter_Factory;
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationRepository;
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionModelTransformer;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionModelTransformer_Factory;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDatasourceTransformer;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionRepository;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingModelTransformer;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingModelTransformer_Factory;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSourceTransformer;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingRepository;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperModelTransformer;
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperModelTransformer_Factory;
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperNetworkDatasourceTransformer;
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperRepository;
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormRepository;
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionModelTransformer;
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionModelTransformer_Factory;
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionNetworkDataSourceTransformer;
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionRepository;
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.medication.MedicationNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.medication.MedicationRepository;
import com.ibm.ega.android.medication.data.repositories.medication.MedicationRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationModelTransformer;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationModelTransformer_Factory;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDatasourceTransformer;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationRepository;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanModelTransformer;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanModelTransformer_Factory;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDatasourceTransformer;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanRepository;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanRepository_Factory;
import com.ibm.ega.android.medication.interactor.AbdaMedicationInteractor;
import com.ibm.ega.android.medication.interactor.AbdaMedicationInteractor_Factory;
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor;
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor_Factory;
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor;
import com.ibm.ega.android.medication.interactor.MedicationFormInteractor;
import com.ibm.ega.android.medication.interactor.MedicationFormInteractor_Factory;
import com.ibm.ega.android.medication.interactor.MedicationInteractor;
import com.ibm.ega.android.medication.interactor.MedicationInteractor_Factory;
import com.ibm.ega.android.medication.interactor.composition.CompositionIdentifierProvider;
import com.ibm.ega.android.medication.interactor.composition.CompositionIdentifierProvider_Factory;
import com.ibm.ega.android.medication.interactor.composition.CompositionInteractor;
import com.ibm.ega.android.medication.interactor.composition.CompositionInteractor_Factory;
import com.ibm.ega.android.medication.interactor.composition.CompositionWrapperIdentifierProvider;
import com.ibm.ega.android.medication.interactor.composition.CompositionWrapperIdentifierProvider_Factory;
import com.ibm.ega.android.medication.interactor.composition.CompositionWrapperInteractor;
import com.ibm.ega.android.medication.interactor.composition.CompositionWrapperInteractor_Factory;
import com.ibm.ega.android.medication.interactor.interaction.EgaMedicationInteractionInteractor;
import com.ibm.ega.android.medication.interactor.interaction.MedicationInteractionInteractor;
import com.ibm.ega.android.medication.interactor.interaction.MedicationInteractionInteractor_Factory;
import com.ibm.ega.android.medication.interactor.medicationadministration.MedicationAdministrationIdentifierProvider;
import com.ibm.ega.android.medication.interactor.medicationadministration.MedicationAdministrationIdentifierProvider_Factory;
import com.ibm.ega.android.medication.interactor.medicationadministration.MedicationAdministrationInteractor;
import com.ibm.ega.android.medication.interactor.medicationadministration.MedicationAdministrationInteractor_Factory;
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanIdentifierProvider;
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanIdentifierProvider_Factory;
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanInteractor;
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanInteractor_Factory;
import com.ibm.ega.android.medication.models.abda.AbdaMedication;
import com.ibm.ega.android.medication.models.form.MedicationForm;
import com.ibm.ega.android.medication.models.medication.item.Composition;
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking;
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper;
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration;
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan;
import com.ibm.ega.android.medication.models.medication.item.MedicationItem;
import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteractions;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.Lazy;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

/**
 * One instance is one self-contained graph. Two components built from the same configuration share
 * only that configuration object, not converters, caches or interactors.
 */
public final class DaggerMedicationComponent implements MedicationComponent {
  /**
   * Wraps the caller's configuration so module methods can take it like any other dependency. It
   * feeds the communication provider, the medical case provider, the three URL providers
   * (medication, ABDA, composition tracking) and the URL holder.
   */
  private Provider<MedicationProvider.Configuration> configuration;

  /**
   * CommunicationProvider from the module, created once. Gson, the feature toggle interactor, the
   * module's meta and security converters, and nearly every network data source and data source
   * transformer are derived from it, so it is the root of most chains below.
   */
  private Provider<CommunicationProvider> provideCommunicationInteractorProvider;

  /**
   * Base URL shared by the medication, interaction, form, administration, medication-plan,
   * composition and composition-wrapper network data sources. ABDA and composition tracking take
   * their own URL providers instead.
   */
  private Provider<String> provideMedicationUrlProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  /**
   * MetaDTO to Meta converter that the module obtains from the communication provider. It is
   * separate from metaConverterProvider, which is assembled here from the content-provider-details
   * and security converters. Only the practitioner and medication converters take this one;
   * organization, administration, plan, condition, composition and tracking converters take
   * metaConverterProvider.
   */
  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  /**
   * SecurityDTO to SymmetricKey converter from the module. Its only consumer in this graph is
   * metaConverterProvider.
   */
  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<OrganizationConverter> organizationConverterProvider;

  private Provider<HumanNameConverter> humanNameConverterProvider;

  private Provider<QualificationCodeConverter> qualificationCodeConverterProvider;

  private Provider<PeriodConverter> periodConverterProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  private Provider<PeriodUnitConverter> periodUnitConverterProvider;

  private Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  private Provider<RepeatConverter> repeatConverterProvider;

  private Provider<TimingConverter> timingConverterProvider;

  private Provider<ExtensionConverter> extensionConverterProvider;

  private Provider<PractitionerConverter> practitionerConverterProvider;

  private Provider<QuantityConverter> quantityConverterProvider;

  private Provider<MedicationConverter> medicationConverterProvider;

  /**
   * Gson instance from the communication provider, shared by the medication, interaction,
   * administration, medication-plan, composition, wrapper and tracking network data sources. The
   * form and ABDA data sources are not given it.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<MedicationNetworkDataSource> medicationNetworkDataSourceProvider;

  /**
   * Cache of medication items keyed by String, created once per component and handed to
   * MedicationRepository.
   */
  private Provider<Cache<? super String, MedicationItem>> provideMedicationCacheProvider;

  /**
   * Medical case provider built from the configuration. Its only consumer is
   * provideMedicalCaseInteractorProvider.
   */
  private Provider<MedicalCaseProvider> providesMedicalCaseProvider;

  /**
   * Medical case interactor. The same scoped instance goes to MedicationRepository,
   * MedicationInteractor and getMedicalCaseInteractor.
   */
  private Provider<EgaMedicalCaseInteractor> provideMedicalCaseInteractorProvider;

  /**
   * Feature toggle interactor built from the communication provider. The same instance reaches
   * MedicationRepository, MedicationInteractor and getFeatureToggleInteractor.
   */
  private Provider<EgaFeatureToggleInteractor> provideFeatureToggleInteractorProvider;

  private Provider<MedicationRepository> medicationRepositoryProvider;

  private Provider<MedicationInteractor> medicationInteractorProvider;

  /**
   * The only cache here whose key type is Set<String>; every other cache field is keyed by a
   * single String.
   */
  private Provider<Cache<? super Set<String>, MedicationInteractions>>
      provideMedicationInteractionCacheProvider;

  /**
   * Transformer built by the module with no inputs other than the module itself. It must be
   * assigned before the interaction network data source that takes it.
   */
  private Provider<InteractionNetworkDataSourceTransformer>
      provideMedicationInteractionNetworkDataSourceTransformerProvider;

  private Provider<InteractionNetworkDataSource> provideMedicationInteractionNetworkDataSourceProvider;

  private Provider<InteractionModelTransformer> interactionModelTransformerProvider;

  private Provider<InteractionRepository> interactionRepositoryProvider;

  private Provider<MedicationInteractionInteractor> medicationInteractionInteractorProvider;

  /**
   * Cache for medication forms keyed by String, handed only to MedicationFormRepository.
   */
  private Provider<Cache<? super String, MedicationForm>> provideMedicationFormCacheProvider;

  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  /**
   * Plain codeable-concept converter built on CodingPlainConverter rather than CodingConverter.
   * Its only consumer is the form network data source.
   */
  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  private Provider<MedicationFormNetworkDataSource>
      provideMedicationFormNetworkDataSourceProvider;

  private Provider<MedicationFormRepository> medicationFormRepositoryProvider;

  private Provider<MedicationFormInteractor> medicationFormInteractorProvider;

  /**
   * Cache for ABDA medications keyed by String, used only by AbdaMedicationRepository.
   */
  private Provider<Cache<? super String, AbdaMedication>> provideAbdaCacheProvider;

  /**
   * ABDA lookups use their own URL, taken from the configuration, rather than the shared
   * medication URL.
   */
  private Provider<String> provideAbdaUrlProvider;

  private Provider<AbdaMedicationNetworkDataSource> provideAbdaMedicationNetworkDataSourceProvider;

  private Provider<AbdaMedicationRepository> abdaMedicationRepositoryProvider;

  private Provider<AbdaMedicationInteractor> abdaMedicationInteractorProvider;

  private Provider<Cache<? super String, MedicationAdministration>>
      provideMedicationAdministrationCacheProvider;

  /**
   * Dosage converter built from the quantity and timing converters. The administration and
   * medication-statement converters both take it.
   */
  private Provider<DosageConverter> dosageConverterProvider;

  private Provider<PatientConverter> patientConverterProvider;

  /**
   * Server flag converter with no dependencies, shared by the administration, medication-plan and
   * composition converters.
   */
  private Provider<ServerFlagConverter> serverFlagConverterProvider;

  private Provider<MedicationAdministrationConverter> medicationAdministrationConverterProvider;

  private Provider<MedicationAdministrationNetworkDatasourceTransformer>
      medicationAdministrationNetworkDatasourceTransformerProvider;

  /**
   * Error message converter with no dependencies. The administration, medication-plan,
   * composition, wrapper and tracking network data sources all take this one instance.
   */
  private Provider<ErrorMessageConverter> errorMessageConverterProvider;

  private Provider<MedicationAdministrationNetworkDataSource>
      medicationAdministrationNetworkDataSourceProvider;

  private Provider<MedicationAdministrationModelTransformer>
      medicationAdministrationModelTransformerProvider;

  private Provider<MedicationAdministrationRepository> medicationAdministrationRepositoryProvider;

  /**
   * Identifier provider with no dependencies. It is passed with the repository into the
   * administration interactor.
   */
  private Provider<MedicationAdministrationIdentifierProvider>
      medicationAdministrationIdentifierProvider;

  private Provider<MedicationAdministrationInteractor> provideMedicationAdministrationInteractorProvider;

  private Provider<Cache<? super String, MedicationForMedicationPlan>>
      provideMedicationForMedicationPlanCacheProvider;

  /**
   * Converter for contained organizations. Both the medication-plan converter and the FHIR
   * resource converter take it.
   */
  private Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider;

  private Provider<RatioConverter> ratioConverterProvider;

  private Provider<IngredientConverter> ingredientConverterProvider;

  private Provider<ContentConverter> contentConverterProvider;

  private Provider<PackageConverter> packageConverterProvider;

  private Provider<MedicationForMedicationPlanConverter>
      medicationForMedicationPlanConverterProvider;

  private Provider<MedicationForMedicationPlanNetworkDatasourceTransformer>
      provideMedicationForMedicationPlanDatasourceTransformerProvider;

  private Provider<MedicationForMedicationPlanNetworkDataSource>
      provideMedicationForMedicationPlanNetworkDataSourceProvider;

  private Provider<MedicationForMedicationPlanModelTransformer>
      medicationForMedicationPlanModelTransformerProvider;

  private Provider<MedicationForMedicationPlanRepository> medicationForMedicationPlanRepositoryProvider;

  private Provider<MedicationForMedicationPlanIdentifierProvider>
      medicationForMedicationPlanIdProvider;

  private Provider<MedicationForMedicationPlanInteractor>
      medicationForMedicationPlanInteractorProvider;

  private Provider<Cache<? super String, Composition>> provideCompositionCacheProvider;

  private Provider<ReactionConverter> reactionConverterProvider;

  private Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider;

  private Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider;

  /**
   * Typed as DelegateFactory rather than Provider because the FHIR resource converter and the
   * condition converter depend on each other. An empty placeholder is handed out first, and its
   * real delegate is set later in initialize.
   */
  private DelegateFactory<FhirResourceConverter> fhirResourceConverterProvider;

  /**
   * Assigned without DoubleCheck, so every get() on this provider creates a new EvidenceConverter.
   * Its only consumer is conditionConverterProvider.
   */
  private Provider<EvidenceConverter> evidenceConverterProvider;

  private Provider<ConditionConverter> conditionConverterProvider;

  private Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider;

  private Provider<ListItemConverter> listItemConverterProvider;

  private Provider<ComponentConverter> componentConverterProvider;

  private Provider<ObservationConverter> observationConverterProvider;

  private Provider<MedicationStatementConverter> medicationStatementConverterProvider;

  private Provider<SectionConverter> sectionConverterProvider;

  private Provider<CompositionConverter> compositionConverterProvider;

  private Provider<CompositionNetworkDatasourceTransformer>
      provideCompositionDatasourceTransformerProvider;

  private Provider<CompositionNetworkDataSource> provideCompositionNetworkDataSourceProvider;

  private Provider<CompositionModelTransformer> compositionModelTransformerProvider;

  private Provider<CompositionRepository> compositionRepositoryProvider;

  private Provider<CompositionIdentifierProvider> compositionIdProvider;

  private Provider<CompositionInteractor> compositionInteractorProvider;

  private Provider<Cache<? super String, CompositionWrapper>>
      provideCompositionWrapperCacheProvider;

  private Provider<CompositionWrapperConverter> compositionWrapperConverterProvider;

  private Provider<CompositionWrapperNetworkDatasourceTransformer>
      provideCompositionWrapperDatasourceTransformerProvider;

  private Provider<CompositionWrapperNetworkDataSource>
      provideCompositionWrapperNetworkDataSourceProvider;

  private Provider<CompositionWrapperModelTransformer> compositionWrapperModelTransformerProvider;

  private Provider<CompositionWrapperRepository> compositionWrapperRepositoryProvider;

  private Provider<CompositionWrapperIdentifierProvider> compositionWrapperIdentifierProvider;

  private Provider<CompositionWrapperInteractor> compositionWrapperInteractorProvider;

  private Provider<Cache<? super String, CompositionTracking>>
      provideCompositionTrackingCacheProvider;

  /**
   * Composition tracking uses its own URL, derived from the configuration, instead of the shared
   * medication URL.
   */
  private Provider<String> provideCompositionTrackingUrlProvider;

  private Provider<CompositionTrackingEntryConverter> compositionTrackingEntryConverterProvider;

  private Provider<CompositionTrackingConverter> compositionTrackingConverterProvider;

  private Provider<CompositionTrackingNetworkDataSourceTransformer>
      provideCompositionTrackingDataSourceTransformerProvider;

  private Provider<CompositionTrackingNetworkDataSource>
      provideCompositionTrackingNetworkDataSourceProvider;

  private Provider<CompositionTrackingModelTransformer> compositionTrackingModelTransformerProvider;

  private Provider<CompositionTrackingRepository> compositionTrackingRepositoryProvider;

  private Provider<CompositionTrackingInteractor> compositionTrackingInteractorProvider;

  /**
   * Converter with no dependencies and no consumer inside the graph. It is reached only through
   * getMedicationAbdaConverter.
   */
  private Provider<MedicationAbdaConverter> medicationAbdaConverterProvider;

  /**
   * Holder derived from the configuration. It is reached only through getMedicationUrl, and no
   * other provider here depends on it.
   */
  private Provider<MedicationModuleUrlHolder> provideMedicationUrlLHolderProvider;

  /**
   * Private, so components can only be created through the Builder, which guarantees that the
   * configuration is set and non-null.
   */
  private DaggerMedicationComponent(
      MedicationModule.ProviderModule providerModuleParam,
      MedicationProvider.Configuration configurationParam) {
    // The order of these two calls matters. initialize2 reads fields set in initialize, including
    // configuration, provideCommunicationInteractorProvider, provideMedicationUrlProvider,
    // errorMessageConverterProvider, provideGsonProvider, metaConverterProvider,
    // referenceConverterProvider and provideCompositionWrapperDatasourceTransformerProvider.
    // Running initialize2 first would hand nulls to its factories.
    initialize(providerModuleParam, configurationParam);
    initialize2(providerModuleParam, configurationParam);
  }

  /**
   * Each returned builder yields a new, independent component every time build is called.
   */
  public static MedicationComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Assigns most of the provider fields. Each factory captures the provider fields it is given at
   * create time, so every field must be assigned above any statement that passes it on; otherwise
   * a null is captured. The unchecked suppression covers the raw Provider casts used where a
   * field's declared generic type differs from what a factory or getter expects.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final MedicationModule.ProviderModule providerModuleParam,
      final MedicationProvider.Configuration configurationParam) {
    // InstanceFactory returns the very object the builder received on every get(). Nothing is
    // created or copied here.
    this.configuration = InstanceFactory.create(configurationParam);
    // DoubleCheck runs the module method at most once per component and returns the cached
    // CommunicationProvider afterwards. That is why every derived object shares one communication
    // layer.
    this.provideCommunicationInteractorProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                providerModuleParam, configuration));
    this.provideMedicationUrlProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationUrlFactory.create(providerModuleParam, configuration));
    // Leaf converters with no dependencies. They can sit anywhere above their first consumer.
    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());
    // CodingConverter must be assigned before CodeableConceptConverter, which captures it. The
    // codeable-concept converter is in turn the most widely shared dependency in this graph.
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    this.codeableConceptConverterProvider =
        DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));
    // The module derives this converter from the communication provider, so it needs
    // provideCommunicationInteractorProvider assigned above.
    this.provideMetaConverterProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMetaConverterFactory.create(
                providerModuleParam, provideCommunicationInteractorProvider));
    this.contactPointConverterProvider = DoubleCheck.provider(ContactPointConverter_Factory.create());
    // The raw cast drops the generic type so the field can be passed to the factory's parameter.
    // The compiler cannot check this assignment, which the method's unchecked suppression covers.
    this.identifierConverterProvider =
        DoubleCheck.provider(IdentifierConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.contentProviderDetailsConverterProvider =
        DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    // Security converter from the module. It must precede metaConverterProvider, which captures
    // it.
    this.provideSecurityModelConverterProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideSecurityModelConverterFactory.create(
                providerModuleParam, provideCommunicationInteractorProvider));
    // Locally assembled meta converter. Both of its inputs must already be assigned above.
    this.metaConverterProvider =
        DoubleCheck.provider(
            MetaConverter_Factory.create(
                contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    // Organization converter built from five converters, all assigned above. It is used only by
    // MedicationConverter.
    this.organizationConverterProvider =
        DoubleCheck.provider(
            OrganizationConverter_Factory.create(
                addressConverterProvider,
                codeableConceptConverterProvider,
                contactPointConverterProvider,
                identifierConverterProvider,
                metaConverterProvider));
    this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());
    // Same raw-cast pattern as the identifier converter. The practitioner and
    // contained-practitioner converters both take this qualification code converter.
    this.qualificationCodeConverterProvider =
        DoubleCheck.provider(QualificationCodeConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());
    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.dayOfWeekConverterProvider = DoubleCheck.provider(DayOfWeekConverter_Factory.create());
    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());
    this.periodUnitPlainConverterProvider =
        DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());
    // Start of a chain: the day-of-week, period unit and plain period unit converters feed
    // RepeatConverter, which feeds TimingConverter, which feeds ExtensionConverter. Reordering
    // these three statements would capture nulls.
    this.repeatConverterProvider =
        DoubleCheck.provider(
            RepeatConverter_Factory.create(
                dayOfWeekConverterProvider,
                periodUnitConverterProvider,
                periodUnitPlainConverterProvider));
    // Timing also feeds DosageConverter later, so any change here affects both extensions and
    // dosages.
    this.timingConverterProvider =
        DoubleCheck.provider(
            TimingConverter_Factory.create(codeableConceptConverterProvider, repeatConverterProvider));
    // ExtensionConverter is taken by the practitioner, patient, administration, medication-plan,
    // allergy, condition, list item, observation, statement and composition converters. A change
    // to its inputs therefore reaches most resources.
    this.extensionConverterProvider =
        DoubleCheck.provider(
            ExtensionConverter_Factory.create(
                codingConverterProvider,
                periodConverterProvider,
                referenceConverterProvider,
                timingConverterProvider));
    // Practitioner converter. It takes the module-provided meta converter, not the locally
    // assembled metaConverterProvider.
    this.practitionerConverterProvider =
        DoubleCheck.provider(
            PractitionerConverter_Factory.create(
                addressConverterProvider,
                contactPointConverterProvider,
                humanNameConverterProvider,
                identifierConverterProvider,
                provideMetaConverterProvider,
                qualificationCodeConverterProvider,
                extensionConverterProvider));
    this.quantityConverterProvider = DoubleCheck.provider(QuantityConverter_Factory.create());
    // Medication converter with seven inputs. Its only consumer is the medication network data
    // source.
    this.medicationConverterProvider =
        DoubleCheck.provider(
            MedicationConverter_Factory.create(
                addressConverterProvider,
                codingConverterProvider,
                codeableConceptConverterProvider,
                provideMetaConverterProvider,
                organizationConverterProvider,
                practitionerConverterProvider,
                quantityConverterProvider));
    // Gson comes from the communication provider via the module. This one instance is reused by
    // seven network data sources.
    this.provideGsonProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideGsonFactory.create(
                providerModuleParam, provideCommunicationInteractorProvider));
    // Combines the communication provider, the shared URL, the medication converter and Gson. All
    // four inputs must be assigned above this statement.
    this.medicationNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationNetworkDataSourceFactory.create(
                providerModuleParam,
                provideCommunicationInteractorProvider,
                provideMedicationUrlProvider,
                medicationConverterProvider,
                provideGsonProvider));
    // Scoped cache: it lives as long as this component, and a second component gets its own cache
    // instance.
    this.provideMedicationCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationCacheFactory.create(providerModuleParam));
    // Medical case provider from the configuration. It must come before the interactor that is
    // derived from it on the next statement.
    this.providesMedicalCaseProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicalCaseProviderFactory.create(
                providerModuleParam, configuration));
    this.provideMedicalCaseInteractorProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicalCaseInteractorFactory.create(
                providerModuleParam, providesMedicalCaseProvider));
    // Feature toggle interactor derived from the communication provider. It is assigned before the
    // repository and interactor that capture it.
    this.provideFeatureToggleInteractorProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideFeatureToggleInteractorFactory.create(
                providerModuleParam, provideCommunicationInteractorProvider));
    // The raw cast passes the data source provider to the repository factory without a
    // compile-time type check. The repository also receives the cache, the medical case interactor
    // and the feature toggle interactor.
    this.medicationRepositoryProvider =
        DoubleCheck.provider(
            MedicationRepository_Factory.create(
                (Provider) medicationNetworkDataSourceProvider,
                provideMedicationCacheProvider,
                provideMedicalCaseInteractorProvider,
                provideFeatureToggleInteractorProvider));
    // The interactor takes the repository and the same medical case and feature toggle instances
    // that the repository holds.
    this.medicationInteractorProvider =
        DoubleCheck.provider(
            MedicationInteractor_Factory.create(
                medicationRepositoryProvider,
                provideMedicalCaseInteractorProvider,
                provideFeatureToggleInteractorProvider));
    // Start of the interaction chain: cache, network transformer, network data source, model
    // transformer, repository, interactor. Each step depends only on steps above it.
    this.provideMedicationInteractionCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationInteractionCacheFactory.create(providerModuleParam));
    this.provideMedicationInteractionNetworkDataSourceTransformerProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationInteractionNetworkDataSourceTransformerFactory.create(
                providerModuleParam));
    // Interaction network data source built from its transformer, the communication provider, the
    // shared medication URL and Gson.
    this.provideMedicationInteractionNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationInteractionNetworkDataSourceFactory.create(
                providerModuleParam,
                provideMedicationInteractionNetworkDataSourceTransformerProvider,
                provideCommunicationInteractorProvider,
                provideMedicationUrlProvider,
                provideGsonProvider));
    this.interactionModelTransformerProvider =
        DoubleCheck.provider(InteractionModelTransformer_Factory.create());
    // Interaction repository combining the Set-keyed cache, the network data source and the model
    // transformer.
    this.interactionRepositoryProvider =
        DoubleCheck.provider(
            InteractionRepository_Factory.create(
                provideMedicationInteractionCacheProvider,
                provideMedicationInteractionNetworkDataSourceProvider,
                interactionModelTransformerProvider));
    this.medicationInteractionInteractorProvider =
        DoubleCheck.provider(
            MedicationInteractionInteractor_Factory.create(interactionRepositoryProvider));
    // Start of the form chain. It uses the plain coding and codeable-concept converters, and its
    // network data source receives neither Gson nor the error message converter.
    this.provideMedicationFormCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationFormCacheFactory.create(providerModuleParam));
    // Plain coding converter with no dependencies. It must be assigned before the plain
    // codeable-concept converter that captures it.
    this.codingPlainConverterProvider = DoubleCheck.provider(CodingPlainConverter_Factory.create());
    this.codeableConceptPlainConverterProvider =
        DoubleCheck.provider(CodeableConceptPlainConverter_Factory.create(codingPlainConverterProvider));
    this.provideMedicationFormNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationFormNetworkDataSourceFactory.create(
                providerModuleParam,
                provideCommunicationInteractorProvider,
                provideMedicationUrlProvider,
                codeableConceptPlainConverterProvider));
    // Form repository combining only the cache and the network data source; unlike most
    // repositories here, it takes no model transformer.
    this.medicationFormRepositoryProvider =
        DoubleCheck.provider(
            MedicationFormRepository_Factory.create(
                provideMedicationFormCacheProvider,
                provideMedicationFormNetworkDataSourceProvider));
    this.medicationFormInteractorProvider =
        DoubleCheck.provider(
            MedicationFormInteractor_Factory.create(medicationFormRepositoryProvider));
    // Start of the ABDA chain: cache, its own URL, network data source, repository and interactor.
    // It takes no converter from this graph.
    this.provideAbdaCacheProvider =
        DoubleCheck.provider(MedicationModule_ProviderModule_ProvideAbdaCacheFactory.create(providerModuleParam));
    this.provideAbdaUrlProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideAbdaUrlFactory.create(providerModuleParam, configuration));
    // ABDA network data source. It receives only the communication provider and the ABDA URL, not
    // the shared medication URL.
    this.provideAbdaMedicationNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideAbdaMedicationNetworkDataSourceFactory.create(
                providerModuleParam, provideCommunicationInteractorProvider, provideAbdaUrlProvider));
    this.abdaMedicationRepositoryProvider =
        DoubleCheck.provider(
            AbdaMedicationRepository_Factory.create(
                provideAbdaCacheProvider, provideAbdaMedicationNetworkDataSourceProvider));
    this.abdaMedicationInteractorProvider =
        DoubleCheck.provider(
            AbdaMedicationInteractor_Factory.create(abdaMedicationRepositoryProvider));
    // Start of the administration chain. The converters it needs (dosage, patient, server flag)
    // are built first, then the transformer, the network data source, the repository and the
    // interactor.
    this.provideMedicationAdministrationCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationAdministrationCacheFactory.create(providerModuleParam));
    this.dosageConverterProvider =
        DoubleCheck.provider(
            DosageConverter_Factory.create(quantityConverterProvider, timingConverterProvider));
    // Patient converter built from the human name, identifier and extension converters. It is
    // reused by the FHIR resource and medication-statement converters further down.
    this.patientConverterProvider =
        DoubleCheck.provider(
            PatientConverter_Factory.create(humanNameConverterProvider, identifierConverterProvider, extensionConverterProvider));
    this.serverFlagConverterProvider = DoubleCheck.provider(ServerFlagConverter_Factory.create());
    // Administration converter with six inputs. It uses metaConverterProvider, the locally
    // assembled meta converter.
    this.medicationAdministrationConverterProvider =
        DoubleCheck.provider(
            MedicationAdministrationConverter_Factory.create(
                dosageConverterProvider,
                extensionConverterProvider,
                metaConverterProvider,
                patientConverterProvider,
                referenceConverterProvider,
                serverFlagConverterProvider));
    // The datasource transformer wraps the administration converter together with the
    // communication provider. It must precede the network data source that captures it.
    this.medicationAdministrationNetworkDatasourceTransformerProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationAdministrationDatasourceTransformerFactory.create(
                providerModuleParam,
                provideCommunicationInteractorProvider,
                medicationAdministrationConverterProvider));
    // Assigned here but also captured by the medication-plan, composition, wrapper and tracking
    // network data sources below. Any of those moved above this statement would capture null.
    this.errorMessageConverterProvider = DoubleCheck.provider(ErrorMessageConverter_Factory.create());
    // Network data source built from five inputs: communication provider, shared URL, transformer,
    // error message converter and Gson.
    this.medicationAdministrationNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationAdministrationNetworkDataSourceFactory.create(
                providerModuleParam,
                provideCommunicationInteractorProvider,
                provideMedicationUrlProvider,
                medicationAdministrationNetworkDatasourceTransformerProvider,
                errorMessageConverterProvider,
                provideGsonProvider));
    this.medicationAdministrationModelTransformerProvider =
        DoubleCheck.provider(MedicationAdministrationModelTransformer_Factory.create());
    // Repository combining the administration cache, the network data source and the model
    // transformer. The same three-part shape repeats for medication plan, composition, wrapper and
    // tracking.
    this.medicationAdministrationRepositoryProvider =
        DoubleCheck.provider(
            MedicationAdministrationRepository_Factory.create(
                provideMedicationAdministrationCacheProvider,
                medicationAdministrationNetworkDataSourceProvider,
                medicationAdministrationModelTransformerProvider));
    this.medicationAdministrationIdentifierProvider =
        DoubleCheck.provider(MedicationAdministrationIdentifierProvider_Factory.create());
    // The interactor receives the repository and an identifier provider. The composition, wrapper
    // and medication-plan interactors follow the same pairing.
    this.provideMedicationAdministrationInteractorProvider =
        DoubleCheck.provider(
            MedicationAdministrationInteractor_Factory.create(
                medicationAdministrationRepositoryProvider,
                medicationAdministrationIdentifierProvider));
    // Start of the medication-plan chain. Its converter needs contained organizations, ratios,
    // ingredients, contents and packages, so those are assigned first.
    this.provideMedicationForMedicationPlanCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanCacheFactory.create(providerModuleParam));
    this.containedOrganizationConverterProvider =
        DoubleCheck.provider(
            ContainedOrganizationConverter_Factory.create(
                codeableConceptConverterProvider,
                addressConverterProvider,
                contactPointConverterProvider,
                identifierConverterProvider));
    // Ratio converter built on the quantity converter. It must precede the ingredient converter.
    this.ratioConverterProvider = DoubleCheck.provider(RatioConverter_Factory.create(quantityConverterProvider));
    this.ingredientConverterProvider =
        DoubleCheck.provider(
            IngredientConverter_Factory.create(
                codeableConceptConverterProvider, ratioConverterProvider));
    // Content converter. It must be assigned before the package converter, which captures it.
    this.contentConverterProvider =
        DoubleCheck.provider(
            ContentConverter_Factory.create(codeableConceptConverterProvider, quantityConverterProvider));
    this.packageConverterProvider =
        DoubleCheck.provider(
            PackageConverter_Factory.create(codeableConceptConverterProvider, contentConverterProvider));
    // Medication-plan converter with eight inputs, all assigned above. Its only consumer is the
    // plan datasource transformer.
    this.medicationForMedicationPlanConverterProvider =
        DoubleCheck.provider(
            MedicationForMedicationPlanConverter_Factory.create(
                codeableConceptConverterProvider,
                containedOrganizationConverterProvider,
                extensionConverterProvider,
                ingredientConverterProvider,
                metaConverterProvider,
                packageConverterProvider,
                referenceConverterProvider,
                serverFlagConverterProvider));
    this.provideMedicationForMedicationPlanDatasourceTransformerProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanDatasourceTransformerFactory.create(
                providerModuleParam,
                provideCommunicationInteractorProvider,
                medicationForMedicationPlanConverterProvider));
    // Plan network data source. It has the same five-input shape as the administration network
    // data source.
    this.provideMedicationForMedicationPlanNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanNetworkDataSourceFactory.create(
                providerModuleParam,
                provideCommunicationInteractorProvider,
                provideMedicationUrlProvider,
                provideMedicationForMedicationPlanDatasourceTransformerProvider,
                errorMessageConverterProvider,
                provideGsonProvider));
    this.medicationForMedicationPlanModelTransformerProvider =
        DoubleCheck.provider(MedicationForMedicationPlanModelTransformer_Factory.create());
    // Plan repository combining the plan cache, the network data source and the model transformer.
    this.medicationForMedicationPlanRepositoryProvider =
        DoubleCheck.provider(
            MedicationForMedicationPlanRepository_Factory.create(
                provideMedicationForMedicationPlanCacheProvider,
                provideMedicationForMedicationPlanNetworkDataSourceProvider,
                medicationForMedicationPlanModelTransformerProvider));
    this.medicationForMedicationPlanIdProvider =
        DoubleCheck.provider(MedicationForMedicationPlanIdentifierProvider_Factory.create());
    this.medicationForMedicationPlanInteractorProvider =
        DoubleCheck.provider(
            MedicationForMedicationPlanInteractor_Factory.create(
                medicationForMedicationPlanRepositoryProvider,
                medicationForMedicationPlanIdProvider));
    // Start of the composition chain. It needs the full FHIR resource converter, which in turn
    // needs many resource converters and breaks a dependency cycle.
    this.provideCompositionCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionCacheFactory.create(providerModuleParam));
    // Reaction converter. Its only consumer is the allergy intolerance converter.
    this.reactionConverterProvider =
        DoubleCheck.provider(ReactionConverter_Factory.create(codeableConceptConverterProvider));
    this.allergyIntoleranceConverterProvider =
        DoubleCheck.provider(
            AllergyIntoleranceConverter_Factory.create(
                codeableConceptConverterProvider,
                referenceConverterProvider,
                extensionConverterProvider,
                reactionConverterProvider));
    this.conditionVerificationStatusConverterProvider =
        DoubleCheck.provider(ConditionVerificationStatusConverter_Factory.create());
    // Empty placeholder created before any consumer of the FHIR resource converter.
    // ConditionConverter and CompositionConverter capture this placeholder, not the real scoped
    // provider.
    this.fhirResourceConverterProvider = new DelegateFactory<>();
    // No DoubleCheck here, so each get() on the evidence provider creates a new converter.
    this.evidenceConverterProvider = EvidenceConverter_Factory.create(referenceConverterProvider);
    // The condition converter captures the still-empty placeholder. This is allowed because
    // nothing is resolved during wiring; the placeholder is filled before any object is requested.
    this.conditionConverterProvider =
        DoubleCheck.provider(
            ConditionConverter_Factory.create(
                metaConverterProvider,
                codeableConceptConverterProvider,
                conditionVerificationStatusConverterProvider,
                referenceConverterProvider,
                fhirResourceConverterProvider,
                periodConverterProvider,
                extensionConverterProvider,
                evidenceConverterProvider));
    this.containedPractitionerConverterProvider =
        DoubleCheck.provider(
            ContainedPractitionerConverter_Factory.create(
                addressConverterProvider,
                contactPointConverterProvider,
                identifierConverterProvider,
                humanNameConverterProvider,
                qualificationCodeConverterProvider));
    this.listItemConverterProvider =
        DoubleCheck.provider(
            ListItemConverter_Factory.create(
                codeableConceptConverterProvider,
                extensionConverterProvider,
                referenceConverterProvider));
    this.componentConverterProvider =
        DoubleCheck.provider(ComponentConverter_Factory.create(codeableConceptConverterProvider));
    // Observation converter; the component converter it takes is assigned just above.
    this.observationConverterProvider =
        DoubleCheck.provider(
            ObservationConverter_Factory.create(
                codeableConceptConverterProvider,
                quantityConverterProvider,
                referenceConverterProvider,
                componentConverterProvider,
                extensionConverterProvider));
    this.medicationStatementConverterProvider =
        DoubleCheck.provider(
            MedicationStatementConverter_Factory.create(
                codeableConceptConverterProvider,
                dosageConverterProvider,
                extensionConverterProvider,
                patientConverterProvider,
                periodConverterProvider,
                referenceConverterProvider));
    // Closes the cycle: the scoped FHIR resource converter is built from eight converters,
    // including the condition converter, which holds the placeholder. Dagger's DelegateFactory
    // throws if its delegate is set twice or if get() is called before it is set. So this must run
    // exactly once, after all eight inputs are assigned and before anything is resolved.
    DelegateFactory.setDelegate(
        fhirResourceConverterProvider,
        DoubleCheck.provider(
            FhirResourceConverter_Factory.create(
                allergyIntoleranceConverterProvider,
                conditionConverterProvider,
                containedOrganizationConverterProvider,
                containedPractitionerConverterProvider,
                listItemConverterProvider,
                patientConverterProvider,
                observationConverterProvider,
                medicationStatementConverterProvider)));
    this.sectionConverterProvider =
        DoubleCheck.provider(
            SectionConverter_Factory.create(codeableConceptConverterProvider, referenceConverterProvider));
    // Composition converter. It also captures the placeholder, which has a delegate by now, so
    // resolving it yields the same scoped FHIR resource converter the condition converter sees.
    this.compositionConverterProvider =
        DoubleCheck.provider(
            CompositionConverter_Factory.create(
                codeableConceptConverterProvider,
                extensionConverterProvider,
                fhirResourceConverterProvider,
                identifierConverterProvider,
                metaConverterProvider,
                referenceConverterProvider,
                sectionConverterProvider,
                serverFlagConverterProvider));
    // The composition datasource transformer wraps the composition converter with the
    // communication provider. The network data source below captures it.
    this.provideCompositionDatasourceTransformerProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionDatasourceTransformerFactory.create(
                providerModuleParam,
                provideCommunicationInteractorProvider,
                compositionConverterProvider));
    this.provideCompositionNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionNetworkDataSourceFactory.create(
                providerModuleParam,
                provideCommunicationInteractorProvider,
                provideMedicationUrlProvider,
                provideCompositionDatasourceTransformerProvider,
                errorMessageConverterProvider,
                provideGsonProvider));
    this.compositionModelTransformerProvider =
        DoubleCheck.provider(CompositionModelTransformer_Factory.create());
    // Composition repository combining its cache, the network data source and the model
    // transformer.
    this.compositionRepositoryProvider =
        DoubleCheck.provider(
            CompositionRepository_Factory.create(
                provideCompositionCacheProvider,
                provideCompositionNetworkDataSourceProvider,
                compositionModelTransformerProvider));
    this.compositionIdProvider = DoubleCheck.provider(CompositionIdentifierProvider_Factory.create());
    // The composition interactor pairs the repository with the composition identifier provider
    // assigned just above.
    this.compositionInteractorProvider =
        DoubleCheck.provider(
            CompositionInteractor_Factory.create(compositionRepositoryProvider, compositionIdProvider));
    this.provideCompositionWrapperCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionWrapperCacheFactory.create(providerModuleParam));
    // Wrapper converter with no dependencies.
    this.compositionWrapperConverterProvider =
        DoubleCheck.provider(CompositionWrapperConverter_Factory.create());
    // Unlike the other datasource transformers, the wrapper transformer gets only the module and
    // its converter, not the communication provider. initialize2 continues this chain from here.
    this.provideCompositionWrapperDatasourceTransformerProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionWrapperDatasourceTransformerFactory.create(
                providerModuleParam,
                compositionWrapperConverterProvider));
  }

  /**
   * Assigns the remaining fields: the rest of the wrapper chain, the composition tracking chain,
   * the ABDA converter and the URL holder. It reuses many fields set by initialize, so it must run
   * after it.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(
      final MedicationModule.ProviderModule providerModuleParam,
      final MedicationProvider.Configuration configurationParam) {
    // Wrapper network data source. It captures the wrapper transformer assigned at the end of
    // initialize, along with the shared URL, the error message converter and Gson.
    this.provideCompositionWrapperNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionWrapperNetworkDataSourceFactory.create(
                providerModuleParam,
                provideCommunicationInteractorProvider,
                provideMedicationUrlProvider,
                provideCompositionWrapperDatasourceTransformerProvider,
                errorMessageConverterProvider,
                provideGsonProvider));
    this.compositionWrapperModelTransformerProvider =
        DoubleCheck.provider(CompositionWrapperModelTransformer_Factory.create());
    // Wrapper repository combining the wrapper cache, the network data source and the model
    // transformer.
    this.compositionWrapperRepositoryProvider =
        DoubleCheck.provider(
            CompositionWrapperRepository_Factory.create(
                provideCompositionWrapperCacheProvider,
                provideCompositionWrapperNetworkDataSourceProvider,
                compositionWrapperModelTransformerProvider));
    this.compositionWrapperIdentifierProvider =
        DoubleCheck.provider(CompositionWrapperIdentifierProvider_Factory.create());
    // The wrapper interactor pairs the repository with its own identifier provider, assigned just
    // above.
    this.compositionWrapperInteractorProvider =
        DoubleCheck.provider(
            CompositionWrapperInteractor_Factory.create(
                compositionWrapperRepositoryProvider,
                compositionWrapperIdentifierProvider));
    this.provideCompositionTrackingCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionTrackingCacheFactory.create(providerModuleParam));
    // Composition tracking URL derived from the configuration.
    this.provideCompositionTrackingUrlProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionTrackingUrlFactory.create(
                providerModuleParam, configuration));
    this.compositionTrackingEntryConverterProvider =
        DoubleCheck.provider(CompositionTrackingEntryConverter_Factory.create());
    // The tracking converter combines the meta, reference and entry converters. The entry
    // converter must be assigned first.
    this.compositionTrackingConverterProvider =
        DoubleCheck.provider(
            CompositionTrackingConverter_Factory.create(
                metaConverterProvider,
                referenceConverterProvider,
                compositionTrackingEntryConverterProvider));
    this.provideCompositionTrackingDataSourceTransformerProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionTrackingDataSourceTransformerFactory.create(
                providerModuleParam,
                provideCommunicationInteractorProvider,
                compositionTrackingConverterProvider));
    // Tracking network data source. It has the same five-input shape as the other network data
    // sources, except that its URL is the tracking URL, not the shared medication URL.
    this.provideCompositionTrackingNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionTrackingNetworkDataSourceFactory.create(
                providerModuleParam,
                provideCommunicationInteractorProvider,
                provideCompositionTrackingUrlProvider,
                provideCompositionTrackingDataSourceTransformerProvider,
                errorMessageConverterProvider,
                provideGsonProvider));
    this.compositionTrackingModelTransformerProvider =
        DoubleCheck.provider(CompositionTrackingModelTransformer_Factory.create());
    this.compositionTrackingRepositoryProvider =
        DoubleCheck.provider(
            CompositionTrackingRepository_Factory.create(
                provideCompositionTrackingCacheProvider,
                provideCompositionTrackingNetworkDataSourceProvider,
                compositionTrackingModelTransformerProvider));
    // The tracking interactor takes only the repository; unlike the composition and wrapper
    // interactors, it receives no identifier provider.
    this.compositionTrackingInteractorProvider =
        DoubleCheck.provider(
            CompositionTrackingInteractor_Factory.create(compositionTrackingRepositoryProvider));
    this.medicationAbdaConverterProvider =
        DoubleCheck.provider(MedicationAbdaConverter_Factory.create());
    // URL holder created from the configuration. It is the last field assigned and has no
    // dependents.
    this.provideMedicationUrlLHolderProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationUrlLHolderFactory.create(
                providerModuleParam, configuration));
  }

  /**
   * DoubleCheck.lazy defers creation until get() is called on the returned Lazy. Because the
   * underlying provider is scoped, every Lazy from this method resolves to the same interactor.
   * The raw cast returns the AbdaMedicationInteractor provider as a Lazy of the declared interface
   * type, without a compile-time check.
   */
  @Override
  public Lazy<EgaAbdaMedicationInteractor> getAbdaMedicationInteractor() {
    return DoubleCheck.lazy((Provider) abdaMedicationInteractorProvider);
  }

  /**
   * Exposes the composition interactor under the generic Interactor type. The raw cast skips the
   * compile-time check between the concrete and declared types.
   */
  @Override
  public Lazy<Interactor<String, Composition, EgaError>> getCompositionInteractor() {
    return DoubleCheck.lazy((Provider) compositionInteractorProvider);
  }

  /**
   * The field's type matches the declared type, so no cast is needed. The same deferred,
   * shared-instance behaviour applies.
   */
  @Override
  public Lazy<CompositionTrackingInteractor> getCompositionTrackingInteractor() {
    return DoubleCheck.lazy(compositionTrackingInteractorProvider);
  }

  /**
   * Exposes the wrapper interactor under the generic Interactor type through a raw cast.
   */
  @Override
  public Lazy<Interactor<String, CompositionWrapper, EgaError>> getCompositionWrapperInteractor() {
    return DoubleCheck.lazy((Provider) compositionWrapperInteractorProvider);
  }

  /**
   * Returns the same feature toggle instance that the medication repository and interactor
   * received.
   */
  @Override
  public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
    return DoubleCheck.lazy(provideFeatureToggleInteractorProvider);
  }

  /**
   * Returns the same medical case interactor that the medication repository and interactor hold.
   */
  @Override
  public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
    return DoubleCheck.lazy(provideMedicalCaseInteractorProvider);
  }

  /**
   * The only route to the ABDA converter, since nothing in the graph depends on it.
   */
  @Override
  public Lazy<MedicationAbdaConverter> getMedicationAbdaConverter() {
    return DoubleCheck.lazy(medicationAbdaConverterProvider);
  }

  /**
   * Exposes the administration interactor under the generic Interactor type through a raw cast.
   */
  @Override
  public Lazy<Interactor<String, MedicationAdministration, EgaError>>
      getMedicationAdministrationInteractor() {
    return DoubleCheck.lazy((Provider) provideMedicationAdministrationInteractorProvider);
  }

  /**
   * Exposes the medication-plan interactor under the generic Interactor type through a raw cast.
   */
  @Override
  public Lazy<Interactor<String, MedicationForMedicationPlan, EgaError>>
      getMedicationForMedicationPlanInteractor() {
    return DoubleCheck.lazy((Provider) medicationForMedicationPlanInteractorProvider);
  }

  /**
   * The form interactor is exposed as a Listable rather than a full Interactor, again through a
   * raw cast.
   */
  @Override
  public Lazy<Listable<MedicationForm, EgaError>> getMedicationFormInteractor() {
    return DoubleCheck.lazy((Provider) medicationFormInteractorProvider);
  }

  /**
   * Returns the interaction interactor, whose repository uses the Set-keyed cache.
   */
  @Override
  public Lazy<EgaMedicationInteractionInteractor> getMedicationInteractionInteractor() {
    return DoubleCheck.lazy((Provider) medicationInteractionInteractorProvider);
  }

  /**
   * Returns the medication interactor wired with the repository, the medical case interactor and
   * the feature toggle interactor.
   */
  @Override
  public Lazy<Interactor<String, MedicationItem, EgaError>> getMedicationInteractor() {
    return DoubleCheck.lazy((Provider) medicationInteractorProvider);
  }

  /**
   * Returns the URL holder built from the configuration; it is created on first get() only.
   */
  @Override
  public Lazy<MedicationModuleUrlHolder> getMedicationUrl() {
    return DoubleCheck.lazy(provideMedicationUrlLHolderProvider);
  }

  /**
   * Collects the single required input. MedicationModule.ProviderModule is created inside build,
   * so callers cannot supply their own module.
   */
  private static final class Builder implements MedicationComponentBuilder {
    private MedicationProvider.Configuration configuration;

    @Override
    public Builder configuration(MedicationProvider.Configuration configuration) {
      // checkNotNull throws a NullPointerException on null, so a null is never stored. Calling
      // this again replaces the earlier value.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public MedicationComponent build() {
      // Catches build being called without configuration ever having been set. The message is the
      // canonical name of MedicationProvider.Configuration followed by " must be set".
      if (configuration == null) {
        throw new IllegalStateException(
            MedicationProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      // Each call creates a new component with its own module and its own scoped objects. Calling
      // build twice on one builder gives two graphs that share only the configuration object.
      return new DaggerMedicationComponent(new MedicationModule.ProviderModule(), configuration);
    }
  }
}

/*
 * Wires the encounter feature's object graph. The builder takes the required
 * EncounterProvider.Configuration, and the private constructor runs initialize once to link every
 * provider in dependency order. Small converters (coding, period, reference) feed larger ones up
 * to the EncounterConverter. That converter feeds the network data source, which together with the
 * encounter cache, the medical-case interactor and the feature-toggle interactor feeds the
 * repository and then the EncounterInteractor. Most bindings are memoized, so one component hands
 * out one shared instance each. No bound object is created during initialize; creation happens on
 * the first get() of a provider or a returned Lazy.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.AllergyIntoleranceConverter;
import com.ibm.ega.android.communication.converter.AllergyIntoleranceConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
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
import com.ibm.ega.android.communication.converter.TimingConverter;
import com.ibm.ega.android.communication.converter.TimingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.encounter.EgaEncounterInteractor;
import com.ibm.ega.encounter.EncounterProvider;
import com.ibm.ega.encounter.converter.EncounterConverter;
import com.ibm.ega.encounter.converter.EncounterConverter_Factory;
import com.ibm.ega.encounter.converter.EncounterStatusConverter;
import com.ibm.ega.encounter.converter.EncounterStatusConverter_Factory;
import com.ibm.ega.encounter.converter.ExtensionHospitalizationConverter;
import com.ibm.ega.encounter.converter.ExtensionHospitalizationConverter_Factory;
import com.ibm.ega.encounter.converter.HospitalizationConverter;
import com.ibm.ega.encounter.converter.HospitalizationConverter_Factory;
import com.ibm.ega.encounter.data.repositories.encounter.EncounterNetworkDataSource;
import com.ibm.ega.encounter.data.repositories.encounter.EncounterRepository;
import com.ibm.ega.encounter.data.repositories.encounter.EncounterRepository_Factory;
import com.ibm.ega.encounter.interactor.EncounterInteractor;
import com.ibm.ega.encounter.interactor.EncounterInteractor_Factory;
import com.ibm.ega.encounter.models.encounter.item.Encounter;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.Lazy;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unchecked warnings are suppressed because raw Provider casts are used when passing the
 * codeable-concept converter to two factories and when exposing the encounter interactor under its
 * interface type.
 */
@SuppressWarnings("unchecked")
public final class DaggerEncounterComponent implements EncounterComponent {
  /**
   * Wraps the configuration object handed to the builder, so every get() returns that same
   * instance.
   */
  private Provider<EncounterProvider.Configuration> configuration;

  /**
   * Built once from the configuration through the module. The security and meta model converters,
   * the network data source and the feature-toggle interactor all read this single instance.
   */
  private Provider<CommunicationProvider> communicationProvider;

  /**
   * The encounter endpoint string, taken from the configuration by the module on first use and
   * then kept.
   */
  private Provider<String> encounterUrl;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<EncounterStatusConverter> encounterStatusConverterProvider;

  private Provider<PeriodConverter> periodConverterProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  private Provider<PeriodUnitConverter> periodUnitConverterProvider;

  private Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  private Provider<RepeatConverter> repeatConverterProvider;

  private Provider<TimingConverter> timingConverterProvider;

  private Provider<ExtensionConverter> extensionConverterProvider;

  private Provider<ExtensionHospitalizationConverter> extensionHospitalizationConverterProvider;

  private Provider<ReactionConverter> reactionConverterProvider;

  private Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  /**
   * Comes from the module, built from the communication provider, rather than from a converter
   * factory of its own.
   */
  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider;

  /**
   * Not memoized, so every get() creates a new EvidenceConverter. Here it is read only when the
   * memoized condition converter is first built.
   */
  private Provider<EvidenceConverter> evidenceConverterProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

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

  private Provider<ConditionConverter> conditionConverterProvider;

  private Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider;

  /**
   * Starts as a DelegateFactory placeholder because the condition converter needs it before its
   * own dependencies exist. The real provider is attached later in initialize.
   */
  private Provider<FhirResourceConverter> fhirResourceConverterProvider;

  private Provider<HospitalizationConverter> hospitalizationConverterProvider;

  /**
   * Separate from metaConverterProvider: this one comes from the module via the communication
   * provider and is used by the practitioner and encounter converters. metaConverterProvider is
   * used by the condition and organization converters.
   */
  private Provider<ModelConverter<MetaDTO, Meta>> metaModelConverterProvider;

  private Provider<OrganizationConverter> organizationConverterProvider;

  private Provider<PractitionerConverter> practitionerConverterProvider;

  private Provider<EncounterConverter> encounterConverterProvider;

  private Provider<EncounterNetworkDataSource> encounterNetworkDataSourceProvider;

  /**
   * Memoized, so the repository always sees the same cache for the lifetime of this component.
   */
  private Provider<Cache<? super String, Encounter>> provideEncounterCacheProvider;

  private Provider<MedicalCaseProvider> provideMedicalCaseProvider;

  private Provider<EgaMedicalCaseInteractor> provideMedicalCaseInteractorProvider;

  private Provider<EgaFeatureToggleInteractor> provideFeatureToggleInteractorProvider;

  /**
   * Not memoized: each get() constructs a new EncounterRepository.
   */
  private Provider<EncounterRepository> encounterRepositoryProvider;

  /**
   * Memoized; this is the instance that getEncounterInteractor exposes.
   */
  private Provider<EncounterInteractor> encounterInteractorProvider;

  private final DaggerEncounterComponent encounterComponent = this;

  /**
   * Only reachable through the builder, which guarantees a non-null configuration and a fresh
   * ProviderModule.
   */
  private DaggerEncounterComponent(
      EncounterModule.ProviderModule providerModuleParam, EncounterProvider.Configuration configurationParam) {
    initialize(providerModuleParam, configurationParam);
  }

  /**
   * Returns a new builder each call, so separate components never share instances.
   */
  public static EncounterComponentBuilder builder() {
    return new DaggerEncounterComponentBuilder();
  }

  /**
   * Order matters: each factory's create stores the provider field as it is at that moment. A
   * field assigned after it is passed would be captured as null, and the failure would surface
   * only at the first get(). Every dependency is therefore assigned before the line that passes it
   * on. The single cycle, between the FHIR resource converter and the condition converter, is
   * closed with a delegate.
   */
  private void initialize(
      final EncounterModule.ProviderModule providerModuleParam,
      final EncounterProvider.Configuration configurationParam) {
    // InstanceFactory.create rejects null, but the builder has already checked the value, so this
    // never fails here.
    this.configuration = InstanceFactory.create(configurationParam);
    // Scoped through DoubleCheck, so the module's provideCommunicationProvider runs at most once
    // per component. Later get() calls return the cached result.
    this.communicationProvider =
        DoubleCheck.provider(
            EncounterModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                providerModuleParam, configuration));
    this.encounterUrl =
        DoubleCheck.provider(
            EncounterModule_ProviderModule_ProvideEncounterUrlFactory.create(
                providerModuleParam, configuration));
    // Assigned first because the codeable-concept and extension converters, and through them most
    // others, take this provider.
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    this.codeableConceptConverterProvider =
        DoubleCheck.provider(
            CodeableConceptConverter_Factory.create(this.codingConverterProvider));
    this.encounterStatusConverterProvider =
        DoubleCheck.provider(EncounterStatusConverter_Factory.create());
    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());
    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.dayOfWeekConverterProvider = DoubleCheck.provider(DayOfWeekConverter_Factory.create());
    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());
    this.periodUnitPlainConverterProvider =
        DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());
    // The repeat converter combines the three unit-style converters above. It must exist before
    // the timing converter, which in turn must exist before the extension converter.
    this.repeatConverterProvider =
        DoubleCheck.provider(
            RepeatConverter_Factory.create(
                dayOfWeekConverterProvider,
                periodUnitConverterProvider,
                periodUnitPlainConverterProvider));
    this.timingConverterProvider =
        DoubleCheck.provider(
            TimingConverter_Factory.create(
                codeableConceptConverterProvider, repeatConverterProvider));
    // The extension converter needs the timing converter, which is why the timing and repeat chain
    // precedes it. Many later converters take this provider.
    this.extensionConverterProvider =
        DoubleCheck.provider(
            ExtensionConverter_Factory.create(
                codingConverterProvider,
                periodConverterProvider,
                referenceConverterProvider,
                timingConverterProvider));
    this.extensionHospitalizationConverterProvider =
        DoubleCheck.provider(
            ExtensionHospitalizationConverter_Factory.create(extensionConverterProvider));
    this.reactionConverterProvider =
        DoubleCheck.provider(ReactionConverter_Factory.create(codeableConceptConverterProvider));
    this.allergyIntoleranceConverterProvider =
        DoubleCheck.provider(
            AllergyIntoleranceConverter_Factory.create(
                codeableConceptConverterProvider,
                referenceConverterProvider,
                extensionConverterProvider,
                reactionConverterProvider));
    this.contentProviderDetailsConverterProvider =
        DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    // Requires communicationProvider to be assigned already, since the module builds this
    // converter from it.
    this.securityModelConverterProvider =
        DoubleCheck.provider(
            EncounterModule_ProviderModule_ProvideSecurityModelConverterFactory.create(
                providerModuleParam, communicationProvider));
    // Combines content-provider details and the security model converter; it must precede the
    // condition and organization converters that consume it.
    this.metaConverterProvider =
        DoubleCheck.provider(
            MetaConverter_Factory.create(
                contentProviderDetailsConverterProvider, securityModelConverterProvider));
    this.conditionVerificationStatusConverterProvider =
        DoubleCheck.provider(ConditionVerificationStatusConverter_Factory.create());
    // The FHIR resource converter and the condition converter depend on each other,
    // so a delegate is created first and wired up below.
    this.fhirResourceConverterProvider = new DelegateFactory<>();
    // Left without DoubleCheck, matching its field: a new EvidenceConverter per get().
    this.evidenceConverterProvider = EvidenceConverter_Factory.create(referenceConverterProvider);
    // Receives the still-empty delegate. This works because create only stores the provider.
    // Calling get() on the delegate before setDelegate runs would throw IllegalStateException.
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
    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());
    this.contactPointConverterProvider = DoubleCheck.provider(ContactPointConverter_Factory.create());
    // The raw cast passes the codeable-concept provider to a factory whose parameter type does not
    // match it exactly. The warning is covered by the class-level suppression.
    this.identifierConverterProvider =
        DoubleCheck.provider(IdentifierConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.containedOrganizationConverterProvider =
        DoubleCheck.provider(
            ContainedOrganizationConverter_Factory.create(
                codeableConceptConverterProvider,
                addressConverterProvider,
                contactPointConverterProvider,
                identifierConverterProvider));
    this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());
    this.qualificationCodeConverterProvider =
        DoubleCheck.provider(
            QualificationCodeConverter_Factory.create((Provider) codeableConceptConverterProvider));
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
    this.patientConverterProvider =
        DoubleCheck.provider(
            PatientConverter_Factory.create(
                humanNameConverterProvider, identifierConverterProvider, extensionConverterProvider));
    this.quantityConverterProvider = DoubleCheck.provider(QuantityConverter_Factory.create());
    this.componentConverterProvider =
        DoubleCheck.provider(ComponentConverter_Factory.create(codeableConceptConverterProvider));
    this.observationConverterProvider =
        DoubleCheck.provider(
            ObservationConverter_Factory.create(
                codeableConceptConverterProvider,
                quantityConverterProvider,
                referenceConverterProvider,
                componentConverterProvider,
                extensionConverterProvider));
    this.dosageConverterProvider =
        DoubleCheck.provider(
            DosageConverter_Factory.create(quantityConverterProvider, timingConverterProvider));
    this.medicationStatementConverterProvider =
        DoubleCheck.provider(
            MedicationStatementConverter_Factory.create(
                codeableConceptConverterProvider,
                dosageConverterProvider,
                extensionConverterProvider,
                patientConverterProvider,
                periodConverterProvider,
                referenceConverterProvider));
    // Runs only after all eight converters it needs have been assigned, including the condition
    // converter that holds the delegate. setDelegate accepts a single assignment. Because the
    // delegate wraps a DoubleCheck, the condition and encounter converters share one
    // FhirResourceConverter.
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
    // Needs only the codeable-concept converter; it is passed to the encounter converter below.
    this.hospitalizationConverterProvider =
        DoubleCheck.provider(HospitalizationConverter_Factory.create(codeableConceptConverterProvider));
    // Second module-provided converter built from the communication provider; see
    // metaModelConverterProvider.
    this.metaModelConverterProvider =
        DoubleCheck.provider(
            EncounterModule_ProviderModule_ProvideMetaConverterFactory.create(
                providerModuleParam, communicationProvider));
    // Uses metaConverterProvider, not the module's meta model converter that the practitioner
    // converter below receives.
    this.organizationConverterProvider =
        DoubleCheck.provider(
            OrganizationConverter_Factory.create(
                addressConverterProvider,
                codeableConceptConverterProvider,
                contactPointConverterProvider,
                identifierConverterProvider,
                metaConverterProvider));
    this.practitionerConverterProvider =
        DoubleCheck.provider(
            PractitionerConverter_Factory.create(
                addressConverterProvider,
                contactPointConverterProvider,
                humanNameConverterProvider,
                identifierConverterProvider,
                metaModelConverterProvider,
                qualificationCodeConverterProvider,
                extensionConverterProvider));
    // The top of the converter chain, taking twelve providers including the FHIR resource
    // delegate. By this point every one of them is assigned.
    this.encounterConverterProvider =
        DoubleCheck.provider(
            EncounterConverter_Factory.create(
                codeableConceptConverterProvider,
                encounterStatusConverterProvider,
                extensionConverterProvider,
                extensionHospitalizationConverterProvider,
                fhirResourceConverterProvider,
                hospitalizationConverterProvider,
                identifierConverterProvider,
                metaModelConverterProvider,
                organizationConverterProvider,
                periodConverterProvider,
                practitionerConverterProvider,
                codingConverterProvider));
    // Combines the communication provider, the encounter URL and the encounter converter through
    // the module. It must follow all three.
    this.encounterNetworkDataSourceProvider =
        DoubleCheck.provider(
            EncounterModule_ProviderModule_ProvideEncounterNetworkDataSourceFactory.create(
                providerModuleParam,
                communicationProvider,
                encounterUrl,
                encounterConverterProvider));
    // The cache depends only on the module, so it could sit anywhere in initialize.
    this.provideEncounterCacheProvider =
        DoubleCheck.provider(
            EncounterModule_ProviderModule_ProvideEncounterCacheFactory.create(providerModuleParam));
    // Built from the configuration, then turned into the medical-case interactor on the next step.
    this.provideMedicalCaseProvider =
        DoubleCheck.provider(
            EncounterModule_ProviderModule_ProvideMedicalCaseProviderFactory.create(
                providerModuleParam, configuration));
    this.provideMedicalCaseInteractorProvider =
        DoubleCheck.provider(
            EncounterModule_ProviderModule_ProvideMedicalCaseInteractorFactory.create(
                providerModuleParam, provideMedicalCaseProvider));
    this.provideFeatureToggleInteractorProvider =
        DoubleCheck.provider(
            EncounterModule_ProviderModule_ProvideFeatureToggleInteractorFactory.create(
                providerModuleParam, communicationProvider));
    // Unscoped, but its only consumer here is the memoized encounter interactor. In practice one
    // repository is created per component, when the interactor is first resolved.
    this.encounterRepositoryProvider =
        EncounterRepository_Factory.create(
            encounterNetworkDataSourceProvider,
            provideEncounterCacheProvider,
            provideMedicalCaseInteractorProvider,
            provideFeatureToggleInteractorProvider);
    // Because the medical-case and feature-toggle providers are memoized, the interactor and its
    // repository receive the same instances of both.
    this.encounterInteractorProvider =
        DoubleCheck.provider(
            EncounterInteractor_Factory.create(
                encounterRepositoryProvider,
                provideMedicalCaseInteractorProvider,
                provideFeatureToggleInteractorProvider));
  }

  /**
   * Holds the configuration until build. Calling configuration again replaces the earlier value.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  private static final class DaggerEncounterComponentBuilder
      implements EncounterComponentBuilder {
    // Null until configuration(...) is called; build checks it.
    private EncounterProvider.Configuration configurationParam;

    @Override
    public DaggerEncounterComponentBuilder configuration(
        EncounterProvider.Configuration configurationParam) {
      // A null configuration fails here with NullPointerException, not later at build.
      this.configurationParam = Preconditions.checkNotNull(configurationParam);
      return this;
    }

    @Override
    public EncounterComponent build() {
      // Throws IllegalStateException if configuration was never set. Each build creates a new
      // ProviderModule and component, so repeated builds share no instances.
      Preconditions.checkBuilderRequirement(configurationParam, EncounterProvider.Configuration.class);
      return new DaggerEncounterComponent(new EncounterModule.ProviderModule(), configurationParam);
    }
  }

  @Override
  public Lazy<EgaEncounterInteractor> getEncounterInteractor() {
    // DoubleCheck.lazy returns a memoized provider itself as the Lazy, so every call resolves to
    // the same interactor. The raw cast exposes the EncounterInteractor provider under the
    // EgaEncounterInteractor type.
    return DoubleCheck.lazy((Provider) encounterInteractorProvider);
  }

  @Override
  public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
    // Returns the same memoized provider that the repository and interactor use, so callers see
    // the same feature-toggle instance.
    return DoubleCheck.lazy(provideFeatureToggleInteractorProvider);
  }

  @Override
  public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
    // Like the other getters, this hands back the memoized medical-case interactor, shared with
    // the repository and the encounter interactor.
    return DoubleCheck.lazy(provideMedicalCaseInteractorProvider);
  }

}

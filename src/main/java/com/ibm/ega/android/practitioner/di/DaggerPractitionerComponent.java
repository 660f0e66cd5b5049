/*
 * Builds the practitioner feature's object graph from a single Configuration and exposes its use
 * cases and interactor as Lazy values. The Builder requires the configuration, and the constructor
 * then wires every provider in one pass. Small converters feed the practitioner and
 * practitioner-detail converters, which feed network transformers and data sources. Those join
 * caches and model transformers in the two repositories, which in turn feed the interactor and the
 * use cases. Almost every provider is wrapped in DoubleCheck, so each object is made once per
 * component on first request and then shared. Wiring only links providers; objects are created
 * when a returned Lazy is first read.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.ContactPointConverter;
import com.ibm.ega.android.communication.converter.ContactPointConverter_Factory;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
import com.ibm.ega.android.communication.converter.HumanNameConverter;
import com.ibm.ega.android.communication.converter.HumanNameConverter_Factory;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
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
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.RepeatConverter;
import com.ibm.ega.android.communication.converter.RepeatConverter_Factory;
import com.ibm.ega.android.communication.converter.TimingConverter;
import com.ibm.ega.android.communication.converter.TimingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.Practitioner;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter;
import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter_Factory;
import com.ibm.ega.android.practitioner.converter.SurgeryDayConverter;
import com.ibm.ega.android.practitioner.converter.SurgeryDayConverter_Factory;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerModelTransformer;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerModelTransformer_Factory;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDataSource;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDatasourceTransformer;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerRepository;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerRepository_Factory;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailDataSourceTransformer;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailModelTransformer;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailModelTransformer_Factory;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailNetworkDataSource;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailRepository;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailRepository_Factory;
import com.ibm.ega.android.practitioner.interactor.PractitionerIdentifierProvider;
import com.ibm.ega.android.practitioner.interactor.PractitionerIdentifierProvider_Factory;
import com.ibm.ega.android.practitioner.interactor.PractitionerInteractor;
import com.ibm.ega.android.practitioner.interactor.PractitionerInteractor_Factory;
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail;
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase;
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase;
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase;
import com.ibm.ega.condition.ConditionProvider;
import com.ibm.ega.encounter.EncounterProvider;
import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each build() yields a separate instance, and scoped objects are shared only inside it. Two
 * components made from the same configuration therefore hold separate caches, repositories and
 * communication providers.
 */
public final class DaggerPractitionerComponent implements PractitionerComponent {
  private final DaggerPractitionerComponent component = this;

  private Provider<CommunicationProvider> communicationProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<SurgeryDayConverter> surgeryDayConverterProvider;

  private Provider<PractitionerConverter> practitionerConverterProvider;

  private Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  private Provider<ExtensionConverter> extensionConverterProvider;

  private Provider<HumanNameConverter> humanNameConverterProvider;

  private Provider<PractitionerModelTransformer> practitionerModelTransformerProvider;

  /**
   * Holds the caller's Configuration. Every module binding that needs settings reads it through
   * this field: the communication provider, both URLs and the five sibling feature providers.
   */
  private Provider<PractitionerProvider.Configuration> configurationProvider;

  private Provider<QualificationCodeConverter> qualificationCodeConverterProvider;

  /**
   * Both this and organizationUrlProvider are Provider<String>, so the compiler cannot tell them
   * apart. Handing one to a factory that expects the other would still compile and would only show
   * up as a wrong value at run time.
   */
  private Provider<String> practitionerUrlProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<PractitionerIdentifierProvider> practitionerIdentifierProvider1Provider;

  private Provider<PractitionerRepository> practitionerRepository1Provider;

  private Provider<TimingConverter> timingConverterProvider;

  private Provider<PractitionerNetworkDatasourceTransformer>
      providePractitionerNetworkDatasourceTransformerProvider;

  private Provider<PractitionerDetailDataSourceTransformer>
      providePractitionerDetailNetworkDatasourceTransformerProvider;

  private Provider<PractitionerDetailNetworkDataSource>
      provideActivityDefinitionNetworkDataSourceProvider;

  private Provider<PractitionerDetailConverter> practitionerDetailConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

  private Provider<RepeatConverter> repeatConverterProvider;

  private Provider<PractitionerDetailIdentifierProvider> practitionerDetailIdentifierProvider1Provider;

  private Provider<PeriodConverter> periodConverterProvider;

  private Provider<PractitionerDetailModelTransformer> practitionerDetailModelTransformerProvider;

  private Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  private Provider<String> organizationUrlProvider;

  /**
   * Detail cache looked up by String. It is built from the detail identifier provider, just as the
   * practitioner cache is built from the practitioner identifier provider, and the two caches are
   * separate objects.
   */
  private Provider<Cache<? super String, PractitionerDetail>> providePractitionerDetailCacheProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<EgaGetPractitionerDetailsUseCase> provideGetPractitionerDetailsUseCaseProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<EgaGeneratePractitionersUseCase> provideGeneratePractitionersUseCaseProvider;

  private Provider<ConditionProvider> provideConditionProviderProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<EncounterProvider> provideEncounterProviderProvider;

  private Provider<PractitionerDetailRepository> practitionerDetailRepository1Provider;

  private Provider<PractitionerNetworkDataSource> providePractitionerNetworkDataSourceProvider;

  private Provider<PeriodUnitConverter> periodUnitConverterProvider;

  /**
   * Apart from configurationProvider, this is the only provider in the class not wrapped in
   * DoubleCheck.
   */
  private Provider<EgaGetPractitionersWithOrganizationsUseCase>
      providesGetPractitionersWithOrganizationsUseCaseProvider;

  private Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  private Provider<PractitionerInteractor> practitionerInteractor1Provider;

  private Provider<MedicationProvider> provideMecicationProviderProvider;

  private Provider<Cache<? super String, Practitioner>> provideCacheProvider;

  private Provider<OrganizationProvider> provideOrganizationProviderProvider;

  private Provider<ImmunizationProvider> provideImmunizationProviderProvider;

  /**
   * Private so that components come only from the Builder. initialize runs to completion here, so
   * the accessor methods never see an unassigned provider field.
   */
  private DaggerPractitionerComponent(
      PractitionerModule.ProviderModule providerModuleParam,
      PractitionerProvider.Configuration configuration) {

    initialize(providerModuleParam, configuration);

  }

  /**
   * Each call returns a new, empty builder; configuration must be supplied before build().
   */
  public static PractitionerComponent.PractitionerComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Assigns providers in dependency order, because each factory's create receives the current
   * value of the fields it depends on. For example, codingConverterProvider is set first, then
   * codeableConceptConverterProvider is built from it, then the identifier and qualification-code
   * converters from that. Moving the identifier line above the codeable-concept line would hand
   * its factory a null provider.
   */
  private void initialize(final PractitionerModule.ProviderModule providerModuleParam,
      final PractitionerProvider.Configuration configuration) {
    // The configuration already exists, so it is wrapped as a constant provider rather than
    // created on demand. InstanceFactory itself rejects a null value.
    this.configurationProvider = InstanceFactory.create(configuration);
    // Scoped, so the meta converter, the practitioner network transformer and both network data
    // sources share this one communication provider.
    this.communicationProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideCommunicationProviderFactory.create(providerModuleParam, configurationProvider));
    this.contactPointConverterProvider = DoubleCheck.provider(ContactPointConverter_Factory.create());
    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());
    this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    this.codeableConceptConverterProvider = DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));
    // The raw cast hands the codeable-concept provider to a factory that declares a different
    // generic parameter. The cast is unchecked, so the supplied converter must really fit what
    // IdentifierConverter uses, or the failure appears only when conversion runs.
    this.identifierConverterProvider = DoubleCheck.provider(IdentifierConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.metaConverterProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideMetaConverterFactory.create(providerModuleParam, communicationProvider));
    // Same unchecked raw cast as for the identifier converter, so both converters share the one
    // scoped codeable-concept instance.
    this.qualificationCodeConverterProvider = DoubleCheck.provider(QualificationCodeConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());
    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.dayOfWeekConverterProvider = DoubleCheck.provider(DayOfWeekConverter_Factory.create());
    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());
    this.periodUnitPlainConverterProvider = DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());
    // Repeat conversion combines the day-of-week converter and both period-unit converters, so all
    // three must be assigned first. The timing converter below then needs this converter and the
    // codeable-concept converter.
    this.repeatConverterProvider = DoubleCheck.provider(RepeatConverter_Factory.create(dayOfWeekConverterProvider, periodUnitConverterProvider, periodUnitPlainConverterProvider));
    this.timingConverterProvider = DoubleCheck.provider(TimingConverter_Factory.create(codeableConceptConverterProvider, repeatConverterProvider));
    this.extensionConverterProvider = DoubleCheck.provider(ExtensionConverter_Factory.create(codingConverterProvider, periodConverterProvider, referenceConverterProvider, timingConverterProvider));
    // Practitioner conversion needs seven converters, including the module-made meta converter
    // that depends on the communication provider, so this assignment must follow all of them.
    this.practitionerConverterProvider = DoubleCheck.provider(PractitionerConverter_Factory.create(addressConverterProvider, contactPointConverterProvider, humanNameConverterProvider, identifierConverterProvider, metaConverterProvider, qualificationCodeConverterProvider, extensionConverterProvider));
    this.providePractitionerNetworkDatasourceTransformerProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvidePractitionerNetworkDatasourceTransformerFactory.create(providerModuleParam, communicationProvider, practitionerConverterProvider));
    this.practitionerUrlProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvidePractitionerUrlFactory.create(providerModuleParam, configurationProvider));
    // The practitioner data source joins the practitioner URL, the shared communication provider
    // and the network transformer built just above.
    this.providePractitionerNetworkDataSourceProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvidePractitionerNetworkDataSourceFactory.create(providerModuleParam, practitionerUrlProvider, communicationProvider, providePractitionerNetworkDatasourceTransformerProvider));
    this.practitionerModelTransformerProvider = DoubleCheck.provider(PractitionerModelTransformer_Factory.create());
    this.practitionerIdentifierProvider1Provider = DoubleCheck.provider(PractitionerIdentifierProvider_Factory.create());
    // The raw cast lets the practitioner identifier provider stand in for the cache factory's
    // Function1<? super Practitioner, String> key generator. Because the cast is unchecked, this
    // works only if that object really is such a function. The same scoped instance goes to the
    // interactor below, so the cache and the interactor share one identifier object.
    this.provideCacheProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideCacheFactory.create(providerModuleParam, (Provider) practitionerIdentifierProvider1Provider));
    // The repository combines the cache, the network data source and the model transformer. The
    // transformer passes through a raw cast because its declared type differs from the factory's
    // parameter.
    this.practitionerRepository1Provider = DoubleCheck.provider(PractitionerRepository_Factory.create(provideCacheProvider, providePractitionerNetworkDataSourceProvider, (Provider) practitionerModelTransformerProvider));
    // This scoped interactor is the object returned by getPractitionerInteractor, and it is also
    // handed to both practitioner use-case factories.
    this.practitionerInteractor1Provider = DoubleCheck.provider(PractitionerInteractor_Factory.create(practitionerRepository1Provider, (Provider) practitionerIdentifierProvider1Provider));
    // Each of the five sibling feature providers is made from the same Configuration and scoped.
    // The generate use case below therefore gets one instance of each per component.
    this.provideEncounterProviderProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideEncounterProviderFactory.create(providerModuleParam, configurationProvider));
    this.provideImmunizationProviderProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideImmunizationProviderFactory.create(providerModuleParam, configurationProvider));
    this.provideMecicationProviderProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideMecicationProviderFactory.create(providerModuleParam, configurationProvider));
    this.provideOrganizationProviderProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideOrganizationProviderFactory.create(providerModuleParam, configurationProvider));
    this.provideConditionProviderProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideConditionProviderFactory.create(providerModuleParam, configurationProvider));
    // The organization URL feeds both practitioner use cases and no repository.
    this.organizationUrlProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideOrganizationUrlFactory.create(providerModuleParam, configurationProvider));
    // Not scoped: each get() creates a new use case.
    this.providesGetPractitionersWithOrganizationsUseCaseProvider = PractitionerModule_ProviderModule_ProvidesGetPractitionersWithOrganizationsUseCaseFactory.create(providerModuleParam, (Provider) practitionerInteractor1Provider, provideOrganizationProviderProvider, organizationUrlProvider);
    // Depends on eight providers: the five sibling feature providers, the interactor, the unscoped
    // with-organizations use case and the organization URL. It must therefore be assigned after
    // every one of them.
    this.provideGeneratePractitionersUseCaseProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideGeneratePractitionersUseCaseFactory.create(providerModuleParam, provideEncounterProviderProvider, provideImmunizationProviderProvider, provideMecicationProviderProvider, provideOrganizationProviderProvider, provideConditionProviderProvider, (Provider) practitionerInteractor1Provider, providesGetPractitionersWithOrganizationsUseCaseProvider, organizationUrlProvider));
    this.surgeryDayConverterProvider = DoubleCheck.provider(SurgeryDayConverter_Factory.create());
    // The detail converter reuses the scoped address and human-name converters made for
    // practitioners, so both chains share those instances.
    this.practitionerDetailConverterProvider = DoubleCheck.provider(PractitionerDetailConverter_Factory.create(surgeryDayConverterProvider, addressConverterProvider, humanNameConverterProvider));
    this.providePractitionerDetailNetworkDatasourceTransformerProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvidePractitionerDetailNetworkDatasourceTransformerFactory.create(providerModuleParam, practitionerDetailConverterProvider));
    this.provideActivityDefinitionNetworkDataSourceProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory.create(providerModuleParam, providePractitionerDetailNetworkDatasourceTransformerProvider, communicationProvider));
    this.practitionerDetailModelTransformerProvider = DoubleCheck.provider(PractitionerDetailModelTransformer_Factory.create());
    this.practitionerDetailIdentifierProvider1Provider = DoubleCheck.provider(PractitionerDetailIdentifierProvider_Factory.create());
    // Another unchecked raw cast: the detail identifier provider stands in for the key generator
    // that the detail cache factory declares.
    this.providePractitionerDetailCacheProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvidePractitionerDetailCacheFactory.create(providerModuleParam, (Provider) practitionerDetailIdentifierProvider1Provider));
    // The detail chain shares only the communication provider and the address and human-name
    // converters with the practitioner chain. Its converter, transformer, data source, cache and
    // repository are its own.
    this.practitionerDetailRepository1Provider = DoubleCheck.provider(PractitionerDetailRepository_Factory.create(provideActivityDefinitionNetworkDataSourceProvider, practitionerDetailModelTransformerProvider, providePractitionerDetailCacheProvider));
    // Depends only on the detail repository, so obtaining this use case builds the detail chain
    // without creating the practitioner repository or interactor.
    this.provideGetPractitionerDetailsUseCaseProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideGetPractitionerDetailsUseCaseFactory.create(providerModuleParam, practitionerDetailRepository1Provider));
  }

  @Override
  public Lazy<EgaGeneratePractitionersUseCase> getGeneratePractitionersUseCase() {
    // Because the provider is scoped, every Lazy this method returns yields the same use case,
    // created on the first get() of any of them.
    return DoubleCheck.lazy(this.provideGeneratePractitionersUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetPractitionersWithOrganizationsUseCase> getGetPractitionersWithOrganizationsUseCase() {
    // The provider is unscoped, so memoizing happens per wrapper only. Repeated get() on one
    // returned Lazy gives one instance, but each call to this method yields a Lazy that creates
    // its own.
    return DoubleCheck.lazy(this.providesGetPractitionersWithOrganizationsUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetPractitionerDetailsUseCase> getPractitionerDetailsUseCase() {
    // Scoped like the generate use case, so every Lazy from here shares one detail use case.
    return DoubleCheck.lazy(this.provideGetPractitionerDetailsUseCaseProvider);
  }

  @Override
  public Lazy<EgaPractitionerInteractor> getPractitionerInteractor() {
    // The raw cast presents the PractitionerInteractor provider as one for
    // EgaPractitionerInteractor. It is unchecked, so the interactor class must be assignable to
    // that type. The instance is the same scoped one the use cases receive.
    return DoubleCheck.lazy((Provider) this.practitionerInteractor1Provider);
  }

  /**
   * Holds only the configuration, so calling build() again returns another, independent component
   * with its own module.
   */
  private static final class Builder implements PractitionerComponent.PractitionerComponentBuilder {
    private PractitionerProvider.Configuration configuration;

    @Override
    public Builder configuration(PractitionerProvider.Configuration configuration) {
      // Rejects null at once with a NullPointerException instead of deferring the error to
      // build().
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public PractitionerComponent build() {
      // Throws IllegalStateException when configuration(...) was never called.
      Preconditions.checkBuilderRequirement(configuration, PractitionerProvider.Configuration.class);
      // A fresh ProviderModule is made for each component, so no module instance is shared between
      // components.
      return new DaggerPractitionerComponent(new PractitionerModule.ProviderModule(), configuration);
    }
  }
}

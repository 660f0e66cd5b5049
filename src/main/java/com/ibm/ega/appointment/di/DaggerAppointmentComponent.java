/*
 * Builds and wires the appointment feature's object graph with Dagger: converters, network data
 * sources, caches, repositories and interactors, plus the medical case and feature toggle
 * interactors they use. A caller gets a Builder from builder() and supplies a Configuration.
 * build() passes it, with a new ProviderModule, to the constructor, which runs initialize once to
 * link every Provider field to its inputs. Most providers are wrapped in DoubleCheck, so each such
 * object is made once per component and shared by all dependents. The public getters hand out Lazy
 * wrappers, so nothing is constructed until a Lazy is first read.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Listable;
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
import com.ibm.ega.android.communication.converter.ParticipantConverter;
import com.ibm.ega.android.communication.converter.ParticipantConverter_Factory;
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
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.appointment.AppointmentProvider;
import com.ibm.ega.appointment.EgaAppointmentInteractor;
import com.ibm.ega.appointment.converter.AppointmentConverter;
import com.ibm.ega.appointment.converter.AppointmentConverter_Factory;
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentNetworkDataSource;
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentRepository;
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentRepository_Factory;
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyNetworkDataSource;
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyRepository;
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyRepository_Factory;
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeNetworkDataSource;
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeRepository;
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeRepository_Factory;
import com.ibm.ega.appointment.interactor.AppointmentInteractor;
import com.ibm.ega.appointment.interactor.AppointmentInteractor_Factory;
import com.ibm.ega.appointment.interactor.AppointmentTypeInteractor;
import com.ibm.ega.appointment.interactor.AppointmentTypeInteractor_Factory;
import com.ibm.ega.appointment.interactor.SpecialtyInteractor;
import com.ibm.ega.appointment.interactor.SpecialtyInteractor_Factory;
import com.ibm.ega.appointment.models.dto.AppointmentDTO;
import com.ibm.ega.appointment.models.item.Appointment;
import com.ibm.ega.appointment.models.item.AppointmentByProcedure;
import com.ibm.ega.appointment.models.item.AppointmentType;
import com.ibm.ega.appointment.models.item.Specialty;
import com.ibm.ega.appointment.usecase.EgaAppointmentCheckupExaminationUseCase;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one Provider per binding. The fields are set only in initialize and read by the getters,
 * so a component instance is the scope for every cached object.
 */
public final class DaggerAppointmentComponent implements AppointmentComponent {
  /**
   * Wraps the Configuration passed to the builder; it is the root input for the communication
   * provider, the appointment URL and the medical case provider.
   */
  private Provider<AppointmentProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider$appointments_prodReleaseProvider;

  private Provider<String> provideAppointmentUrl$appointments_prodReleaseProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<HumanNameConverter> humanNameConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverter$appointments_prodReleaseProvider;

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

  private Provider<ParticipantConverter> participantConverterProvider;

  /**
   * Not wrapped in DoubleCheck, so every get() builds a new AppointmentConverter on top of the
   * shared, cached sub-converters.
   */
  private Provider<AppointmentConverter> appointmentConverterProvider;

  private Provider<AppointmentNetworkDataSource> provideAppointmentNetworkDataSource$appointments_prodReleaseProvider;

  private Provider<Cache<? super String, Appointment>> provideAppointmentCache$appointments_prodReleaseProvider;

  private Provider<Cache<? super String, AppointmentByProcedure>> provideAppointmentByProcedureCache$appointments_prodReleaseProvider;

  private Provider<EgaMedicalCaseInteractor> provideMedicalCaseInteractor$appointments_prodReleaseProvider;

  private Provider<EgaFeatureToggleInteractor> provideFeatureToggleInteractor$appointments_prodReleaseProvider;

  /**
   * Unscoped as well, so each get() yields a new repository; it is only reached through
   * appointmentInteractorProvider, which is cached.
   */
  private Provider<AppointmentRepository> appointmentRepositoryProvider;

  private Provider<AppointmentInteractor> appointmentInteractorProvider;

  private Provider<Cache<? super String, AppointmentType>> provideAppointmentTypeCache$appointments_prodReleaseProvider;

  private Provider<AppointmentTypeNetworkDataSource> provideAppointmentTypeNetworkDataSource$appointments_prodReleaseProvider;

  private Provider<AppointmentTypeRepository> appointmentTypeRepositoryProvider;

  private Provider<AppointmentTypeInteractor> appointmentTypeInteractorProvider;

  private Provider<Cache<? super String, Specialty>> provideSpecialtyCache$appointments_prodReleaseProvider;

  private Provider<SpecialtyNetworkDataSource> provideSpecialtyNetworkDataSource$appointments_prodReleaseProvider;

  private Provider<SpecialtyRepository> specialtyRepositoryProvider;

  private Provider<SpecialtyInteractor> specialtyInteractorProvider;

  private Provider<MedicalCaseProvider> provideMedicalCaseProvider$appointments_prodReleaseProvider;

  /**
   * Unscoped, so each get() asks the module for a new use case built from the cached appointment
   * interactor provider.
   */
  private Provider<EgaAppointmentCheckupExaminationUseCase> provideAppointmentCheckupUsecase$appointments_prodReleaseProvider;

  /**
   * Private so instances come only from Builder.build(), which requires a non-null configuration
   * first.
   */
  private DaggerAppointmentComponent(AppointmentModule.ProviderModule providerModuleParam,
      AppointmentProvider.Configuration configParam) {

    initialize(providerModuleParam, configParam);
  }

  /**
   * Entry point; each call returns a fresh Builder with no configuration set.
   */
  public static AppointmentComponent.AppointmentComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Assigns the providers in dependency order. Each create call captures the current value of the
   * fields it is given, so a field must be set before any statement that passes it on; otherwise
   * the factory would hold null and throw when first asked for an instance. No object is built
   * here, because factories only record their inputs. The unchecked raw Provider casts pass a
   * provider of one type where a factory's parameter is typed differently.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppointmentModule.ProviderModule providerModuleParam,
      final AppointmentProvider.Configuration configParam) {

    // Stores the given configuration as a constant provider; every get() returns that same object.
    this.configurationProvider = InstanceFactory.create(configParam);
    // DoubleCheck caches the first result, so the module's provide method runs at most once and
    // all converters, data sources and interactors share one CommunicationProvider.
    this.provideCommunicationProvider$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                providerModuleParam, configurationProvider));

    this.provideAppointmentUrl$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideAppointmentUrlFactory.create(
                providerModuleParam, configurationProvider));

    // Root of the converter tree: the coding converter has no inputs and is shared by the codeable
    // concept and extension converters below.
    this.codingConverterProvider =
        DoubleCheck.provider(CodingConverter_Factory.create());

    this.codeableConceptConverterProvider =
        DoubleCheck.provider(
            CodeableConceptConverter_Factory.create(codingConverterProvider));

    this.addressConverterProvider =
        DoubleCheck.provider(AddressConverter_Factory.create());

    this.contactPointConverterProvider =
        DoubleCheck.provider(ContactPointConverter_Factory.create());

    this.humanNameConverterProvider =
        DoubleCheck.provider(HumanNameConverter_Factory.create());

    // The raw cast hands the typed codeable concept provider to a factory whose parameter type
    // differs; the same cast recurs for the qualification code converter.
    this.identifierConverterProvider =
        DoubleCheck.provider(
            IdentifierConverter_Factory.create((Provider) codeableConceptConverterProvider));

    // The meta converter is obtained from the module using the shared CommunicationProvider, not
    // built directly, and is reused by the practitioner and appointment converters.
    this.provideMetaConverter$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideMetaConverterFactory.create(
                providerModuleParam, provideCommunicationProvider$appointments_prodReleaseProvider));

    this.qualificationCodeConverterProvider =
        DoubleCheck.provider(
            QualificationCodeConverter_Factory.create((Provider) codeableConceptConverterProvider));

    this.periodConverterProvider =
        DoubleCheck.provider(PeriodConverter_Factory.create());

    this.referenceConverterProvider =
        DoubleCheck.provider(ReferenceConverter_Factory.create());

    this.dayOfWeekConverterProvider =
        DoubleCheck.provider(DayOfWeekConverter_Factory.create());

    this.periodUnitConverterProvider =
        DoubleCheck.provider(PeriodUnitConverter_Factory.create());

    this.periodUnitPlainConverterProvider =
        DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());

    // Repeat needs the day of week and both period unit converters, and timing in turn needs
    // repeat, so these assignments must keep this order.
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

    // The extension converter depends on coding, period, reference and timing, so it can only be
    // created after the timing chain above.
    this.extensionConverterProvider =
        DoubleCheck.provider(
            ExtensionConverter_Factory.create(
                codingConverterProvider,
                periodConverterProvider,
                referenceConverterProvider,
                timingConverterProvider));

    // Practitioner conversion combines seven converters. The participant converter wraps it, and
    // the appointment converter uses participants, so this chain must be in place before the
    // appointment converter is created.
    this.practitionerConverterProvider =
        DoubleCheck.provider(
            PractitionerConverter_Factory.create(
                addressConverterProvider,
                contactPointConverterProvider,
                humanNameConverterProvider,
                identifierConverterProvider,
                provideMetaConverter$appointments_prodReleaseProvider,
                qualificationCodeConverterProvider,
                extensionConverterProvider));

    this.participantConverterProvider =
        DoubleCheck.provider(
            ParticipantConverter_Factory.create(practitionerConverterProvider));

    // Combines the codeable concept, participant, meta and reference converters; every converter
    // it reaches is cached, so only this top-level object is new on each get().
    this.appointmentConverterProvider =
        AppointmentConverter_Factory.create(
            codeableConceptConverterProvider,
            participantConverterProvider,
            provideMetaConverter$appointments_prodReleaseProvider,
            referenceConverterProvider);

    // The appointment data source needs the communication provider, the base URL and the
    // appointment converter; the type and specialty data sources below take only the first two.
    this.provideAppointmentNetworkDataSource$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory.create(
                providerModuleParam,
                provideCommunicationProvider$appointments_prodReleaseProvider,
                provideAppointmentUrl$appointments_prodReleaseProvider,
                appointmentConverterProvider));

    // Appointments and appointments by procedure get separate string-keyed caches, each cached so
    // the component holds one store of each.
    this.provideAppointmentCache$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideAppointmentCacheFactory.create(
                providerModuleParam));

    this.provideAppointmentByProcedureCache$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideAppointmentByProcedureCacheFactory.create(
                providerModuleParam));

    // The medical case provider is assigned before the interactor in the next statement, which
    // captures it; both rest on the same configuration.
    this.provideMedicalCaseProvider$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideMedicalCaseProviderFactory.create(
                providerModuleParam, configurationProvider));

    this.provideMedicalCaseInteractor$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideMedicalCaseInteractorFactory.create(
                providerModuleParam,
                provideMedicalCaseProvider$appointments_prodReleaseProvider));

    this.provideFeatureToggleInteractor$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideFeatureToggleInteractorFactory.create(
                providerModuleParam, provideCommunicationProvider$appointments_prodReleaseProvider));

    // The repository draws on the appointment data source, both appointment caches, the medical
    // case interactor and the feature toggle interactor.
    this.appointmentRepositoryProvider =
        AppointmentRepository_Factory.create(
            provideAppointmentNetworkDataSource$appointments_prodReleaseProvider,
            provideAppointmentCache$appointments_prodReleaseProvider,
            provideAppointmentByProcedureCache$appointments_prodReleaseProvider,
            provideMedicalCaseInteractor$appointments_prodReleaseProvider,
            provideFeatureToggleInteractor$appointments_prodReleaseProvider);

    // The interactor is cached, and getAppointmentInteractor and the checkup use case both read
    // this provider, so they share one instance.
    this.appointmentInteractorProvider =
        DoubleCheck.provider(
            AppointmentInteractor_Factory.create(
                appointmentRepositoryProvider,
                provideMedicalCaseInteractor$appointments_prodReleaseProvider,
                provideFeatureToggleInteractor$appointments_prodReleaseProvider));

    this.provideAppointmentTypeCache$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideAppointmentTypeCacheFactory.create(
                providerModuleParam));

    // Type and specialty data sources use the same communication provider and base URL as the
    // appointment data source. Each is then paired with its own cache in a cached repository and
    // interactor.
    this.provideAppointmentTypeNetworkDataSource$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideAppointmentTypeNetworkDataSourceFactory.create(
                providerModuleParam,
                provideCommunicationProvider$appointments_prodReleaseProvider,
                provideAppointmentUrl$appointments_prodReleaseProvider));

    this.appointmentTypeRepositoryProvider =
        DoubleCheck.provider(
            AppointmentTypeRepository_Factory.create(
                provideAppointmentTypeCache$appointments_prodReleaseProvider,
                provideAppointmentTypeNetworkDataSource$appointments_prodReleaseProvider));

    this.appointmentTypeInteractorProvider =
        DoubleCheck.provider(
            AppointmentTypeInteractor_Factory.create(appointmentTypeRepositoryProvider));

    this.provideSpecialtyCache$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideSpecialtyCacheFactory.create(
                providerModuleParam));

    this.provideSpecialtyNetworkDataSource$appointments_prodReleaseProvider =
        DoubleCheck.provider(
            AppointmentModule_ProviderModule_ProvideSpecialtyNetworkDataSourceFactory.create(
                providerModuleParam,
                provideCommunicationProvider$appointments_prodReleaseProvider,
                provideAppointmentUrl$appointments_prodReleaseProvider));

    this.specialtyRepositoryProvider =
        DoubleCheck.provider(
            SpecialtyRepository_Factory.create(
                provideSpecialtyCache$appointments_prodReleaseProvider,
                provideSpecialtyNetworkDataSource$appointments_prodReleaseProvider));

    this.specialtyInteractorProvider =
        DoubleCheck.provider(SpecialtyInteractor_Factory.create(specialtyRepositoryProvider));

    // Comes last because it needs the appointment interactor provider; it is the only module
    // binding here not wrapped in DoubleCheck.
    this.provideAppointmentCheckupUsecase$appointments_prodReleaseProvider =
        AppointmentModule_ProviderModule_ProvideAppointmentCheckupUsecaseFactory.create(
            providerModuleParam, appointmentInteractorProvider);
  }

  /**
   * DoubleCheck.lazy defers the first get() until the Lazy is read and then keeps that result;
   * since the underlying provider is cached, every Lazy from this method yields the same
   * interactor.
   */
  @Override
  public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
    return DoubleCheck.lazy(provideMedicalCaseInteractor$appointments_prodReleaseProvider);
  }

  @Override
  public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
    return DoubleCheck.lazy(provideFeatureToggleInteractor$appointments_prodReleaseProvider);
  }

  /**
   * The raw cast returns the AppointmentConverter provider as a Lazy of the ModelConverter type
   * the interface declares. Because that provider is unscoped, Lazy objects from separate calls
   * each create their own converter on first read.
   */
  @Override
  public Lazy<ModelConverter<AppointmentDTO, Appointment>> getAppointmentConverter() {
    return DoubleCheck.lazy((Provider) appointmentConverterProvider);
  }

  /**
   * The raw cast exposes the concrete interactor provider as the EgaAppointmentInteractor type;
   * the instance behind it is the shared cached one.
   */
  @Override
  public Lazy<EgaAppointmentInteractor> getAppointmentInteractor() {
    return DoubleCheck.lazy((Provider) appointmentInteractorProvider);
  }

  /**
   * Each Lazy from this method creates its own use case on first read, since its provider is
   * unscoped.
   */
  @Override
  public Lazy<EgaAppointmentCheckupExaminationUseCase> getAppointmentCheckupExaminationUsecase() {
    return DoubleCheck.lazy(provideAppointmentCheckupUsecase$appointments_prodReleaseProvider);
  }

  /**
   * The specialty and appointment type interactors are offered only through the Listable
   * interface, with a raw cast bridging the concrete provider types.
   */
  @Override
  public Lazy<Listable<Specialty, EgaError>> getSpecialtyInteractor() {
    return DoubleCheck.lazy((Provider) specialtyInteractorProvider);
  }

  @Override
  public Lazy<Listable<AppointmentType, EgaError>> getAppointmentTypeInteractor() {
    return DoubleCheck.lazy((Provider) appointmentTypeInteractorProvider);
  }

  /**
   * Collects the one required input. build() may be called more than once, and each call yields an
   * independent component with its own cached objects.
   */
  private static final class Builder implements AppointmentComponent.AppointmentComponentBuilder {
    /**
     * Stays null until configuration() is called; build() refuses to proceed while it is null.
     */
    private AppointmentProvider.Configuration config;

    @Override
    public Builder configuration(AppointmentProvider.Configuration config) {
      // Throws NullPointerException on a null configuration, so a null can never be stored for
      // build().
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public AppointmentComponent build() {
      // Throws IllegalStateException if configuration() was never called.
      Preconditions.checkBuilderRequirement(config, AppointmentProvider.Configuration.class);
      // Each component gets its own ProviderModule instance, which initialize hands to every
      // module factory.
      return new DaggerAppointmentComponent(new AppointmentModule.ProviderModule(), config);
    }
  }
}

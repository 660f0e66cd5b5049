/*
 * Assembles the notification feature's object graph from one NotificationProvider.Configuration
 * and exposes its use cases and interactors as Lazy handles. The Builder collects the
 * configuration, and build() creates a fresh ProviderModule and passes both to the constructor,
 * which runs initialize() once. initialize() stores each provider in a field before later
 * factories consume it. The graph flows from the configuration through communication, converters,
 * network data source and repository up to the interactors and use cases. Providers wrapped in
 * DoubleCheck yield one instance per component; the others call their module method on every
 * lookup.
 */
package com.ibm.ega.notification.di;

import android.app.AlarmManager;

import com.google.gson.Gson;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor;
import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase;
import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor;
import com.ibm.ega.immunization.ImmunizationProvider;
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase;
import com.ibm.ega.notification.EgaNotificationCenterInteractor;
import com.ibm.ega.notification.EgaNotificationInteractor;
import com.ibm.ega.notification.EgaNotificationService;
import com.ibm.ega.notification.NotificationProvider;
import com.ibm.ega.notification.data.converter.ContainedConverter;
import com.ibm.ega.notification.data.converter.NotificationConverter;
import com.ibm.ega.notification.data.repository.notification.NotificationNetworkDataSource;
import com.ibm.ega.notification.data.repository.notification.NotificationRepository;
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer;
import com.ibm.ega.notification.model.item.NotificationItem;
import com.ibm.ega.notification.service.NotificationIntentProvider;
import com.ibm.ega.notification.service.NotificationPreferences;
import com.ibm.ega.notification.service.NotificationStorage;
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase;
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase;
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNotificationComponent implements NotificationComponent {
    private Provider<ProcedureProvider> procedureProvider;
    private Provider<EgaCheckupExaminationGroupStatusUseCase> checkupExaminationGroupStatusUseCase;
    private Provider<EgaProcedureConsentInteractor> procedureConsentInteractor;
    private Provider<EgaCheckupNotificationUseCase> checkupNotificationUseCase;
    private Provider<MedicationProvider> medicationProvider;
    private Provider<EgaMedicationReminderNotificationUseCase> medicationReminderNotificationUseCase;
    private Provider<EgaNotificationCenterInteractor> notificationCenterInteractor;
    /**
     * Not wrapped in DoubleCheck, so every get() asks the module for the AlarmManager again; the
     * same holds for notificationPreferences, intentProvider and notificationService.
     */
    private Provider<AlarmManager> alarmManager;
    private Provider<NotificationStorage> notificationStorage;
    private Provider<NotificationPreferences> notificationPreferences;
    private Provider<NotificationIntentProvider> intentProvider;
    private Provider<EgaNotificationService> notificationService;
    private Provider<Cache<? super String, NotificationItem>> cache;
    private Provider<CommunicationProvider> communicationProvider;
    /**
     * Derived from the configuration and memoized; within this class only the network data source
     * factory consumes it.
     */
    private Provider<String> notificationUrl;
    private Provider<MetaConverter> metaConverter;
    private Provider<CodingConverter> codingConverter;
    private Provider<CodeableConceptConverter> codeableConceptConverter;
    private Provider<ContainedConverter> containedConverter;
    private Provider<NotificationConverter> notificationConverter;
    private Provider<NotificationDataSourceTransformer> dataSourceTransformer;
    private Provider<Gson> gson;
    private Provider<NotificationNetworkDataSource> networkDataSource;
    private Provider<NotificationRepository> notificationRepository;
    private Provider<EgaNotificationInteractor> notificationInteractor;
    private Provider<ImmunizationProvider> immunizationProvider;
    private Provider<EgaImmunizationStatusGroupUseCase> immunizationStatusGroupUseCase;
    private Provider<ProfileProvider> profileProvider;
    private Provider<EgaUserProfileInteractor> userProfileInteractor;
    private Provider<EgaImmunizationConsentInteractor> immunizationConsentInteractor;
    private Provider<EgaImmunizationNotificationUseCase> immunizationNotificationUseCase;
    /**
     * Holds the builder's configuration as a provider that returns that same object each time;
     * most module providers below read it.
     */
    private Provider<NotificationProvider.Configuration> configuration;
    private final DaggerNotificationComponent self;

    /**
     * Private so that components come only from build(), which means wiring always finishes before
     * any getter can be reached.
     */
    private DaggerNotificationComponent(NotificationModule.ProviderModule providerModuleParam, NotificationProvider.Configuration configurationParam) {
        this.self = this;
        initialize(providerModuleParam, configurationParam);
    }

    /**
     * Callers must set a configuration on the returned builder before build(), or build() throws
     * IllegalStateException.
     */
    public static NotificationComponent.NotificationComponentBuilder builder() {
        return new Builder();
    }

    /**
     * Order matters: each create() call receives the field's current value, so a provider must be
     * assigned before any line that passes it on. Moving a line above its dependency would store
     * null in that factory, and the failure would surface only on the first get().
     */
    private void initialize(final NotificationModule.ProviderModule providerModuleParam, final NotificationProvider.Configuration configurationParam) {
        // Wrapped first because every provider below that reads the configuration takes this
        // field.
        this.configuration = InstanceFactory.create(configurationParam);
        this.alarmManager = NotificationModule_ProviderModule_ProvideAlarmManagerFactory.create(providerModuleParam, this.configuration);
        // Storage is memoized, so every notification service built by the unscoped factory below
        // shares one NotificationStorage.
        this.notificationStorage = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideNotificationStorageFactory.create(providerModuleParam, this.configuration));
        this.notificationPreferences = NotificationModule_ProviderModule_ProvideNotificationPreferencesFactory.create(providerModuleParam, this.configuration);
        // Preferences come through an unmemoized provider, so each new intent provider triggers a
        // fresh preferences call to the module.
        this.intentProvider = NotificationModule_ProviderModule_ProvideIntentProviderFactory.create(providerModuleParam, this.configuration, this.notificationPreferences);
        // Left unscoped: notificationInteractor and medicationReminderNotificationUseCase each
        // call get() on this provider themselves, so each is built with a separately obtained
        // service.
        this.notificationService = NotificationModule_ProviderModule_ProvideNotificationServiceFactory.create(providerModuleParam, this.alarmManager, this.notificationStorage, this.intentProvider);
        this.cache = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideCacheFactory.create(providerModuleParam));
        // One CommunicationProvider per component, shared by the data source transformer, the Gson
        // provider and the network data source.
        this.communicationProvider = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideCommunicationProviderFactory.create(providerModuleParam, this.configuration));
        this.notificationUrl = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideNotificationUrlFactory.create(providerModuleParam, this.configuration));
        this.metaConverter = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideMetaConverterFactory.create(providerModuleParam));
        // The coding and codeable concept converters come from their own factories rather than the
        // module. The chain runs from coding to codeable concept, then to the contained converter
        // and finally to the notification converter.
        this.codingConverter = DoubleCheck.provider(CodingConverter_Factory.create());
        this.codeableConceptConverter = DoubleCheck.provider(CodeableConceptConverter_Factory.create(this.codingConverter));
        this.containedConverter = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideContainedConverterFactory.create(providerModuleParam, this.codeableConceptConverter));
        this.notificationConverter = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideNotificationConverterFactory.create(providerModuleParam, this.metaConverter, this.containedConverter));
        this.dataSourceTransformer = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideNotificationDataSourceTransformerFactory.create(providerModuleParam, this.notificationConverter, this.communicationProvider));
        this.gson = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideGsonFactory.create(providerModuleParam, this.communicationProvider));
        // The network data source is the join point: it receives the communication provider, URL,
        // transformer and Gson, all memoized, so this network stack is built once when it is first
        // requested.
        this.networkDataSource = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideNotificationNetworkDataSourceFactory.create(providerModuleParam, this.communicationProvider, this.notificationUrl, this.dataSourceTransformer, this.gson));
        // Both the notification interactor and the notification center interactor read this same
        // repository instance.
        this.notificationRepository = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideNotificationRepositoryFactory.create(providerModuleParam, this.cache, this.networkDataSource));
        this.notificationInteractor = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideNotificationInteractorFactory.create(providerModuleParam, this.notificationService, this.notificationRepository));
        // ImmunizationProvider is shared by the status group use case and the consent interactor;
        // procedureProvider below plays the same role for checkups.
        this.immunizationProvider = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideImmunizationProviderFactory.create(providerModuleParam, this.configuration));
        this.immunizationStatusGroupUseCase = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideImmunizationStatusGroupUseCaseFactory.create(providerModuleParam, this.immunizationProvider));
        this.profileProvider = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideProfileProviderFactory.create(providerModuleParam, this.configuration));
        // userProfileInteractor is shared by the immunization and checkup notification use cases.
        this.userProfileInteractor = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideUserProfileInteractorFactory.create(providerModuleParam, this.profileProvider));
        this.immunizationConsentInteractor = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideImmunizationConsentInteractorFactory.create(providerModuleParam, this.immunizationProvider));
        this.immunizationNotificationUseCase = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideImmunizationNotificationUseCaseFactory.create(providerModuleParam, this.notificationInteractor, this.immunizationStatusGroupUseCase, this.userProfileInteractor, this.immunizationConsentInteractor));
        this.procedureProvider = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideProcedureProviderFactory.create(providerModuleParam, this.configuration));
        this.checkupExaminationGroupStatusUseCase = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideCheckupExaminationGroupStatusUseCaseFactory.create(providerModuleParam, this.procedureProvider));
        this.procedureConsentInteractor = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideProcedureConsentInteractorFactory.create(providerModuleParam, this.procedureProvider));
        // Argument order differs from the immunization use case above: here the status use case
        // comes before the notification interactor, matching this factory's create signature.
        this.checkupNotificationUseCase = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideCheckupNotificationuseCaseFactory.create(providerModuleParam, this.checkupExaminationGroupStatusUseCase, this.notificationInteractor, this.userProfileInteractor, this.procedureConsentInteractor));
        this.medicationProvider = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideMedicationProviderFactory.create(providerModuleParam, this.configuration));
        // Unlike the other notification use cases, medication reminders are wired to the
        // notification service directly rather than to notificationInteractor.
        this.medicationReminderNotificationUseCase = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideMedicationReminderNotificationUseCaseFactory.create(providerModuleParam, this.medicationProvider, this.notificationService));
        // The notification center depends on the repository alone, not on the service.
        this.notificationCenterInteractor = DoubleCheck.provider(NotificationModule_ProviderModule_ProvideNotificationCenterInteractorFactory.create(providerModuleParam, this.notificationRepository));
    }

    /**
     * Each getter wraps a memoized provider in a Lazy, so the use case and everything beneath it
     * is built on the first get(). Later calls through any Lazy from this component return that
     * same instance.
     */
    @Override
    public Lazy<EgaCheckupNotificationUseCase> getCheckupNotificationUseCase() {
        return DoubleCheck.lazy(this.checkupNotificationUseCase);
    }

    @Override
    public Lazy<EgaImmunizationNotificationUseCase> getImmunizationNotificationUseCase() {
        return DoubleCheck.lazy(this.immunizationNotificationUseCase);
    }

    @Override
    public Lazy<EgaMedicationReminderNotificationUseCase> getMedicationReminderNotificationUseCase() {
        return DoubleCheck.lazy(this.medicationReminderNotificationUseCase);
    }

    @Override
    public Lazy<EgaNotificationCenterInteractor> getNotificationCenterInteractor() {
        return DoubleCheck.lazy(this.notificationCenterInteractor);
    }

    @Override
    public Lazy<EgaNotificationInteractor> getNotificationInteractor() {
        return DoubleCheck.lazy(this.notificationInteractor);
    }

    /**
     * Holds only the configuration; callers never supply the module, because build() always
     * constructs a new ProviderModule.
     */
    private static final class Builder implements NotificationComponent.NotificationComponentBuilder {
        private NotificationProvider.Configuration configuration;

        private Builder() {
        }

        @Override
        public Builder configuration(NotificationProvider.Configuration configuration) {
            // Null is rejected at once with a NullPointerException, so build() can only fail on a
            // configuration that was never set.
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        @Override
        public NotificationComponent build() {
            // Throws IllegalStateException when configuration() was never called.
            Preconditions.checkBuilderRequirement(this.configuration, NotificationProvider.Configuration.class);
            // Each build() returns a new component whose memoized providers start empty, so its
            // instances are not shared with components built earlier.
            return new DaggerNotificationComponent(new NotificationModule.ProviderModule(), this.configuration);
        }
    }
}

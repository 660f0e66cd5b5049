/*
 * Wires the notification object graph from a single NotificationProvider.Configuration. Its
 * context feeds Android services and local storage. Its communication configuration seeds the
 * shared CommunicationProvider and the immunization, medication, procedure and profile providers.
 * Network data passes through a Gson with NotificationDTOAdapter registered, into
 * NotificationDataSourceTransformer and the network data source, and then into
 * NotificationRepository, which both interactors share. Most bindings are @Singleton, but the
 * alarm manager, intent provider, preferences and notification service are rebuilt on every
 * injection.
 */
package com.ibm.ega.notification.di

import android.app.AlarmManager
import android.content.Context
import com.google.gson.Gson
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.SecurityModelConverter
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.EgaNotificationInteractor
import com.ibm.ega.notification.EgaNotificationService
import com.ibm.ega.notification.NotificationProvider
import com.ibm.ega.notification.data.converter.ContainedConverter
import com.ibm.ega.notification.data.converter.NotificationConverter
import com.ibm.ega.notification.data.repository.notification.NotificationNetworkDataSource
import com.ibm.ega.notification.data.repository.notification.NotificationRepository
import com.ibm.ega.notification.data.serializer.NotificationDTOAdapter
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer
import com.ibm.ega.notification.interactor.NotificationCenterInteractor
import com.ibm.ega.notification.interactor.NotificationInteractor
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.service.NotificationIntentProvider
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.ega.notification.service.NotificationService
import com.ibm.ega.notification.service.NotificationStorage
import com.ibm.ega.notification.usecase.CheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.ega.notification.usecase.ImmunizationNotificationUseCase
import com.ibm.ega.notification.usecase.MedicationReminderNotificationUseCase
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * includes brings both nested modules into any component that lists NotificationModule, so
 * NotificationComponent names only this outer class.
 */
@Module(includes = [NotificationModule.ProviderModule::class, NotificationModule.OkHttpClientModule::class])
class NotificationModule {

    @Module
    class ProviderModule {

        /**
         * Unscoped, so the system service lookup runs on every injection. The cast throws if the
         * lookup returns null or another type.
         */
        @Provides
        fun provideAlarmManager(
            configuration: NotificationProvider.Configuration
        ) = configuration.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        /**
         * Items are keyed by localIdentifier, not identifier. Injection sites must ask for the
         * same Cache<in String, NotificationItem> type, variance included, for Dagger to match
         * this binding.
         */
        @Provides
        @Singleton
        fun provideCache(): Cache<in String, NotificationItem> =
            Cache.createStandardCache({ it.localIdentifier })

        @Provides
        @Singleton
        fun provideCheckupExaminationGroupStatusUseCase(
            procedureProvider: ProcedureProvider
        ): EgaCheckupExaminationGroupStatusUseCase = procedureProvider.provideCheckupExaminationGroupStatusUseCase()

        /**
         * Needs EgaNotificationInteractor, which needs the notification service and repository.
         * Building this use case therefore pulls in the whole notification data path.
         */
        @Provides
        @Singleton
        fun provideCheckupNotificationuseCase(
            checkUpUseCase: EgaCheckupExaminationGroupStatusUseCase,
            notificationInteractor: EgaNotificationInteractor,
            userProfileInteractor: EgaUserProfileInteractor,
            procedureConsentInteractor: EgaProcedureConsentInteractor
        ): EgaCheckupNotificationUseCase = CheckupNotificationUseCase(
            checkupExaminationGroupStatusUseCase = checkUpUseCase,
            userProfileInteractor = userProfileInteractor,
            notificationInteractor = notificationInteractor,
            procedureConsentInteractor = procedureConsentInteractor
        )

        /**
         * One CommunicationProvider per component. Gson, the transformer's encryption parts, the
         * network connector and the OkHttp client all come from it.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(
            configuration: NotificationProvider.Configuration
        ) = CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        @Provides
        @Singleton
        fun provideContainedConverter(
            codeableConceptConverter: CodeableConceptConverter
        ) = ContainedConverter(codeableConceptConverter)

        /**
         * Starts from the provider's default Gson so its existing adapters stay, then adds
         * NotificationDTOAdapter. newBuilder leaves the default instance unchanged.
         */
        @Provides
        @Singleton
        fun provideGson(
            communicationProvider: CommunicationProvider
        ) = communicationProvider.provideDefaultGson()
            .newBuilder()
            .registerTypeAdapter(
                NotificationDTO::class.java,
                NotificationDTOAdapter()
            )
            .create()

        @Provides
        @Singleton
        fun provideImmunizationConsentInteractor(
            immunizationProvider: ImmunizationProvider
        ): EgaImmunizationConsentInteractor = immunizationProvider.provideConsentInteractor()

        /**
         * Combines the notification interactor with immunization status, user profile and
         * immunization consent, all singletons from this graph.
         */
        @Provides
        @Singleton
        fun provideImmunizationNotificationUseCase(
            notificationInteractor: EgaNotificationInteractor,
            immunizationStatusGroupUseCase: EgaImmunizationStatusGroupUseCase,
            userProfileInteractor: EgaUserProfileInteractor,
            immunizationConsentInteractor: EgaImmunizationConsentInteractor
        ): EgaImmunizationNotificationUseCase = ImmunizationNotificationUseCase(
            notificationInteractor = notificationInteractor,
            immunizationStatusGroupUseCase = immunizationStatusGroupUseCase,
            userProfileInteractor = userProfileInteractor,
            immunizationConsentInteractor = immunizationConsentInteractor
        )

        /**
         * These providers get only the communication configuration. The profile provider further
         * down also needs context, OAuth client id and identity provider tag.
         */
        @Provides
        @Singleton
        fun provideImmunizationProvider(
            configuration: NotificationProvider.Configuration
        ): ImmunizationProvider = ImmunizationProvider.Factory.get(
            ImmunizationProvider.Configuration(configuration.communicationConfiguration)
        )

        @Provides
        @Singleton
        fun provideImmunizationStatusGroupUseCase(
            immunizationProvider: ImmunizationProvider
        ): EgaImmunizationStatusGroupUseCase = immunizationProvider.provideImmunizationStatusGroupUseCase()

        /**
         * Unscoped, and it takes an unscoped NotificationPreferences, so each injection gets a new
         * intent provider with its own preferences object.
         */
        @Provides
        fun provideIntentProvider(
            configuration: NotificationProvider.Configuration,
            notificationPreferences: NotificationPreferences
        ) = NotificationIntentProvider(configuration.context, notificationPreferences)


        @Provides
        @Singleton
        fun provideMedicationProvider(
            configuration: NotificationProvider.Configuration
        ): MedicationProvider = MedicationProvider.Factory.get(
            MedicationProvider.Configuration(configuration.communicationConfiguration)
        )

        /**
         * Takes the two medication interactors straight from MedicationProvider. They have no
         * binding of their own in this graph.
         */
        @Provides
        @Singleton
        fun provideMedicationReminderNotificationUseCase(
            medicationProvider: MedicationProvider,
            notificationService: EgaNotificationService
        ): EgaMedicationReminderNotificationUseCase = MedicationReminderNotificationUseCase(
            compositionWrapperInteractor = medicationProvider.provideCompositionWrapperInteractor(),
            compositionInteractor = medicationProvider.provideCompositionInteractor(),
            notificationService = notificationService
        )

        /**
         * Builds fresh detail and security converters inline instead of injecting them.
         */
        @Provides
        @Singleton
        fun provideMetaConverter() = MetaConverter(ContentProviderDetailsConverter(), SecurityModelConverter())

        @Provides
        @Singleton
        fun provideNotificationCenterInteractor(
            notificationRepository: NotificationRepository
        ): EgaNotificationCenterInteractor = NotificationCenterInteractor(notificationRepository)

        /**
         * The transformer uses this single converter for DTO-to-item mapping, item-to-DTO mapping
         * and the delete list.
         */
        @Provides
        @Singleton
        fun provideNotificationConverter(
            metaConverter: MetaConverter, containedConverter: ContainedConverter
        ): NotificationConverter = NotificationConverter(
            metaConverter = metaConverter, containedConverter = containedConverter
        )

        /**
         * Positional arguments follow the constructor order: converter, encryption facade, sign
         * factory, certificate service. Passing the provider's sign factory overrides the
         * constructor default.
         */
        @Provides
        @Singleton
        fun provideNotificationDataSourceTransformer(
            notificationConverter: NotificationConverter,
            communicationProvider: CommunicationProvider
        ) = NotificationDataSourceTransformer(
            notificationConverter,
            communicationProvider.provideEncryptionFascade(),
            communicationProvider.provideDataSignFactory(),
            communicationProvider.provideCertificateService()
        )

        @Provides
        @Singleton
        fun provideNotificationInteractor(
            notificationService: EgaNotificationService,
            notificationRepository: NotificationRepository
        ): EgaNotificationInteractor = NotificationInteractor(notificationService, notificationRepository)

        @Provides
        @Singleton
        fun provideNotificationNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("notificationUrl") notificationUrl: String,
            transformer: NotificationDataSourceTransformer,
            gson: Gson
        ): NotificationNetworkDataSource = NotificationNetworkDataSource(
            baseUrl = notificationUrl,
            gson = gson,
            transformer = transformer,
            networkConnector = communicationProvider.provideNetworkConnector()
        )

        /**
         * Unscoped, so each injection builds a new NotificationPreferences over the
         * configuration's context.
         */
        @Provides
        fun provideNotificationPreferences(
            configuration: NotificationProvider.Configuration
        ) = NotificationPreferences(configuration.context)

        /**
         * As a singleton, this repository pairs one cache with one network data source, so both
         * interactors see the same cached items.
         */
        @Provides
        @Singleton
        fun provideNotificationRepository(
            cache: Cache<in String, NotificationItem>,
            networkDataSource: NotificationNetworkDataSource
        ): NotificationRepository = NotificationRepository(
            cache = cache,
            networkDataSource = networkDataSource
        )

        /**
         * Unscoped, but NotificationInteractor and MedicationReminderNotificationUseCase are
         * singletons. Each keeps the instance made when it was first built, so the two hold
         * different service objects.
         */
        @Provides
        fun provideNotificationService(
            alarmManager: AlarmManager,
            notificationStorage: NotificationStorage,
            notificationIntentProvider: NotificationIntentProvider
        ): EgaNotificationService = NotificationService(alarmManager, notificationStorage, notificationIntentProvider)

        /**
         * Scoped, unlike preferences, so one storage object serves every notification service
         * built in this component.
         */
        @Provides
        @Singleton
        fun provideNotificationStorage(
            configuration: NotificationProvider.Configuration
        ) = NotificationStorage(configuration.context)

        /**
         * The host is the environment's base URL with a fixed prefix and api path, so changing the
         * environment in the communication configuration moves the endpoint as well.
         */
        @Provides
        @Singleton
        @Named("notificationUrl")
        fun provideNotificationUrl(
            configuration: NotificationProvider.Configuration
        ): String = "https://notification-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        @Provides
        @Singleton
        fun provideProcedureConsentInteractor(
            procedureProvider: ProcedureProvider
        ): EgaProcedureConsentInteractor = procedureProvider.provideConsentInteractor()

        /**
         * Singleton, so the checkup status use case and the procedure consent interactor both come
         * from the same ProcedureProvider.
         */
        @Provides
        @Singleton
        fun provideProcedureProvider(
            configuration: NotificationProvider.Configuration
        ) = ProcedureProvider.Factory
            .get(ProcedureProvider.Configuration(configuration.communicationConfiguration))

        @Provides
        @Singleton
        fun provideProfileProvider(
            configuration: NotificationProvider.Configuration
        ): ProfileProvider = ProfileProvider.Factory.get(
            ProfileProvider.Configuration(
                communicationConfiguration = configuration.communicationConfiguration,
                context = configuration.context,
                oAuthClientId = configuration.oAuthClientId,
                identityProviderTag = configuration.identityProviderTag
            )
        )

        /**
         * The checkup and immunization notification use cases share this one interactor.
         */
        @Provides
        @Singleton
        fun provideUserProfileInteractor(
            profileProvider: ProfileProvider
        ): EgaUserProfileInteractor = profileProvider.provideUserProfileInteractor()
    }

    @Module
    class OkHttpClientModule {

        /**
         * Exposes the communication provider's client as an OkHttpClient binding in this graph.
         */
        @Provides
        @Singleton
        fun provideOkHttpClient(
            communicationProvider: CommunicationProvider
        ): OkHttpClient = communicationProvider.provideOkHttpClient()
    }
}

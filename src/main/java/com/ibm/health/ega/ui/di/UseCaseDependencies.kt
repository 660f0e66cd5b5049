/*
 * Builds the app's use-case objects on demand, wiring each one to interactors, stores and
 * configuration taken from egaDeps, huiDeps and contractDeps. Every function here constructs a new
 * use case each time it is called, and the class keeps no state of its own besides the
 * Application, which is used only to reach assets and resources. Some factories call their
 * siblings to get collaborators, so one request can build a chain: listTimelineItemsUseCase builds
 * an ActiveMedicationUseCase, which in turn builds two reminder watch use cases. The private
 * helpers exist only to feed consent history, data export and the single-user wipe.
 */
package com.ibm.health.ega.ui.di

import android.app.Application
import com.ibm.ega.android.dataexport.DataExportProvider
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.health.common.gson.gson
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.app2app.App2AppConsentUseCase
import com.ibm.health.ega.ui.app2app.FileDataExchangeUseCase
import com.ibm.health.ega.ui.authentication.WipeUserUseCase
import com.ibm.health.ega.ui.authentication.cache.ClearCacheUseCase
import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import com.ibm.health.ega.ui.authentication.ui.RegistrationStates
import com.ibm.health.ega.ui.authentication.usecase.ExcludedDevicesUseCase
import com.ibm.health.ega.ui.authentication.usecase.IsCorrectKeypairPresentUseCase
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase
import com.ibm.health.ega.ui.authentication.usecase.RecoverEgaKeyPairUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipeAllUsersUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipePersistentStoresForUserUseCase
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import com.ibm.health.ega.ui.common.pdf.RectTransformer
import com.ibm.health.ega.ui.common.webview.GetDomainWhitelistUseCase
import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.document.usecase.DownloadDocumentUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetTimingUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.usecase.ActiveMedicationUseCase
import com.ibm.health.ega.ui.medication.usecase.CheckForMissingMedplanConsentUseCase
import com.ibm.health.ega.ui.medication.usecase.CompositionTrackingUseCase
import com.ibm.health.ega.ui.notification.usecase.NotificationServiceActivatedUseCase
import com.ibm.health.ega.ui.notification.usecase.SnoozeNotificationUseCase
import com.ibm.health.ega.ui.settings.dataexport.EgaDataExportUseCase
import com.ibm.health.ega.ui.settings.information.consent.ConsentHistoryEntriesMapper
import com.ibm.health.ega.ui.settings.information.consent.GetConsentHistoryEntriesUseCase
import com.ibm.health.ega.ui.settings.information.opensource.GetOpenSourceEntriesUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.DeleteAgeAndGenderUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.DeleteExtendedCoreDataUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.GetContractTerminationUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.GetProfileUseCase
import com.ibm.health.ega.ui.settings.profile.usecases.RevokeThirdPartyConsentUseCase
import com.ibm.health.ega.ui.timeline.usecases.DeleteDataPoolUseCase
import com.ibm.health.ega.ui.timeline.usecases.ListTimelineItemsUseCase
import com.ibm.health.ui.config.huiDeps

/**
 * Dependency provider for use-cases
 */
internal class UseCaseDependencies(
    val application: Application
) {

    /**
     * Mixes collaborators from egaDeps with two reminder watch use cases built by this class, so
     * each call also creates new MedicationReminderWatchStatusUseCase and
     * MedicationReminderWatchTimingUseCase instances rather than reusing earlier ones.
     */
    fun activeMedicationUseCase() = ActiveMedicationUseCase(
        uploadCompositionWrapperUseCase = egaDeps.medication.uploadCompositionWrapperUseCase(),
        removeMedicationPlanUseCase = egaDeps.medication.removeMedicationPlanUseCase(),
        migrateToCompositionWrapperUseCase = egaDeps.medication.migrateToCompositionWrapperUseCase(),
        compositionWrapperInteractor = egaDeps.medication.compositionWrapperInteractor(),
        compositionInteractor = egaDeps.medication.compositionInteractor(),
        egaMedicationForMedicationPlanInteractor = egaDeps.medication.medicationForMedicationPlanInteractor(),
        getMedicationUseCase = egaDeps.medication.getMedicationUseCase(),
        medicationReminderWatchStatusUseCase = medicationReminderWatchStatusUseCase(),
        medicationReminderWatchTimingUseCase = medicationReminderWatchTimingUseCase(),
        medicationReminderNotificationUseCase = egaDeps.notification.provideMedicationReminderNotificationUseCase(),
        activeMedicationMapper = egaDeps.medication.activeMedicationMapper(),
    )

    /**
     * Shares the top-level gson instance with fileDataExchangeUseCase and
     * getOpenSourceEntriesUseCase, and pairs the communication encryption interactor with the user
     * profile interactor.
     */
    fun app2AppConsentUseCase() = App2AppConsentUseCase(
        gson = gson,
        encryptionInteractor = egaDeps.communication.encryptionInteractor(),
        profileInteractor = egaDeps.profile.userProfileInteractor()
    )

    /**
     * The consent interactor comes from the communication module, while the composition wrapper
     * interactor comes from the medication module, the same source activeMedicationUseCase uses.
     */
    fun checkForMissingMedplanConsentUseCase() = CheckForMissingMedplanConsentUseCase(
        egaDeps.communication.consentInteractor(),
        egaDeps.medication.compositionWrapperInteractor()
    )

    /**
     * The list passed here is the whole set of interactors ClearCacheUseCase receives, so an
     * interactor that is absent from it is never handed over; when adding a new data area, its
     * interactors have to be appended here explicitly.
     */
    fun clearCachesUseCase() = ClearCacheUseCase(
        listOf(
            egaDeps.appointment.interactor(),
            egaDeps.appointment.medicalCaseInteractor(),
            egaDeps.anamnesis.interactor(),
            egaDeps.claim.ambulantClaimInteractor(),
            egaDeps.claim.dentalClaimInteractor(),
            egaDeps.claim.hospitalClaimInteractor(),
            egaDeps.claim.medicationClaimInteractor(),
            egaDeps.document.interactor(),
            egaDeps.document.kvConnectWrapperInteractor(),
            egaDeps.document.medicalCaseInteractor(),
            egaDeps.encounter.interactor(),
            egaDeps.encounter.medicalCaseInteractor(),
            egaDeps.condition.interactor(),
            egaDeps.condition.medicalCaseInteractor(),
            egaDeps.suggestion.interactor(),
            egaDeps.immunization.interactor(),
            egaDeps.kvConnect.interactor(),
            egaDeps.medicalId.interactor(),
            egaDeps.medication.compositionInteractor(),
            egaDeps.medication.medicalCaseInteractor(),
            egaDeps.medication.administrationInteractor(),
            egaDeps.medication.medicationForMedicationPlanInteractor(),
            egaDeps.medication.interactor(),
            egaDeps.procedure.interactor(),
            egaDeps.profile.userProfileInteractor(),
            egaDeps.timeline.paginatingTimelineInteractor(),
            egaDeps.practitioner.interactor(),
            egaDeps.dataTransfer.dataPoolSubscriptionInteractor(),
            egaDeps.dataTransfer.interactor(),
            egaDeps.organization.interactor(),
            egaDeps.medicalCase.interactor()
        )
    )

    /**
     * The first argument is a host name built by prefixing the configured base URL: if baseUrl()
     * returned "example.org", the use case would get "medication-backend.example.org". The value
     * is read from EgaConfigProvider.config on every call, so it follows the currently configured
     * environment.
     */
    fun compositionTrackingUseCase() = CompositionTrackingUseCase(
        "medication-backend." + EgaConfigProvider.config.environment.environment.baseUrl(),
        egaDeps.medication.compositionWrapperInteractor(),
        egaDeps.medication.compositionTrackingInteractor()
    )

    /**
     * Private because its only consumer is getConsentHistoryEntriesUseCase; it combines the shared
     * UI resource provider with the insurance checker.
     */
    private fun consentHistoryEntriesMapper() =
        ConsentHistoryEntriesMapper(
            huiDeps.resourceProvider,
            egaDeps.insuranceChecker()
        )

    /**
     * Asks the factory for a provider on every call, passing Unit as its argument; the only caller
     * is dataExportUseCase.
     */
    private fun dataExportProvider() = DataExportProvider.Factory.get(Unit)

    /**
     * Wraps the export use case obtained from a freshly requested DataExportProvider.
     */
    fun dataExportUseCase() = EgaDataExportUseCase(dataExportProvider().provideDataExportUseCase())

    /**
     * Receives only the immunization and procedure consent interactors, the same pair that
     * notificationServiceActivatedUseCase uses.
     */
    fun deleteAgeAndGenderUseCase() = DeleteAgeAndGenderUseCase(
        egaDeps.immunization.consentInteractor(),
        egaDeps.procedure.consentInteractor()
    )

    /**
     * Gets the medication medical-case interactor but not the encounter one, next to the
     * medication, encounter and timeline interactors.
     */
    fun deleteDataPoolUseCase() = DeleteDataPoolUseCase(
        egaDeps.medication.interactor(),
        egaDeps.encounter.interactor(),
        egaDeps.timeline.paginatingTimelineInteractor(),
        egaDeps.medication.medicalCaseInteractor()
    )

    fun deleteExtendedCoreDataUseCase() = DeleteExtendedCoreDataUseCase(
        egaDeps.profile.userProfileInteractor()
    )

    fun downloadDocumentUseCase() = DownloadDocumentUseCase(
        egaDeps.document.interactor()
    )

    /**
     * Built with no arguments, so nothing in this class configures it.
     */
    fun excludedDevicesUseCase() = ExcludedDevicesUseCase()

    fun exportKeyUseCase() = ExportKeyUseCase()

    fun fileDataExchangeUseCase() = FileDataExchangeUseCase(gson)

    /**
     * Collects every consent source (communication, terms, procedure, immunization, kvConnect and
     * both data transfer interactors) plus the private mapper, the contract text repository and
     * the stored terms use case.
     */
    fun getConsentHistoryEntriesUseCase() =
        GetConsentHistoryEntriesUseCase(
            egaDeps.communication.consentInteractor(),
            egaDeps.profile.termsConsentInteractor(),
            egaDeps.procedure.consentInteractor(),
            egaDeps.immunization.consentInteractor(),
            egaDeps.kvConnect.consentInteractor(),
            egaDeps.dataTransfer.dataPoolSubscriptionInteractor(),
            egaDeps.dataTransfer.interactor(),
            consentHistoryEntriesMapper(),
            contractDeps.textRepository,
            egaDeps.profile.loadOrStoreTermsUseCase()
        )

    fun getContractTerminationUseCase() = GetContractTerminationUseCase(egaDeps.profile.userProfileInteractor())

    /**
     * Reads the asset named "whitelist_urls.json" through the application's AssetManager; renaming
     * or moving that asset means changing the literal here.
     */
    fun getDomainWhitelistUseCase() = GetDomainWhitelistUseCase("whitelist_urls.json", application.assets)

    /**
     * Uses the application's Resources together with gson, so the entries come from packaged
     * resources and not from any interactor.
     */
    fun getOpenSourceEntriesUseCase() = GetOpenSourceEntriesUseCase(gson, application.resources)

    fun getProfileUseCase() = GetProfileUseCase(egaDeps.profile.userProfileInteractor())

    /**
     * The default arguments are evaluated only when a caller leaves them out, so a caller can pass
     * its own authentication, profile or key factory objects and fall back to egaDeps for the
     * rest.
     */
    fun isCorrectKeypairPresentUseCase(
        authenticationInteractor: EgaAuthenticationInteractor = egaDeps.profile.authenticationInteractor(),
        userProfileInteractor: EgaUserProfileInteractor = egaDeps.profile.userProfileInteractor(),
        encryptionKeyFactory: EncryptionKeyFactory = egaDeps.communication.encryptionKeyFactory()
    ) = IsCorrectKeypairPresentUseCase(authenticationInteractor, userProfileInteractor, encryptionKeyFactory)

    /**
     * The last three arguments are named while the first five are positional; the call to
     * activeMedicationUseCase() means each timeline use case gets its own medication use case
     * chain.
     */
    fun listTimelineItemsUseCase() =
        ListTimelineItemsUseCase(
            egaDeps.timeline.paginatingTimelineInteractor(),
            egaDeps.timeline.paginateTimelineUseCase(),
            egaDeps.timeline.createTimelinePresentationUseCase(),
            egaDeps.condition.interactor(),
            egaDeps.suggestion.interactor(),
            insuranceChecker = egaDeps.insuranceChecker(),
            anamnesisInteractor = egaDeps.anamnesis.interactor(),
            activeMedicationUseCase = activeMedicationUseCase()
        )

    /**
     * A new mapper is made per call, so prerequisitesFulfilledUseCase and
     * wipePersistentStoresUseCase each hold a separate instance.
     */
    fun localUserMapper() = LocalUserMapper()

    /**
     * All four reminder use cases share the same persistent master store and scheduler provider,
     * which lets the set and watch variants work on the same stored state.
     */
    fun medicationReminderSetStatusUseCase() =
        MedicationReminderSetStatusUseCase(egaDeps.persistentMasterStore, egaDeps.schedulerProvider)

    fun medicationReminderSetTimingUseCase() =
        MedicationReminderSetTimingUseCase(egaDeps.persistentMasterStore, egaDeps.schedulerProvider)

    fun medicationReminderWatchStatusUseCase() =
        MedicationReminderWatchStatusUseCase(egaDeps.persistentMasterStore, egaDeps.schedulerProvider)

    fun medicationReminderWatchTimingUseCase() =
        MedicationReminderWatchTimingUseCase(egaDeps.persistentMasterStore, egaDeps.schedulerProvider)

    fun notificationServiceActivatedUseCase() =
        NotificationServiceActivatedUseCase(
            immunizationConsentInteractor = egaDeps.immunization.consentInteractor(),
            procedureConsentInteractor = egaDeps.procedure.consentInteractor()
        )

    /**
     * Takes the OAuth client config from egaDeps.egaConfigProvider, whereas
     * compositionTrackingUseCase reads EgaConfigProvider.config directly.
     */
    fun prerequisitesFulfilledUseCase() =
        PrerequisitesFulfilledUseCase(
            egaDeps.persistentMasterStore,
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig,
            localUserMapper(),
            egaDeps.schedulerProvider
        )

    fun recoverEgaKeyPairUseCase() =
        RecoverEgaKeyPairUseCase(
            egaDeps.profile.keyRecoveryInteractor(),
            egaDeps.profile.sessionInteractor()
        )

    fun rectTransformer() = RectTransformer()

    fun revokeThirdPartyConsentUseCase() =
        RevokeThirdPartyConsentUseCase(egaDeps.communication.thirdPartyConsentInteractor())

    fun snoozeNotificationUseCase() = SnoozeNotificationUseCase()

    /**
     * Unlike wipeUserUseCase, this passes the whole persistent master store instead of a per-user
     * store wipe.
     */
    fun wipeAllUsersUseCase() =
        WipeAllUsersUseCase(
            egaDeps.profile.clearProfileUseCase(),
            egaDeps.temporaryMasterStore,
            egaDeps.persistentMasterStore
        )

    /**
     * Opens two entity stores on the persistent master store, one typed to RegistrationStates and
     * one to PrerequisitesFulfilledUseCase.Prerequisites, the type whose data
     * prerequisitesFulfilledUseCase handles. It also passes the local user from the OAuth config.
     * It is private because wipeUserUseCase is its only caller.
     */
    private fun wipePersistentStoresUseCase() =
        WipePersistentStoresForUserUseCase(
            egaDeps.egaConfigProvider.config.egaOAuthClientConfig.localUser,
            egaDeps.persistentMasterStore.getEntityStore(RegistrationStates::class.java, egaDeps.schedulerProvider),
            egaDeps.persistentMasterStore.getEntityStore(
                PrerequisitesFulfilledUseCase.Prerequisites::class.java,
                egaDeps.schedulerProvider
            ),
            localUserMapper()
        )

    /**
     * Shares the profile-clearing step and temporary store with wipeAllUsersUseCase, but limits
     * persistent deletion to the per-user stores built by wipePersistentStoresUseCase.
     */
    fun wipeUserUseCase() =
        WipeUserUseCase(
            egaDeps.profile.clearProfileUseCase(),
            egaDeps.temporaryMasterStore,
            wipePersistentStoresUseCase()
        )
}

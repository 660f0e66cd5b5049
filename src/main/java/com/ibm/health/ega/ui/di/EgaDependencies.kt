/*
 * Holds the module's root dependency graph: one container per feature, reached through read-only
 * getters, plus shared singletons. The singletons are the two master stores, image processing, the
 * QR code helper and the navigators. The feature containers are created eagerly in the init block.
 * The singletons sit behind lazy values that are built the first time their getter is read.
 * Factory methods such as egaApi, pdfDrawer or insuranceChecker return a new object on every call.
 * Several methods reach other containers through the global egaDeps rather than through this
 * instance's fields, so egaDeps must be set before those methods are called.
 */
package com.ibm.health.ega.ui.di

import android.app.Application

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.ega.photo.sdk.ImageProcessingProvider
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.pdf.PdfDrawer
import com.ibm.health.ega.ui.common.pdf.PdfProcessor
import com.ibm.health.ega.ui.common.pdf.PdfSaver
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.common.util.LegalLinksSetterDelegateImpl
import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.config.api.EgaAPI
import com.ibm.health.ega.ui.config.api.EgaAPIImpl
import com.ibm.health.ega.ui.navigators.EgaNavigators
import com.ibm.health.ega.ui.provider.EgaModuleDataProvider
import com.ibm.health.ega.ui.receiver.EgaModuleDataReceiver
import com.ibm.health.ega.ui.receiver.mapper.DeliverableMapper

import kotlinx.coroutines.CoroutineScope

/**
 * Needs an Application for the stores, image processing, PDF helpers and many feature containers,
 * and a CoroutineScope that only NotificationDependencies receives.
 */
internal class EgaDependencies(
    private val scope: CoroutineScope,
    private val application: Application
) {

    /**
     * Declared without initializers: Kotlin requires each of these vals to be assigned exactly
     * once, which the init block does, and afterwards they are reachable only through the matching
     * getters below.
     */
    private val profileDependencies: ProfileDependencies
    private val useCaseDependencies: UseCaseDependencies
    private val notificationDependencies: NotificationDependencies
    private val inboxDependencies: InboxDependencies
    private val appDependencies: AppDependencies
    private val appointmentDependencies: AppointmentDependencies
    private val loggingDependencies: LoggingDependencies
    private val documentDependencies: DocumentDependencies
    private val immunizationDependencies: ImmunizationDependencies
    private val medicalIdDependencies: MedicalIdDependencies
    private val procedureDependencies: ProcedureDependencies
    private val organizationDependencies: OrganizationDependencies
    private val practitionerDependencies: PractitionerDependencies
    private val gdtDependencies: GdtDependencies
    private val kvConnectDependencies: KvConnectDependencies
    private val dataTransferDependencies: DataTransferDependencies
    private val medicationDependencies: MedicationDependencies
    private val medicalCaseDependencies: MedicalCaseDependencies
    private val timelineDependencies: TimelineDependencies
    private val conditionDependencies: ConditionDependencies
    private val suggestionDependencies: SuggestionDependencies
    private val anamnesisDependencies: AnamnesisDependencies

    /**
     * Returns the [EgaConfigProvider] instance.
     */
    val egaConfigProvider = EgaConfigProvider

    /**
     * These three also get their values in the init block, so placing them after egaConfigProvider
     * does not change when they are set.
     */
    private val encounterDependencies: EncounterDependencies
    private val communicationDependencies: CommunicationDependencies
    private val claimDependencies: ClaimDependencies

    /**
     * Reads EgaModule.getInstance().config only on first access, so the module config only has to be
     * set by then. Kotlin's default lazy is synchronized, so each lazy value is created once even
     * with concurrent callers.
     */
    private val navigatorsLazy = lazy {
        // A failure from the module config surfaces on the first read of navigators, not at
        // construction, and a throwing lazy initializer is run again on the next access.
        EgaModule.getInstance().config.navigators()
    }
    private val persistentStoreLazy = lazy {
        // Created on the first read of persistentMasterStore, so an instance that never touches
        // persistent data never creates it.
        MasterStore.persistent(application)
    }
    private val temporaryStoreLazy = lazy {
        // Backs temporaryMasterStore; consentStore() and the feature containers' store() methods
        // read it through egaDeps.
        MasterStore.temporary()
    }
    private val imageProcessingLazy = lazy {
        val processing = ImageProcessingProvider.provideImageProcessing()
        // The app context is set before the instance is returned, so every reader of
        // imageProcessing, including qrCodeUtil, gets an already configured object.
        processing.setAppContext(application)
        processing
    }

    private val qrCodeUtilLazy = lazy {
        // Reading imageProcessing here forces imageProcessingLazy first, so the QR code helper
        // shares that same instance.
        QRCodeUtil(imageProcessing)
    }

    /**
     * Builds every feature container in one pass at construction. ConditionDependencies,
     * DataTransferDependencies and DocumentDependencies keep at most the application and resolve
     * their providers in getters, so creating them here reaches no provider.
     */
    init {
        profileDependencies = ProfileDependencies(this.application)
        useCaseDependencies = UseCaseDependencies(this.application)
        appDependencies = AppDependencies(this.application)
        documentDependencies = DocumentDependencies(this.application)
        appointmentDependencies = AppointmentDependencies()
        loggingDependencies = LoggingDependencies()
        inboxDependencies = InboxDependencies(application)
        immunizationDependencies = ImmunizationDependencies()
        medicalIdDependencies = MedicalIdDependencies(application)
        procedureDependencies = ProcedureDependencies()
        organizationDependencies = OrganizationDependencies()
        practitionerDependencies = PractitionerDependencies()
        gdtDependencies = GdtDependencies()
        kvConnectDependencies = KvConnectDependencies(this.application)
        dataTransferDependencies = DataTransferDependencies(this.application)
        medicationDependencies = MedicationDependencies(this.application)
        medicalCaseDependencies = MedicalCaseDependencies()
        timelineDependencies = TimelineDependencies(this.application)
        conditionDependencies = ConditionDependencies()
        suggestionDependencies = SuggestionDependencies()
        anamnesisDependencies = AnamnesisDependencies(this.application)
        encounterDependencies = EncounterDependencies()
        communicationDependencies = CommunicationDependencies()
        // The only container that receives the coroutine scope.
        notificationDependencies = NotificationDependencies(this.scope, application)
        claimDependencies = ClaimDependencies()
    }

    /**
     * A getter, so each egaModuleDataReceiver() call gets a new DeliverableMapper.
     */
    private val deliverableMapper
        get() = DeliverableMapper()

    /**
     * Resolves the temporary master store and scheduler through egaDeps, not through this
     * instance, so egaDeps must already be initialized; consent entities are therefore kept only
     * in the temporary store.
     */
    fun consentStore(): EntityStore<ConsentEntity> =
        egaDeps.temporaryMasterStore.getEntityStore(
            ConsentEntity::class.java,
            egaDeps.schedulerProvider
        )

    /**
     * Each call builds a new EgaAPIImpl around the wipe-all-users use case from the use case
     * container.
     */
    fun egaApi(): EgaAPI = EgaAPIImpl(useCases.wipeAllUsersUseCase())

    /**
     * Gives the module data provider the feature toggle interactor from egaDeps.communication.
     */
    fun egaModuleDataProvider(): EgaModuleDataProvider =
        EgaModuleDataProvider(egaDeps.communication.featureToggleInteractor())

    /**
     * Built on each call from the document interactor of egaDeps.document and a fresh
     * DeliverableMapper.
     */
    fun egaModuleDataReceiver(): EgaModuleDataReceiver =
        EgaModuleDataReceiver(egaDeps.document.interactor(), deliverableMapper)

    /**
     * Returns the [AnamnesisDependencies].
     */
    val anamnesis: AnamnesisDependencies
        get() = anamnesisDependencies

    /**
     * Returns the [AppDependencies].
     */
    val app: AppDependencies
        get() = appDependencies

    /**
     * Returns the [AppointmentDependencies].
     */
    val appointment: AppointmentDependencies
        get() = appointmentDependencies

    /**
     * Returns the [ClaimDependencies].
     */
    val claim
        get() = claimDependencies

    /**
     * Returns the [CommunicationDependencies].
     */
    val communication: CommunicationDependencies
        get() = communicationDependencies

    /**
     * Returns the [ConditionDependencies].
     */
    val condition: ConditionDependencies
        get() = conditionDependencies

    /**
     * Returns the [DataTransferDependencies].
     */
    val dataTransfer: DataTransferDependencies
        get() = dataTransferDependencies

    /**
     * Returns the [DocumentDependencies].
     */
    val document: DocumentDependencies
        get() = documentDependencies

    /**
     * Returns the [EncounterDependencies].
     */
    val encounter: EncounterDependencies
        get() = encounterDependencies

    /**
     * Returns the [GdtDependencies].
     */
    val gdt: GdtDependencies
        get() = gdtDependencies

    /**
     * Returns the ImageProcessing instance
     */
    val imageProcessing: ImageProcessing
        get() = imageProcessingLazy.value

    /**
     * Returns the [ImmunizationDependencies].
     */
    val immunization: ImmunizationDependencies
        get() = immunizationDependencies

    /**
     * Returns the [InboxDependencies].
     */
    val inbox: InboxDependencies
        get() = inboxDependencies

    /**
     * Returns the [InsuranceChecker] implementation.
     */
    fun insuranceChecker(): InsuranceChecker =
        InsuranceCheckerDelegation()

    /**
     * Returns the [KvConnectDependencies].
     */
    val kvConnect: KvConnectDependencies
        get() = kvConnectDependencies

    /**
     * Returns the [LegalLinksSetterDelegate] implementation.
     */
    fun legalLinksSetterDelegate(): LegalLinksSetterDelegate =
        LegalLinksSetterDelegateImpl(egaDeps.schedulerProvider)

    /**
     * Returns the [LoggingDependencies].
     */
    val logging: LoggingDependencies
        get() = loggingDependencies

    /**
     * Returns the [MedicalCaseDependencies].
     */
    val medicalCase: MedicalCaseDependencies
        get() = medicalCaseDependencies

    /**
     * Returns the [MedicalIdDependencies].
     */
    val medicalId: MedicalIdDependencies
        get() = medicalIdDependencies

    /**
     * Returns the [MedicationDependencies].
     */
    val medication: MedicationDependencies
        get() = medicationDependencies

    /**
     * Returns the navigators instance.
     */
    val navigators: EgaNavigators
        get() = navigatorsLazy.value

    /**
     * Returns the [NotificationDependencies].
     */
    val notification: NotificationDependencies
        get() = notificationDependencies

    /**
     * Returns the [OrganizationDependencies].
     */
    val organization: OrganizationDependencies
        get() = organizationDependencies

    /**
     * Returns the [PdfDrawer] implementation.
     */
    fun pdfDrawer(): PdfDrawer =
        PdfDrawer(application)

    /**
     * Returns the [PdfProcessor] implementation.
     */
    fun pdfProcessor(): PdfProcessor =
        PdfProcessor(application)

    /**
     * Returns the [PdfSaver] implementation.
     */
    fun pdfSaver(): PdfSaver =
        PdfSaver(application)

    /**
     * Returns the persistent [MasterStore].
     */
    val persistentMasterStore: MasterStore
        get() = persistentStoreLazy.value

    /**
     * Returns the [PractitionerDependencies].
     */
    val practitioner: PractitionerDependencies
        get() = practitionerDependencies

    /**
     * Returns the [ProcedureDependencies].
     */
    val procedure: ProcedureDependencies
        get() = procedureDependencies

    /**
     * Returns the [ProfileDependencies].
     */
    val profile: ProfileDependencies
        get() = profileDependencies

    /**
     * Returns the QRCodeUtil instance.
     */
    val qrCodeUtil: QRCodeUtil
        get() = qrCodeUtilLazy.value

    /**
     * Returns the scheduler provider instance.
     */
    val schedulerProvider = SchedulerProvider.default

    /**
     * Returns the [SuggestionDependencies].
     */
    val suggestion: SuggestionDependencies
        get() = suggestionDependencies

    /**
     * Returns the non persistent [MasterStore].
     */
    val temporaryMasterStore: MasterStore
        get() = temporaryStoreLazy.value

    /**
     * Returns the [TimelineDependencies].
     */
    val timeline: TimelineDependencies
        get() = timelineDependencies

    /**
     * Returns the [UseCaseDependencies].
     */
    val useCases: UseCaseDependencies
        get() = useCaseDependencies
}

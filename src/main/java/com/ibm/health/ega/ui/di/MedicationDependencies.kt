/*
 * Builds the medication feature's providers, interactors, mappers, use cases and entity stores on
 * demand, and shares nothing between calls because this class keeps no state. MedicationProvider
 * and MedicationPlanXMLProvider are each fetched through their Factory.get with a configuration
 * that is rebuilt on every call. Whether repeated calls return the same provider is up to those
 * factories. Use cases combine interactors from these providers with mappers created here and with
 * other features' objects reached through egaDeps, such as timeline, claim and shared use cases.
 */
package com.ibm.health.ega.ui.di

import android.app.Application

import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.health.ega.ui.medication.detail.imported.ImportedMedicationViewModelCreator
import com.ibm.health.ega.ui.medication.detail.imported.presentation.ImportedMedicationDetailPresentationMapper
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationDetailUseCase
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationUseCase
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationMapper
import com.ibm.health.ega.ui.medication.plan.MedicationPlanScanEntity
import com.ibm.health.ega.ui.medication.plan.details.MedicationPlanDetailMapper
import com.ibm.health.ega.ui.medication.presentation.MedicationDetailPresentationMapper
import com.ibm.health.ega.ui.medication.protocol.pdf.MedicationProtocolPdfDrawer
import com.ibm.health.ega.ui.medication.usecase.DeleteMedicationUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationDetailPresentationUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationProtocolUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationUseCase
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper

internal class MedicationDependencies(
    private val application: Application
) {

    /**
     * Carries only the shared communication configuration, which is read from egaDeps each time
     * this is called.
     */
    private fun providerConfiguration() = MedicationProvider.Configuration(
        communicationConfiguration = egaDeps.communication.communicationProviderConfig()
    )

    private fun importedDetailPresentationMapper() = ImportedMedicationDetailPresentationMapper()
    private fun detailPresentationMapper() = MedicationDetailPresentationMapper()
    fun protocolPdfDrawer() = MedicationProtocolPdfDrawer(application, egaDeps.pdfDrawer())
    fun mapper() = EgaMedicationMapper()
    /**
     * Unlike the medication provider, the plan-XML provider also needs the application context and
     * the OAuth client id and identity-provider tag. These are read from egaConfigProvider.config
     * at call time, not captured when this class is built.
     */
    private fun planXmlProviderConfiguration() = MedicationPlanXMLProvider.Configuration(
        communicationConfiguration = egaDeps.communication.communicationProviderConfig(),
        context = application,
        oAuthClientId = egaDeps.egaConfigProvider.config.egaOAuthClientConfig.oAuthClientId,
        identityProviderTag = egaDeps.egaConfigProvider.config.egaOAuthClientConfig.identityProviderTag
    )

    /**
     * The mapper gets its practitioner converter from the communication dependencies, not from the
     * medication provider.
     */
    fun activeMedicationMapper() = ActiveMedicationMapper(practitionerConverter = egaDeps.communication.containedToResourcePractitionerConverter())

    private fun planXmlProvider() =
        MedicationPlanXMLProvider.Factory.get(configuration = planXmlProviderConfiguration())

    /**
     * Every interactor accessor below goes through this function, so each call requests the
     * provider from the factory again.
     */
    private fun medicationProvider() =
        MedicationProvider.Factory.get(configuration = providerConfiguration())

    fun abdaMedicationInteractor() = medicationProvider().provideAbdaMedicationInteractor()
    fun administrationInteractor() = medicationProvider().provideMedicationAdministrationInteractor()
    fun compositionInteractor() = medicationProvider().provideCompositionInteractor()
    fun compositionTrackingInteractor() = medicationProvider().provideCompositionTrackingInteractor()
    fun compositionWrapperInteractor() = medicationProvider().provideCompositionWrapperInteractor()
    /**
     * The use case is given both the medication interactor and the timeline feature's delete use
     * case, so it can act on both sides.
     */
    fun deleteMedicationUseCase() =
        DeleteMedicationUseCase(interactor(), egaDeps.timeline.deleteTimelineItemUseCase())
    fun formInteractor() = medicationProvider().provideMedicationFormInteractor()
    fun generateMedicationPlanBarcodeUseCase() =
        planXmlProvider().provideEgaGenerateMedicationPlanBarcodeUseCase()
    /**
     * Both interactors come from medicationProvider(), and a new detail mapper is created for each
     * use case.
     */
    fun getMedicationDetailPresentationUseCase() =
        GetMedicationDetailPresentationUseCase(
            medicalCaseInteractor = medicalCaseInteractor(),
            medicationInteractor = interactor(),
            presentationMapper = detailPresentationMapper()
        )
    fun getMedicationPlanForDisplayUseCase() =
        planXmlProvider().provideGetMedicationPlanForDisplayUseCase()

    /**
     * Each call assembles four fresh collaborators. The plan comes from the plan-XML provider, the
     * reminder timing from the shared use cases, the tracking interactor from the medication
     * provider, and the mapper from activeMedicationMapper().
     */
    fun getMedicationProtocolUseCase() =
        GetMedicationProtocolUseCase(
            medicationPlanUseCase = getMedicationPlanForDisplayUseCase(),
            medicationReminderWatchTimingUseCase = egaDeps.useCases.medicationReminderWatchTimingUseCase(),
            compositionTrackingInteractor = compositionTrackingInteractor(),
            activeMedicationMapper = activeMedicationMapper()
        )
    fun getMedicationUseCase() =
        GetMedicationUseCase(interactor())
    /**
     * Differs from the plain detail use case by also taking the claim feature's medication claim
     * interactor and using the imported-detail mapper.
     */
    fun importedMedicationDetailUseCase() =
        GetImportedMedicationDetailUseCase(
            medicationInteractor = interactor(),
            medicalCaseInteractor = medicalCaseInteractor(),
            medicationClaimInteractor = egaDeps.claim.medicationClaimInteractor(),
            medicationMapper = importedDetailPresentationMapper()
        )

    fun importedMedicationUseCase() = GetImportedMedicationUseCase(interactor())
    fun importedMedicationViewModelCreator() =
        ImportedMedicationViewModelCreator()

    fun interactor() = medicationProvider().provideMedicationInteractor()
    fun medicalCaseInteractor() = medicationProvider().provideMedicalCaseInteractor()
    fun medicationForMedicationPlanInteractor() =
        medicationProvider().provideMedicationForMedicationPlanInteractor()
    fun medicationPlanDetailMapper() = MedicationPlanDetailMapper()
    /**
     * Both entity stores come from the same temporaryMasterStore and scheduler provider, keyed by
     * entity class. This one is keyed by MedicationPlanScanEntity, while store() is keyed by
     * MedicationEntity.
     */
    fun medicationPlanScanStore() =
        egaDeps.temporaryMasterStore.getEntityStore(MedicationPlanScanEntity::class.java, egaDeps.schedulerProvider)
    fun medicationPlanXMLUseCase() =
        planXmlProvider().provideMedicationPlanXMLUseCase()
    fun migrateToCompositionWrapperUseCase() =
        planXmlProvider().provideEgaMigrateToCompositionWrapperUseCase()
    fun removeMedicationPlanUseCase() =
        planXmlProvider().provideRemoveMedicationPlanUseCase()
    fun store() =
        egaDeps.temporaryMasterStore.getEntityStore(MedicationEntity::class.java, egaDeps.schedulerProvider)
    fun uploadCompositionWrapperUseCase() =
        planXmlProvider().provideUploadCompositionWrapperUseCase()
}

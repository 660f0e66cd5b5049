package com.ibm.health.ega.ui.di

import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationCalendarPresentationMapper
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationDetailPresentationMapper
import com.ibm.health.ega.ui.immunization.detail.usecase.DeleteImmunizationUseCase
import com.ibm.health.ega.ui.immunization.detail.usecase.GetImmunizationDetailPresentationUseCase
import com.ibm.health.ega.ui.immunization.detail.usecase.SaveAsImmunizationDataEntityUseCase
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntityMapper
import com.ibm.health.ega.ui.immunization.entryflow.optionals.SaveOrUpdateImmunizationUseCase
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.ImmunizationVaccineCodeEntity

/**
 * This class contains the dependency injection for the immunization feature.
 */
class ImmunizationDependencies {

    /**
     * Provides the immunization interactor.
     */
    fun interactor() = immunizationProvider().provideImmunizationInteractor()

    /**
     * Provides the immunization group use case.
     */
    fun groupUseCase() = immunizationProvider().provideImmunizationGroupUseCase()

    /**
     * Provides the immunization status group use case.
     */
    fun statusGroupUseCase() = immunizationProvider().provideImmunizationStatusGroupUseCase()

    /**
     * Provides a use case to delete an immunization.
     */
    fun deleteImmunizationUseCase() = DeleteImmunizationUseCase(
        immunizationInteractor = interactor(),
        deleteTimelineItemUseCase = egaDeps.timeline.deleteTimelineItemUseCase()
    )

    /**
     * Provides a use case to get presentation data for a specific immunization detail.
     */
    fun getImmunizationDetailPresentationUseCase() = GetImmunizationDetailPresentationUseCase(
        immunizationInteractor = interactor(),
        immunizationDetailPresentationMapper = detailPresentationMapper(),
        immunizationCalendarPresentationMapper = calendarPresentationMapper()
    )

    /**
     * Provides the immunization data store, to temporary persist the user input.
     */
    fun immunizationDataStore(): EntityStore<ImmunizationDataEntity> {
        // No store is kept in this class; each call asks temporaryMasterStore for the
        // ImmunizationDataEntity store with the shared scheduler provider. Both
        // saveAsImmunizationDataEntityUseCase and saveOrUpdateImmunizationUseCase obtain their
        // store through this method, keyed by the same entity class.
        return egaDeps.temporaryMasterStore.getEntityStore(ImmunizationDataEntity::class.java, egaDeps.schedulerProvider)
    }

    /**
     * Provides the interactor to get possible reason codes of an immunization.
     */
    fun reasonCodeInteractor() = immunizationProvider().provideReasonCodeInteractor()

    /**
     * Provides a use case to save an immunization as an immunization data entity.
     */
    fun saveAsImmunizationDataEntityUseCase() = SaveAsImmunizationDataEntityUseCase(
        store = immunizationDataStore(),
        mapper = dataEntityMapper()
    )

    /**
     * Provides the immunization vaccine code store, to temporary persist the user input.
     */
    fun immunizationVaccineCodeStore(): EntityStore<ImmunizationVaccineCodeEntity> {
        // Same pattern as the immunization data store, but requested under
        // ImmunizationVaccineCodeEntity rather than ImmunizationDataEntity.
        return egaDeps.temporaryMasterStore.getEntityStore(ImmunizationVaccineCodeEntity::class.java, egaDeps.schedulerProvider)
    }

    /**
     * Provides the interactor to get possible vaccine codes of an immunization.
     */
    fun vaccineCodeInteractor() = immunizationProvider().provideVaccineCodeInteractor()

    /**
     * Provides a use case to save or update an immunization.
     */
    fun saveOrUpdateImmunizationUseCase() = SaveOrUpdateImmunizationUseCase(
        immunizationInteractor = interactor(),
        egaPaginatingTimelineInteractor = egaDeps.timeline.paginatingTimelineInteractor(),
        entityStore = immunizationDataStore(),
        notificationUseCase = egaDeps.notification.immunizationNotificationUseCase()
    )

    /**
     * Provides the immunization consent interactor.
     */
    fun consentInteractor() = immunizationProvider().provideConsentInteractor()

    /***************************************
     *  PRIVATE
     ***************************************/

    private fun providerConfiguration() =
        ImmunizationProvider.Configuration(
            egaDeps.communication.communicationProviderConfig()
        )

    /**
     * Every interactor and use case method above goes through this, so the communication config is
     * read and a new Configuration is built on each call.
     */
    private fun immunizationProvider() = ImmunizationProvider.Factory.get(providerConfiguration())

    /**
     * A new mapper is created for each getImmunizationDetailPresentationUseCase call, and none is
     * shared between use cases.
     */
    private fun detailPresentationMapper() = ImmunizationDetailPresentationMapper()

    /**
     * Also created anew for each detail presentation use case.
     */
    private fun calendarPresentationMapper() = ImmunizationCalendarPresentationMapper()

    /**
     * A new mapper is created for each saveAsImmunizationDataEntityUseCase call.
     */
    private fun dataEntityMapper() = ImmunizationDataEntityMapper()
}

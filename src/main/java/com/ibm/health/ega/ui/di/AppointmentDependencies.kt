/*
 * Wires the appointment feature from an AppointmentProvider obtained with a configuration built
 * from the communication settings. Each function makes new instances per call. The provider
 * supplies the appointment, type, specialty and medical-case interactors, and appointment entities
 * are kept in a store taken from the shared temporary master store. The use cases below join those
 * interactors with timeline, suggestion and medical-case dependencies reached through
 * getEgaDeps().
 */
package com.ibm.health.ega.ui.di

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.entryflow.summary.SaveOrUpdateAppointmentUseCase
import com.ibm.health.ega.ui.appointment.presentation.AppointmentCalendarPresentationMapper
import com.ibm.health.ega.ui.appointment.presentation.AppointmentDetailPresentationMapper
import com.ibm.health.ega.ui.appointment.usecase.DeleteAppointmentUseCase
import com.ibm.health.ega.ui.appointment.usecase.GetAppointmentDetailUseCase
import com.ibm.health.ega.ui.appointment.usecase.GetAppointmentUseCase
import com.ibm.health.ega.ui.appointment.usecase.SaveAsAppointmentDataEntityUseCase
import com.ibm.health.ega.ui.common.persistence.EntityStore

internal class AppointmentDependencies {
    private fun configuration(): AppointmentProvider.Configuration {
        return AppointmentProvider.Configuration(
            communicationConfiguration = getEgaDeps().communication.communicationProviderConfig(),
        )
    }

    private fun provider(): AppointmentProvider = AppointmentProvider.Factory.get(configuration())

    private fun detailPresentationMapper(): AppointmentDetailPresentationMapper =
        AppointmentDetailPresentationMapper()

    private fun calendarPresentationMapper(): AppointmentCalendarPresentationMapper =
        AppointmentCalendarPresentationMapper()

    fun interactor(): EgaAppointmentInteractor {
        return provider().provideAppointmentInteractor()
    }

    /**
     * Exposes appointment types as a Listable that reports failures as EgaError, and
     * specialtyInteractor below works the same way for specialties.
     */
    fun typeInteractor(): Listable<AppointmentType, EgaError> {
        return provider().provideAppointmentTypeInteractor()
    }

    fun specialtyInteractor(): Listable<Specialty, EgaError> {
        return provider().provideSpecialtyInteractor()
    }

    /**
     * Taken from the appointment provider, whereas getAppointmentDetailUseCase reads its
     * medical-case interactor from getEgaDeps().medicalCase instead.
     */
    fun medicalCaseInteractor(): EgaMedicalCaseInteractor = provider().provideMedicalCaseInteractor()

    fun store(): EntityStore<AppointmentEntity> = getEgaDeps().temporaryMasterStore.getEntityStore(
        AppointmentEntity::class.java,
        getEgaDeps().schedulerProvider
    )

    /**
     * Needs both presentation mappers, the detail mapper and the calendar mapper, each created
     * fresh for this use case.
     */
    fun getAppointmentDetailUseCase(): GetAppointmentDetailUseCase = GetAppointmentDetailUseCase(
        appointmentInteractor = interactor(),
        medicalCaseInteractor = getEgaDeps().medicalCase.interactor(),
        appointmentDetailPresentationMapper = detailPresentationMapper(),
        appointmentCalendarPresentationMapper = calendarPresentationMapper(),
    )

    /**
     * Pairs the appointment interactor with the timeline's delete use case.
     */
    fun deleteAppointmentUseCase(): DeleteAppointmentUseCase = DeleteAppointmentUseCase(
        appointmentInteractor = interactor(),
        deleteTimelineItemUseCase = getEgaDeps().timeline.deleteTimelineItemUseCase(),
    )

    fun saveAsAppointmentDataEntityUseCase(): SaveAsAppointmentDataEntityUseCase = SaveAsAppointmentDataEntityUseCase(
        appointmentInteractor = interactor(),
        store = store(),
    )

    fun getAppointmentUseCase(): GetAppointmentUseCase {
        return GetAppointmentUseCase(
            interactor = interactor(),
        )
    }

    /**
     * Takes its store through getEgaDeps().appointment rather than this instance. It adds the
     * suggestion interactor and the paginating timeline interactor to the appointment interactor.
     */
    fun saveOrUpdateAppointmentUseCase(): SaveOrUpdateAppointmentUseCase = SaveOrUpdateAppointmentUseCase(
        appointmentInteractor = interactor(),
        suggestionInteractor = getEgaDeps().suggestion.interactor(),
        egaPaginatingTimelineInteractor = getEgaDeps().timeline.paginatingTimelineInteractor(),
        store = getEgaDeps().appointment.store(),
    )
}

/*
 * Exposes the appointment module's use case, converter and interactors by building one
 * AppointmentComponent from a Configuration and forwarding each provide call to it. The
 * constructor is private, so providers are obtained only through Factory, and each provider owns
 * the component it built. Every provide method calls get() on the matching component member each
 * time it is called. Whether that returns a shared object or a fresh one is decided by the
 * component, not here.
 */
package com.ibm.ega.appointment

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.appointment.di.AppointmentComponent
import com.ibm.ega.appointment.models.dto.AppointmentDTO
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.appointment.usecase.EgaAppointmentCheckupExaminationUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

class AppointmentProvider private constructor(configuration: Configuration) : DependencyProvider {

    /**
     * Created once, when the provider is constructed. All provide methods read from this same
     * component, so its configuration cannot change after creation.
     */
    private val appointmentComponent = AppointmentComponent.create(configuration)

    fun provideAppointmentCheckupExaminationUsecase(): EgaAppointmentCheckupExaminationUseCase =
        appointmentComponent.appointmentCheckupExaminationUsecase.get()

    fun provideAppointmentConverter(): ModelConverter<AppointmentDTO, Appointment> =
        appointmentComponent.appointmentConverter.get()

    fun provideAppointmentInteractor(): EgaAppointmentInteractor = appointmentComponent.appointmentInteractor.get()

    fun provideAppointmentTypeInteractor(): Listable<AppointmentType, EgaError> =
        appointmentComponent.appointmentTypeInteractor.get()

    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor =
        appointmentComponent.featureToggleInteractor.get()

    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor = appointmentComponent.medicalCaseInteractor.get()

    fun provideSpecialtyInteractor(): Listable<Specialty, EgaError> = appointmentComponent.specialtyInteractor.get()

    /**
     * Holds only the communication settings that the component is created from.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration
    )

    object Factory : DependencyProvider.Factory<Configuration, AppointmentProvider>() {
        // Each call constructs a new provider, which builds its own component from the given
        // configuration.
        override fun create(configuration: Configuration): AppointmentProvider = AppointmentProvider(configuration)
    }
}

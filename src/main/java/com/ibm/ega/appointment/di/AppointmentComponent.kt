/*
 * Exposes the appointment feature's objects from one Dagger graph that is configured by an
 * AppointmentProvider.Configuration. Each accessor returns a Dagger Lazy, so the object is built
 * on its first get() rather than when the component is created. Objects that AppointmentModule
 * marks @Singleton are shared by everything taken from the same component instance.
 */
package com.ibm.ega.appointment.di

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.dto.AppointmentDTO
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.appointment.usecase.EgaAppointmentCheckupExaminationUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

@Component(modules = [AppointmentModule::class])
@Singleton
interface AppointmentComponent {

    /**
     * The provider method for this use case has no scope, so separate Lazy handles can each hold
     * their own instance.
     */
    val appointmentCheckupExaminationUsecase: Lazy<EgaAppointmentCheckupExaminationUseCase>

    val appointmentInteractor: Lazy<EgaAppointmentInteractor>

    val appointmentTypeInteractor: Lazy<Listable<AppointmentType, EgaError>>

    val specialtyInteractor: Lazy<Listable<Specialty, EgaError>>

    val appointmentConverter: Lazy<ModelConverter<AppointmentDTO, Appointment>>

    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>

    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>

    @Component.Builder
    interface AppointmentComponentBuilder {

        @BindsInstance
        fun configuration(configuration: AppointmentProvider.Configuration): AppointmentComponentBuilder

        fun build(): AppointmentComponent
    }

    companion object {
        /**
         * Each call builds a new component, so singletons are shared only within the component
         * that it returns, not across calls.
         */
        fun create(configuration: AppointmentProvider.Configuration): AppointmentComponent =
            DaggerAppointmentComponent.builder().configuration(configuration).build()
    }
}

/*
 * Wires the appointment feature into Dagger. The binder submodule maps concrete classes to the
 * interfaces that the component exposes. The provider submodule derives everything else from the
 * configuration. The configuration produces a CommunicationProvider and a backend URL. These two
 * feed the three network data sources. The configuration also yields the medical case provider.
 * Caches keyed by one property of each model are created once per component.
 */
package com.ibm.ega.appointment.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.converter.AppointmentConverter
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentNetworkDataSource
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyNetworkDataSource
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeNetworkDataSource
import com.ibm.ega.appointment.interactor.AppointmentInteractor
import com.ibm.ega.appointment.interactor.AppointmentTypeInteractor
import com.ibm.ega.appointment.interactor.SpecialtyInteractor
import com.ibm.ega.appointment.models.dto.AppointmentDTO
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentByProcedure
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.appointment.usecase.AppointmentCheckupExaminationUseCase
import com.ibm.ega.appointment.usecase.EgaAppointmentCheckupExaminationUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * Including both nested modules lets the component list only AppointmentModule.
 */
@Module(includes = [AppointmentModule.BinderModule::class, AppointmentModule.ProviderModule::class])
class AppointmentModule {

    @Module
    interface BinderModule {
        @Binds
        fun bindAppointmentInteractor(interactor: AppointmentInteractor): EgaAppointmentInteractor

        @Binds
        fun bindAppointmentTypeInteractor(interactor: AppointmentTypeInteractor): Listable<AppointmentType, EgaError>

        @Binds
        fun bindSpecialtyInteractor(interactor: SpecialtyInteractor): Listable<Specialty, EgaError>

        @Binds
        fun bindAppointmentConverter(appointmentConverter: AppointmentConverter): ModelConverter<AppointmentDTO, Appointment>

        /**
         * This binding is not exposed by the component. It serves only other bindings in this
         * graph that ask for the interface.
         */
        @Binds
        fun bindCodeableConceptConverter(converter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>
    }

    @Module
    class ProviderModule {

        @Provides
        @Singleton
        @Named("appointmentUrl")
        fun provideAppointmentUrl(configuration: AppointmentProvider.Configuration): String =
            "https://appointment-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        @Provides
        @Singleton
        fun provideAppointmentNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("appointmentUrl") appointmentUrl: String,
            appointmentConverter: AppointmentConverter
        ): AppointmentNetworkDataSource =
            AppointmentNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                appointmentUrl,
                communicationProvider.provideSessionInteractor().connect(),
                appointmentConverter,
                communicationProvider.provideEncryptionFascade(),
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideMetaDtoFactory(),
                communicationProvider.provideDefaultGson(),
                communicationProvider.provideCertificateService()
            )

        /**
         * Receives only the HTTP client, base URL, connected session and Gson. This is the same
         * narrower set that the specialty source gets.
         */
        @Provides
        @Singleton
        fun provideAppointmentTypeNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("appointmentUrl") appointmentUrl: String
        ): AppointmentTypeNetworkDataSource =
            AppointmentTypeNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                appointmentUrl,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideDefaultGson()
            )

        /**
         * Built in the same way as the appointment type source, from the same four inputs.
         */
        @Provides
        @Singleton
        fun provideSpecialtyNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("appointmentUrl") appointmentUrl: String
        ): SpecialtyNetworkDataSource =
            SpecialtyNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                appointmentUrl,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideDefaultGson()
            )

        /**
         * Appointments are keyed by localIdentifier. The key type is declared with "in String",
         * which makes it contravariant.
         */
        @Provides
        @Singleton
        fun provideAppointmentCache(): Cache<in String, Appointment> =
            Cache.createStandardCache(Appointment::localIdentifier)

        /**
         * Types are keyed by their text, so two types with equal text map to the same key.
         */
        @Provides
        @Singleton
        fun provideAppointmentTypeCache(): Cache<in String, AppointmentType> =
            Cache.createStandardCache(AppointmentType::text)

        /**
         * Entries are keyed by procedureId.
         */
        @Provides
        @Singleton
        fun provideAppointmentByProcedureCache(): Cache<in String, AppointmentByProcedure> =
            Cache.createStandardCache(AppointmentByProcedure::procedureId)

        /**
         * Specialties are keyed by text, so the key-collision note on the type cache applies here
         * too.
         */
        @Provides
        @Singleton
        fun provideSpecialtyCache(): Cache<in String, Specialty> =
            Cache.createStandardCache(Specialty::text)

        /**
         * Every other provider method that needs communication services takes it from this single
         * per-component instance.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: AppointmentProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * The medical case provider is built from the same communication configuration as the
         * appointment backend.
         */
        @Provides
        @Singleton
        fun provideMedicalCaseProvider(configuration: AppointmentProvider.Configuration): MedicalCaseProvider =
            MedicalCaseProvider.Factory.get(MedicalCaseProvider.Configuration(configuration.communicationConfiguration))

        @Provides
        @Singleton
        fun provideMedicalCaseInteractor(medicalCaseProvider: MedicalCaseProvider): EgaMedicalCaseInteractor =
            medicalCaseProvider.provideMedicalCaseInteractor()

        /**
         * Delegates to the shared CommunicationProvider, so the toggle interactor comes from the
         * same communication setup.
         */
        @Provides
        @Singleton
        fun provideFeatureToggleInteractor(communicationProvider: CommunicationProvider): EgaFeatureToggleInteractor =
            communicationProvider.provideFeatureToggleInteractor()

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> = communicationProvider.provideMetaConverter()

        /**
         * This binding is unscoped, so every injection creates a new use case. It takes the
         * concrete AppointmentInteractor rather than the EgaAppointmentInteractor binding.
         */
        @Provides
        fun provideAppointmentCheckupUsecase(appointmentInteractor: AppointmentInteractor): EgaAppointmentCheckupExaminationUseCase =
            AppointmentCheckupExaminationUseCase(appointmentInteractor)
    }
}

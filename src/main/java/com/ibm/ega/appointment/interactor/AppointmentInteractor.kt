/*
 * Wires AppointmentRepository into StandardInteractor with localIdentifier as the key and adds two
 * things. When get finds nothing, it also removes that id from the medical cases. getByProcedureId
 * goes straight to the repository.
 */
package com.ibm.ega.appointment.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentRepository
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.util.ifEmptyDeleteFromMedicalCases

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Default interactor for appointments.
 */
@Singleton
class AppointmentInteractor @Inject constructor(
    private val repository: AppointmentRepository,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val featureToggleInteractor: EgaFeatureToggleInteractor
) : StandardInteractor<String, Appointment, EgaError>(repository, Appointment::localIdentifier),
    EgaAppointmentInteractor {

    /**
     * An appointment that is gone is also taken out of the medical cases that still point at it.
     */
    override fun get(id: String): Maybe<Appointment> =
        super.get(id).ifEmptyDeleteFromMedicalCases(id, ObjectType.APPOINTMENT, featureToggleInteractor, medicalCaseInteractor)

    /**
     * No extra step happens here: the cache-then-network lookup and the caching of a found
     * appointment all take place in AppointmentRepository.getByProcedureId.
     */
    override fun getByProcedureId(procedureId: String): Single<Either<EgaError, Appointment>> =
        repository.getByProcedureId(procedureId)
}

/*
 * Builds the detail screen data for one appointment by zipping the live appointment stream with
 * its medical cases. Both results go through the detail and calendar mappers into one pair. The
 * medical-case lookup runs only when the feature flag is set; otherwise an empty list stands in,
 * so the detail mapper always gets a list.
 */
package com.ibm.health.ega.ui.appointment.usecase

import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.appointment.presentation.AppointmentCalendarPresentation
import com.ibm.health.ega.ui.appointment.presentation.AppointmentCalendarPresentationMapper
import com.ibm.health.ega.ui.appointment.presentation.AppointmentDetailPresentation
import com.ibm.health.ega.ui.appointment.presentation.AppointmentDetailPresentationMapper

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class GetAppointmentDetailUseCase(
    private val appointmentInteractor: EgaAppointmentInteractor,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val appointmentDetailPresentationMapper: AppointmentDetailPresentationMapper,
    private val appointmentCalendarPresentationMapper: AppointmentCalendarPresentationMapper
) {
    fun execute(
        appointmentId: String,
        isMedicalCaseFeatureEnabled: Boolean = false
    ): Observable<Pair<AppointmentDetailPresentation, AppointmentCalendarPresentation>> {
        // zip pairs items by their position and ends once either source is done. The medical-case
        // side emits exactly one list, either from Single.toObservable or from just, so at most
        // one pair is emitted even if connect emits later appointment updates. For example, if
        // connect emits twice, only its first value is mapped.
        return Observable.zip(
            fetchAppointment(appointmentId),
            fetchMedicalCases(appointmentId, isMedicalCaseFeatureEnabled),
            BiFunction<Appointment, List<MedicalCase>, Pair<AppointmentDetailPresentation, AppointmentCalendarPresentation>> { appointment, medicalCases ->
                Pair(
                    appointmentDetailPresentationMapper.toPresentation(appointment, medicalCases),
                    appointmentCalendarPresentationMapper.toPresentation(appointment)
                )
            }
        )
    }

    /**
     * connect returns an Observable, unlike the Maybe that get returns elsewhere, so it may emit
     * more than once.
     */
    private fun fetchAppointment(id: String): Observable<Appointment> {
        return appointmentInteractor.connect(id)
    }

    private fun fetchMedicalCases(id: String, isFeatureEnabled: Boolean): Observable<List<MedicalCase>> {
        return if (isFeatureEnabled) {
            // The appointment id is used as the lookup key, with APPOINTMENT as the object type
            // for the medical cases.
            medicalCaseInteractor.listForId(id, ObjectType.APPOINTMENT).toObservable()
        } else {
            Observable.just(emptyList())
        }
    }
}

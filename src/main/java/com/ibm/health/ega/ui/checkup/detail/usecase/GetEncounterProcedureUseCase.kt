/*
 * Loads one checkup for its detail screen. Imported checkups are fetched as encounter procedures
 * and manual ones as appointment procedures. The loaded procedure is then mapped into both a
 * detail presentation and a calendar presentation, and the two are returned together as a Pair in
 * a Single. Because the mapping runs inside Single.map, an error from the lookup or an exception
 * from a mapper reaches the subscriber as an error of that Single.
 */
package com.ibm.health.ega.ui.checkup.detail.usecase

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetProcedureOfEncounterUseCase
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupCalendarPresentation
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupCalendarPresentationMapper
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupDetailPresentation
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupDetailPresentationMapper
import io.reactivex.Single

class GetEncounterProcedureUseCase constructor(
    private val getProcedureOfAppointmentUseCase: EgaGetProcedureOfAppointmentUseCase,
    private val getProcedureOfEncounterUseCase: EgaGetProcedureOfEncounterUseCase,
    private val detailPresentationMapper: CheckupDetailPresentationMapper,
    private val calendarPresentationMapper: CheckupCalendarPresentationMapper
) {

    /**
     * In both branches, the Pair's first element is the detail presentation and its second element
     * is the calendar presentation.
     */
    fun execute(entryId: String, entityType: CheckupType): Single<Pair<CheckupDetailPresentation, CheckupCalendarPresentation>> {
        return when (entityType) {
            CheckupType.IMPORTED -> getProcedureOfEncounterUseCase.get(entryId).map {
                toEncounterPresentations(it)
            }
            CheckupType.MANUAL -> getProcedureOfAppointmentUseCase.get(entryId).map {
                toAppointmentPresentations(it)
            }
        }
    }

    /**
     * Both mappers get the same appointment, so the two presentations describe one loaded
     * procedure.
     */
    private fun toAppointmentPresentations(appointment: AppointmentProcedure) =
        Pair(
            detailPresentationMapper.map(appointment),
            calendarPresentationMapper.toPresentation(appointment)
        )

    /**
     * This mirrors the appointment helper for encounters, keeping the Pair order the same.
     */
    private fun toEncounterPresentations(encounter: EncounterProcedure) =
        Pair(
            detailPresentationMapper.map(encounter),
            calendarPresentationMapper.toPresentation(encounter)
        )

}

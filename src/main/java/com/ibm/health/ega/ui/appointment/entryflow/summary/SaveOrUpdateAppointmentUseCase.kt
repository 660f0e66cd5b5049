/*
 * Builds an appointment from the entity held in the store, uploads it and records the result in
 * the timeline. It then writes the returned identifier back to the store. saveOrUpdate chains the
 * private steps in a fixed order: toAppointment, then uploadAppointment, then
 * zipWithSickLeaveSuggestion. The last step records a sick-leave start date on the suggestion only
 * when the entity carries one. The chain is one lazy Rx Single, so nothing runs until a caller
 * subscribes.
 */
package com.ibm.health.ega.ui.appointment.entryflow.summary

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.AppointmentMapper
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ui.util.toZoneDateTime
import io.reactivex.Maybe
import io.reactivex.Single
import org.threeten.bp.LocalDateTime

class SaveOrUpdateAppointmentUseCase(
    private val appointmentInteractor: EgaAppointmentInteractor,
    private val suggestionInteractor: EgaSuggestionInteractor,
    egaPaginatingTimelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val store: EntityStore<AppointmentEntity>
) {

    private val timelineInteractor :PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>> = egaPaginatingTimelineInteractor

    /**
     * An empty store load makes flatMapSingle fail with NoSuchElementException. Any state other
     * than UPDATE counts as new, so the freshly created appointment is saved once before the
     * entity's fields are applied to it.
     */
    private fun toAppointment(maybe: Maybe<AppointmentEntity>) = maybe
        .flatMapSingle { appointmentEntity ->
            (when (appointmentEntity.appointmentState) {
                AppointmentState.UPDATE -> appointmentInteractor.get(appointmentEntity.appointmentId).toSingle()
                else -> appointmentInteractor.create().saveAppointment()
            }).map { appointment -> applyEntity(appointmentEntity, appointment) }
        }

    private fun Single<Appointment>.saveAppointment() = flatMap { appointmentInteractor.save(it) }

    /**
     * The timeline item is saved only for its side effect, and the map re-emits the appointment so
     * the upload result keeps flowing down the chain.
     */
    private fun Single<Appointment>.saveToTimeline() = flatMap { appointment ->
        timelineInteractor.save(appointment.toTimelineItem()).map {
            appointment
        }
    }

    /**
     * Emits the stored entity as updated after the upload, so callers see the server identifier.
     */
    fun saveOrUpdate() = toAppointment(store.load())
        .uploadAppointment()
        .zipWithSickLeaveSuggestion()

    /**
     * The store is updated with the identifier of the uploaded result rather than the local one,
     * and the updated entity becomes the emitted value.
     */
    private fun Single<Appointment>.uploadAppointment() = flatMap { appointment ->
        appointmentInteractor.upload(appointment)
            .saveToTimeline()
            .flatMap { uploaded ->
                store.update { it.copy(appointmentId = uploaded.identifier) }
            }
    }

    /**
     * The suggestion is saved as a copy with the sick-leave date appended to processedStartDates
     * and all other fields kept. The entity is re-emitted whether or not a suggestion was saved.
     */
    private fun Single<AppointmentEntity>.zipWithSickLeaveSuggestion() = this.flatMap { appointment ->
        if (appointment.dateFromSickLeave != null) {
            suggestionInteractor.load()
                .flatMap { suggestion ->
                    suggestionInteractor.save(
                        Suggestion(
                            identifier = suggestion.identifier,
                            localIdentifier = suggestion.localIdentifier,
                            processedStartDates = suggestion.processedStartDates + appointment.dateFromSickLeave,
                            serverFlag = suggestion.serverFlag,
                            meta = suggestion.meta
                        )
                    )
                }.map { appointment }
        } else {
            Single.just(appointment)
        }
    }

    /**
     * start and status both come from the entity's date and time combined. For example, a date
     * plus 09:30 becomes that day at 09:30, converted by toZoneDateTime.
     */
    private fun applyEntity(entity: AppointmentEntity, appointment: Appointment) = appointment.copy(
        appointmentType = entity.appointmentType,
        specialty = entity.speciality,
        start = LocalDateTime.of(entity.date, entity.time).toZoneDateTime(),
        comment = entity.comment,
        participant = entity.participant,
        status = AppointmentMapper.getAppointmentStatus(LocalDateTime.of(entity.date, entity.time).toZoneDateTime())
    )
}

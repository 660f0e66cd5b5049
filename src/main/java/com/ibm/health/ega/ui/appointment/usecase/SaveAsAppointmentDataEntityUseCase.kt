/*
 * Builds an editable appointment entity from a stored appointment and hands it to the entity
 * store. The appointment is mapped with the UPDATE state, which marks the entity as an edit of an
 * existing record.
 */
package com.ibm.health.ega.ui.appointment.usecase

import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.AppointmentMapper
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.usecase.SaveUseCase

import io.reactivex.Single

class SaveAsAppointmentDataEntityUseCase(
    private val appointmentInteractor: EgaAppointmentInteractor,
    private val store: EntityStore<AppointmentEntity>
) : SaveUseCase<AppointmentEntity, String> {

    /**
     * The parameter is the appointment id, not an entity. toSingle turns a missing appointment
     * into a NoSuchElementException inside the Single that is passed to loadOrInitialize.
     */
    override fun saveOrUpdate(entity: String): Single<AppointmentEntity> {
        return store.loadOrInitialize(appointmentInteractor.get(entity).toSingle().map {
            it.toUpdatedEntity()
        })
    }

    private fun Appointment.toUpdatedEntity(): AppointmentEntity {
        return AppointmentMapper.appointmentToEntity(this, AppointmentState.UPDATE)
    }
}

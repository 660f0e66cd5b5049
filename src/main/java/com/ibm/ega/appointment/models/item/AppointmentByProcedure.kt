package com.ibm.ega.appointment.models.item

/**
 * Appointment with link to the procedure it addresses.
 */
data class AppointmentByProcedure(val procedureId: String, val appointment: Appointment)

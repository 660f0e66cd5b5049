package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.appointment.models.item.Appointment

/**
 * Appointment and [Procedure].
 */
data class AppointmentProcedure(val appointment: Appointment, val procedure: Procedure)

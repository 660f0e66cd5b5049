package com.ibm.health.ega.ui.appointment.entryflow

/**
 * Whether the entry flow creates a new item or updates a stored one.
 */
enum class AppointmentState {
    CREATE,
    UPDATE
}

/*
 * Gathers the failures of linking procedures to appointments into one sealed hierarchy, so a when
 * over it can cover every case.
 */
package com.ibm.ega.appointment.models.error

/**
 * Extends IllegalStateException, so code catching that type also catches these; each class
 * subclass builds its message from the id or error text it receives.
 */
sealed class AppointmentProcedureException(msg: String) : IllegalStateException(msg) {
    class NoReferenceInProcedureException(id: String) : AppointmentProcedureException("No reference in procedure $id found.")
    class NoProcedureReferenceInAppointmentException(id: String) : AppointmentProcedureException("No procedure reference in $id found.")
    class ProcedureNotFoundException(id: String) : AppointmentProcedureException("Procedure for $id not found.")
    class AppointmentNotFoundException(id: String) : AppointmentProcedureException("Appointment for $id not found.")
    /**
     * Declared as objects with fixed messages, because the check on whether an item is new carries
     * no id or error text.
     */
    object ProcedureNotNewException : AppointmentProcedureException("Procedure has to be new to be added to an appointment.")
    class ProcedureUploadException(msg: String) : AppointmentProcedureException("Procedure upload failed with error $msg")
    class AppointmentUploadException(msg: String) : AppointmentProcedureException("Appointment upload failed with error $msg")
    object ProcedureNewException : AppointmentProcedureException("Procedure has to be not new to be updated.")
    object AppointmentNewException : AppointmentProcedureException("Appointment has to be not new to be updated.")
}

/*
 * Represents an appointment's status as a closed set of singletons and converts each one to and
 * from the lowercase string used in the DTO. toDtoValue and from are inverses for the eight real
 * statuses, while Undefined has no string form.
 */
package com.ibm.ega.appointment.models.item

/**
 * Status of an appointment, mapped to and from its DTO value.
 */
sealed class AppointmentStatus {

    object Proposed : AppointmentStatus()

    object Pending : AppointmentStatus()

    object Booked : AppointmentStatus()

    object Arrived : AppointmentStatus()

    object Fulfilled : AppointmentStatus()

    object Cancelled : AppointmentStatus()

    object NoShow : AppointmentStatus()

    object EnteredInError : AppointmentStatus()

    /**
     * This is a placeholder with no DTO string: toDtoValue throws for it and from never returns
     * it.
     */
    object Undefined : AppointmentStatus()

    fun toDtoValue() =
        when (this) {
            is Proposed -> "proposed"
            is Pending -> "pending"
            is Booked -> "booked"
            is Arrived -> "arrived"
            is Fulfilled -> "fulfilled"
            is Cancelled -> "cancelled"
            is NoShow -> "noshow"
            is EnteredInError -> "entered-in-error"
            is Undefined -> throw IllegalStateException("Unsupported AppointmentStatus: Undefined")
        }

    companion object {
        /**
         * Matching is exact, so unknown or differently cased strings such as "Booked" return null
         * rather than Undefined.
         */
        fun from(dtoValue: String): AppointmentStatus? = when (dtoValue) {
            "proposed" -> Proposed
            "pending" -> Pending
            "booked" -> Booked
            "arrived" -> Arrived
            "fulfilled" -> Fulfilled
            "cancelled" -> Cancelled
            "noshow" -> NoShow
            "entered-in-error" -> EnteredInError
            else -> null
        }
    }
}

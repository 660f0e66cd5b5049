/*
 * Maps the four fixed participant status strings to singleton objects and back, so that
 * from(s.toDto()) returns s.
 */
package com.ibm.ega.android.communication.models.items

sealed class ParticipantStatus(val rawType: String) {

    fun toDto() = rawType

    object Accepted : ParticipantStatus("accepted")

    object Declined : ParticipantStatus("declined")

    object Tentative : ParticipantStatus("tentative")

    object NeedsAction : ParticipantStatus("needs-action")

    companion object {
        /**
         * Compares exactly against each rawType, so "needs-action" gives NeedsAction, while
         * "Accepted" or an empty string throws IllegalArgumentException.
         */
        fun from(objFrom: String) = when (objFrom) {
            Accepted.rawType -> Accepted
            Declined.rawType -> Declined
            Tentative.rawType -> Tentative
            NeedsAction.rawType -> NeedsAction
            else -> throw IllegalArgumentException("There is no ParticipantStatus for $objFrom .")
        }
    }
}

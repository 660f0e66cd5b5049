/*
 * Links an individual, an actor and a status, all nullable.
 */
package com.ibm.ega.android.communication.models.items

data class Participant(
    val individual: Practitioner?,
    val actor: Practitioner?,
    val status: ParticipantStatus?
)

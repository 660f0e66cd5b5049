package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * Represents a [Encounter.EncounterParticipant] resource
 *
 * @property individual Persons involved in the encounter other than the patient. <br>G - //Encounter/participant/individual
 * @property actor Persons involved in the encounter other than the patient. <br>G - //Encounter/participant/actor
 * @property status Status of the participant. <br>G - //Encounter/participant/status
 */
data class ParticipantDTO(
    @Encrypted
    val individual: PractitionerDTO?,
    @Encrypted
    val actor: PractitionerDTO?,
    @Encrypted
    val status: Base64Value?
) : KeepFields

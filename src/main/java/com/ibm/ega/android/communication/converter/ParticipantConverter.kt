/*
 * Maps participants whose individual and actor are practitioners, converting each through
 * PractitionerConverter and then removing server bookkeeping. Status is sent as its rawType text
 * and rebuilt with ParticipantStatus.from.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.dto.ParticipantDTO
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.ParticipantStatus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ParticipantConverter @Inject constructor(private val practitionerConverter: PractitionerConverter) :
    ModelConverter<ParticipantDTO, Participant> {

    override fun from(objOf: Participant): ParticipantDTO {
        return ParticipantDTO(
            individual = objOf.individual?.let {
                // Clearing id, metaInformation and revision leaves only the practitioner's content
                // in the embedded DTO. The actor below gets the same treatment.
                practitionerConverter.from(it).copy(id = null, metaInformation = null, revision = null)
            },
            actor = objOf.actor?.let {
                practitionerConverter.from(it).copy(id = null, metaInformation = null, revision = null)
            },
            status = objOf.status?.rawType?.plainStringToBase64Value()
        )
    }

    override fun to(objFrom: ParticipantDTO): Participant {
        return Participant(
            individual = objFrom.individual?.let {
                // On reading, meta is dropped and the flag is reset to Empty, so an embedded
                // practitioner never appears synced whatever the nested DTO held.
                practitionerConverter.to(it).copy(meta = null, serverFlag = ServerFlag.Empty)
            },
            actor = objFrom.actor?.let {
                practitionerConverter.to(it).copy(meta = null, serverFlag = ServerFlag.Empty)
            },
            status = objFrom.status?.decoded?.let { ParticipantStatus.from(it) }
        )
    }
}

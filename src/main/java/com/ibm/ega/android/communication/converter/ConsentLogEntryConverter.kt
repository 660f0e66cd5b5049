/*
 * Converts consent log entries both ways: the status goes out as the enum name and comes back via
 * ConsentStatus.fromValue, the timestamp goes through toDtoValue and toZonedDateTime, and the
 * version is copied unchanged.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ConsentLogEntryDTO
import com.ibm.ega.android.communication.models.items.ConsentLogEntry
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConsentLogEntryConverter @Inject constructor(
) : ModelConverter<ConsentLogEntryDTO, ConsentLogEntry> {
    override fun from(objOf: ConsentLogEntry): ConsentLogEntryDTO = ConsentLogEntryDTO(
        objOf.consentStatus?.name,
        objOf.timestamp?.toDtoValue(),
        objOf.version
    )

    /**
     * Each null DTO field stays null in the model; no defaults are filled in.
     */
    override fun to(objFrom: ConsentLogEntryDTO): ConsentLogEntry = ConsentLogEntry(
        objFrom.consentStatus?.let { ConsentStatus.fromValue(it) },
        objFrom.timestamp?.toZonedDateTime(),
        objFrom.version
    )

}

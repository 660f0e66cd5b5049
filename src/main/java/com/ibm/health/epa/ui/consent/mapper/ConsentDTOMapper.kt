/*
 * Flattens a domain Consent into the Gson-serializable ConsentDTO, turning enums into their string
 * values and timestamps into ISO offset date-time strings.
 */
package com.ibm.health.epa.ui.consent.mapper

import com.ibm.health.epa.ui.consent.models.Consent
import com.ibm.health.epa.ui.consent.models.ConsentDTO
import com.ibm.health.epa.ui.consent.models.ConsentStateDTO

import org.threeten.bp.format.DateTimeFormatter

class ConsentDTOMapper {
    /**
     * A null created time on the consent or its state stays null in the DTO, and the version
     * passes through unchanged.
     */
    fun toDTO(consent: Consent): ConsentDTO = ConsentDTO(
        type = consent.consentTypeContent.value,
        validityType = consent.validityType.value,
        created = consent.created?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
        state = ConsentStateDTO(
            status = consent.state.status.value,
            created = consent.state.created?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            version = consent.state.version
        )
    )
}

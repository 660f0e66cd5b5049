/*
 * Turns either a network ConsentDTO or a ConsentEntry into the Consent model. Type and status
 * lookups are lenient, falling back to UNKNOWN, while validity and the entry path throw on values
 * they cannot map.
 */
package com.ibm.health.epa.ui.consent.converters

import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.epa.ui.consent.models.Consent
import com.ibm.health.epa.ui.consent.models.ConsentDTO
import com.ibm.health.epa.ui.consent.models.ConsentState
import com.ibm.health.epa.ui.consent.models.ConsentStatus
import com.ibm.health.epa.ui.consent.models.ConsentValidity
import com.ibm.health.ui.util.toZoneDateTime
import com.ibm.health.ui.util.toZonedDateTime

class ConsentConverter {
    /**
     * Every field is read null-safely, so a DTO without a state still yields a ConsentState, with
     * UNKNOWN status and null version and timestamp.
     */
    private fun toConsentState(value: ConsentDTO): ConsentState {
        return ConsentState(
            status = toConsentStatus(value.state?.status),
            version = value.state?.version,
            created = value.state?.created?.toZonedDateTime()
        )
    }

    /**
     * Matches enum values case-insensitively and uses UNKNOWN when none match, so an unexpected
     * type never fails conversion.
     */
    private fun toConsentTypeContent(value: String?): ConsentTypeContent =
        ConsentTypeContent.values().firstOrNull { it.value.equals(value, true) }
            ?: ConsentTypeContent.UNKNOWN

    /**
     * Unlike type and status, an unmatched validity is fatal and throws with the offending value
     * in the message.
     */
    private fun toConsentValidity(value: String?) = ConsentValidity.values().firstOrNull {
        it.value.equals(value, true)
    } ?: throw NullPointerException("Validity type from '$value' not supported")

    /**
     * Status is always GRANTED, and the entry date fills both timestamps; a null version throws,
     * and valueOf throws IllegalArgumentException if the entry's enum names have no match here.
     */
    fun entryToConsent(consentEntry: ConsentEntry) = Consent(
        state = ConsentState(
            status = ConsentStatus.GRANTED,
            version = consentEntry.version
                ?: throw IllegalStateException("Consent Version is null"),
            created = consentEntry.date?.toZoneDateTime()
        ),
        created = consentEntry.date?.toZoneDateTime(),
        validityType = ConsentValidity.valueOf(consentEntry.validity.name),
        consentTypeContent = ConsentTypeContent.valueOf(consentEntry.consentType.name)
    )

    /**
     * The DTO's validity is strict and throws if it is unsupported; its type and state status
     * degrade to UNKNOWN instead.
     */
    fun fromDTO(dto: ConsentDTO) = Consent(
        consentTypeContent = toConsentTypeContent(dto.type),
        created = dto.created?.toZonedDateTime(),
        validityType = toConsentValidity(dto.validityType),
        state = toConsentState(dto)
    )

    private fun toConsentStatus(value: String?): ConsentStatus =
        ConsentStatus.values().firstOrNull { it.value.equals(value, true) }
            ?: ConsentStatus.UNKNOWN
}

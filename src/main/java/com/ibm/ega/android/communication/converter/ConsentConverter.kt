/*
 * Maps consents between DTO and model in both directions, copying most fields by position. It
 * delegates the consent type to CodeableConceptPlainConverter and each log entry to
 * ConsentLogEntryConverter. The status is written as the enum name and read back through
 * ConsentStatus.fromValue.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import javax.inject.Inject

class ConsentConverter @Inject constructor(
    private val consentLogEntryConverter: ConsentLogEntryConverter,
    private val codeableConceptPlainConverter: CodeableConceptPlainConverter
) : ModelConverter<ConsentDTO, Consent> {

    /**
     * Null consentType, status or log entries stay null rather than becoming empty; arguments are
     * positional, so their order must follow ConsentDTO's constructor.
     */
    override fun from(objOf: Consent): ConsentDTO =
        ConsentDTO(
            objOf.type,
            objOf.clientId,
            objOf.clientDescription,
            objOf.consentType?.let { codeableConceptPlainConverter.from(it) },
            objOf.consentStatus?.name,
            objOf.consentLogEntries?.map { consentLogEntryConverter.from(it) },
            objOf.consentText,
            objOf.grantedScopes
        )

    /**
     * Same positional order as in `from`; a null status string skips fromValue and leaves the
     * status null.
     */
    override fun to(objFrom: ConsentDTO): Consent =
        Consent(
            objFrom.type,
            objFrom.clientId,
            objFrom.clientDescription,
            objFrom.consentType?.let { codeableConceptPlainConverter.to(it) },
            objFrom.consentStatus?.let { ConsentStatus.fromValue(it) },
            objFrom.consentLogEntries?.map { consentLogEntryConverter.to(it) },
            objFrom.consentText,
            objFrom.grantedScopes
        )
}

package com.ibm.health.epa.ui.consent.usecases

import org.threeten.bp.LocalDateTime
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.contract.TextRepository
import com.ibm.health.contract.components.ConsentType
import com.ibm.health.contract.components.ModuleConsentEntry
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.consent.EpaConsent
import com.ibm.health.epa.ui.consent.models.Consent
import com.ibm.health.epa.ui.consent.models.ConsentStatus
import com.ibm.health.epa.ui.consent.models.ConsentValidity
import com.ibm.health.ui.util.toDayMonthYearDateWithDot
import com.ibm.health.ui.util.toStandardDateString
import com.ibm.health.ui.util.toZonedDateTime
import kotlinx.coroutines.rx2.await
import com.ibm.health.contract.components.ConsentValidity as Validity

/**
 * Class to convert a list of domain layer consents to list of ui data entries
 */
class ConsentHistoryEntriesMapper(
    private val resourceProvider: ResourceProvider,
    private val textRepository: TextRepository
) {
    /**
     * Describes the status of a [consent]
     */
    private fun describeStatus(consent: Consent): String? {
        // With no creation time there is no description, whatever the status. An UNKNOWN status
        // also gives none.
        return consent.state.created?.let { createdAt ->
            val date = createdAt.toLocalDate()
            when (consent.state.status) {
                ConsentStatus.GRANTED -> {
                    resourceProvider.getString(
                        R.string.ega_consent_granted_at,
                        date.toDayMonthYearDateWithDot()
                    )
                }
                ConsentStatus.REVOKED -> {
                    resourceProvider.getString(
                        R.string.ega_consent_revoked_at,
                        date.toDayMonthYearDateWithDot()
                    )
                }
                ConsentStatus.UNKNOWN -> null
            }
        }
    }

    /**
     * Maps consents to [ModuleConsentEntry]s
     *
     * @param consentList the list of consents
     * @return the list of [ModuleConsentEntry]s
     */
    suspend fun map(consentList: List<Consent>): List<ModuleConsentEntry> {
        // Entries are handled one after another, and each text lookup is awaited before the next
        // starts. One failed lookup fails the whole mapping, and the waits add up per entry.
        // Output order matches the input.
        return consentList.map { consent ->
            val consentText = textRepository.getConsent(consent.consentTypeContent).await()
            val title = consentText.title
            val content = consentText.content
            val description = describeStatus(consent)
            val version = formatVersionDate(consent.state.version)
            // This comes from the creation time for any status, so a revoked consent carries it
            // too.
            val grantedAt = consent.state.created?.toLocalDateTime()
            // Any other validity, such as ALL, becomes UNKNOWN.
            val validity = when (consent.validityType) {
                ConsentValidity.PERMANENT -> Validity.PERMANENT
                ConsentValidity.ONETIME -> Validity.ONETIME
                else -> Validity.UNKNOWN
            }
            EpaConsent(
                title.orEmpty(),
                content,
                description.orEmpty(),
                version.orEmpty(),
                grantedAt ?: LocalDateTime.MIN,
                validity,
                consentType = ConsentType.EPA,
                consentContentType = consent.consentTypeContent
            )
        }
    }

    /**
     * Try to format the consent version date
     *
     * @param version the version to format
     * @return the version as date, null if it can't be converted to a date,
     * or the same raw version if formatting fails
     */
    private fun formatVersionDate(version: String?): String? = try {
        // A null version stays null. A version that cannot be parsed is returned raw instead of
        // failing the entry.
        version
            ?.toZonedDateTime()
            ?.toStandardDateString()
    } catch (e: Throwable) {
        version
    }
}

/*
 * Turns consent type content and an HTML content transformation into a ConsentEntry. mapConsent
 * first resolves the consent type, then createConsentEntry wraps it and the transformation's
 * fields in an anonymous ConsentEntry; both text and content carry the same transformation
 * content.
 */
package com.ibm.health.epa.ui.provider.consent.mapper

import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.contract.MissingMappingException
import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.contract.components.ConsentType
import com.ibm.health.contract.consentType
import com.ibm.health.contract.validity
import org.threeten.bp.LocalDateTime

class ConsentMapper {
    /**
     * validity is read from the resolved consent type, so an entry that fell back to UNKNOWN takes
     * UNKNOWN's validity.
     */
    private fun createConsentEntry(consentType: ConsentType, htmlContentTransformation: HtmlContentTransformation) = object :
        ConsentEntry {
        override val title = htmlContentTransformation.title
        override val text = htmlContentTransformation.content
        override val content = htmlContentTransformation.content
        override val version = htmlContentTransformation.version
        // The timestamp is taken when the entry is built, so each mapConsent call stamps the
        // current local time.
        override val date = LocalDateTime.now()
        override val validity = consentType.validity
        override val consentType = consentType
    }

    fun mapConsent(
        consentTypeContent: ConsentTypeContent,
        htmlContentTransformation: HtmlContentTransformation
    ): ConsentEntry {
        // A MissingMappingException from the lookup becomes ConsentType.UNKNOWN, so mapConsent
        // still returns an entry.
        val consentType = try {
            consentTypeContent.consentType
        } catch (exception: MissingMappingException) {
            ConsentType.UNKNOWN
        }
        return createConsentEntry(consentType, htmlContentTransformation)
    }
}

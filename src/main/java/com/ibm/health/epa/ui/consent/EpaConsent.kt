/*
 * Consent entry that fulfils the ModuleConsentEntry contract and adds the consent's content type
 * alongside the inherited fields.
 */
package com.ibm.health.epa.ui.consent

import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.components.ConsentType
import com.ibm.health.contract.components.ConsentValidity
import com.ibm.health.contract.components.ModuleConsentEntry
import org.threeten.bp.LocalDateTime

data class EpaConsent(
    override val title: String,
    override val text: String,
    override val content: String,
    override val version: String,
    override val date: LocalDateTime,
    override val validity: ConsentValidity,
    override val consentType: ConsentType,
    val consentContentType: ConsentTypeContent
) : ModuleConsentEntry {
    /**
     * Declared in the body, so unlike the constructor properties it is left out of equals,
     * hashCode, copy and toString; it starts as an empty map.
     */
    override var customConsentData: Map<String, String> = mapOf()
}

/*
 * A consent record that implements ModuleConsentEntry with values fixed at construction; version
 * defaults to null and may be omitted.
 */
package com.ibm.health.ega.ui.settings.information.consent

import com.ibm.health.contract.components.ConsentType
import com.ibm.health.contract.components.ConsentValidity
import com.ibm.health.contract.components.ModuleConsentEntry
import org.threeten.bp.LocalDateTime

data class EgaConsent(
    override val text: String?,
    override val title: String?,
    override val content: String?,
    override val version: String? = null,
    override val date: LocalDateTime?,
    override val validity: ConsentValidity,
    override val consentType: ConsentType
) : ModuleConsentEntry {
    /**
     * Declared in the class body as a var, so it starts empty, can be replaced later, and is left
     * out of the data class's equals, hashCode, copy and toString.
     */
    override var customConsentData: Map<String, String> = mapOf()
}

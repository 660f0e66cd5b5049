/*
 * Pulls single query values out of a redirect URL by plain text search and offers constants for
 * the required action names the result is compared against. A missing parameter yields an empty
 * string rather than an error.
 */
package com.ibm.health.epa.ui.login.keycloak.utils

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Locale

class RequiredActionParser {
    /**
     * Upper-casing with Locale.ROOT keeps the result stable across device locales, so
     * "epa_data_verification" becomes "EPA_DATA_VERIFICATION" and matches the constant below.
     */
    fun getRequiredAction(url: String): String = extractQueryParam(url, "required_action").toUpperCase(Locale.ROOT)
    fun getActionUri(url: String): String = URLDecoder.decode(extractQueryParam(url, "action_uri"), StandardCharsets.UTF_8.name())
    fun getConsentRevision(url: String): String = extractQueryParam(url, "consent_revision")

    private fun extractQueryParam(url: String, queryParameter: String): String {
        return if (url.contains("$queryParameter=")) {
            // The value runs from after "name=" to the first '&' or the end of the string, so
            // "a?required_action=x&b=1" gives "x".
            url.substringAfter("$queryParameter=").substringBefore('&')
        } else {
            ""
        }
    }

    companion object {
        const val EPA_CONSENT_DATA_PRIVACY_UPDATE = "EPA_CONSENT_DATA_PRIVACY_UPDATE"
        const val EPA_CONSENT_TERMS_AND_CONDITIONS_UPDATE = "EPA_CONSENT_TERMS_AND_CONDITIONS_UPDATE"
        const val EPA_DATA_VERIFICATION = "EPA_DATA_VERIFICATION"
    }
}

/*
 * Classifies link strings as profile links or smart-health links, each with a production and a
 * test prefix. A link counts as direct when its text contains a prefix, and as wrapped when its
 * `link` query parameter contains one; the `isAny…` methods accept either form.
 */
package de.fendevia.serviceapp.data

import android.net.Uri
import android.util.Log

class KnownDeepLinks() {
    companion object {
        const val ATTRIBUTE_DEEPLINK = "link"

        const val OPEN_PROFILE_DEEP_LINK_PREFIX = "app.example/profile/open"
        const val OPEN_PROFILE_DEEP_LINK_PREFIX_QA = "app-test.example/profile/open"

        const val OPEN_SMART_HEALTH_DEEP_LINK_PREFIX = "app.example/smarthealth/open"
        const val OPEN_SMART_HEALTH_DEEP_LINK_PREFIX_QA = "app-test.example/smarthealth/open"

        fun isAnyOpenSmartHealthLink(link: String?): Boolean {
            return isOpenSmartHealthLink(link) || isOpenSmartHealthDeepLink(link)
        }

        fun isOpenSmartHealthDeepLink(link: String?): Boolean {
            return isMatchingDeepLink(OPEN_SMART_HEALTH_DEEP_LINK_PREFIX, OPEN_SMART_HEALTH_DEEP_LINK_PREFIX_QA, link)
        }

        fun isOpenSmartHealthLink(link: String?): Boolean {
            return isMatchingLink(OPEN_SMART_HEALTH_DEEP_LINK_PREFIX, OPEN_SMART_HEALTH_DEEP_LINK_PREFIX_QA, link)
        }

        fun isAnyOpenProfileLink(link: String?): Boolean {
            return isProfileLink(link) || isProfileDeepLink(link)
        }

        fun isProfileDeepLink(link: String?): Boolean {
            return isMatchingDeepLink(OPEN_PROFILE_DEEP_LINK_PREFIX, OPEN_PROFILE_DEEP_LINK_PREFIX_QA, link)
        }

        fun isProfileLink(link: String?): Boolean {
            return isMatchingLink(OPEN_PROFILE_DEEP_LINK_PREFIX, OPEN_PROFILE_DEEP_LINK_PREFIX_QA, link)
        }

        private fun isMatchingLink(targetDomain: String, qaTargetDomain: String, link: String?): Boolean {
            // Plain substring test anywhere in the text, so scheme and query do not matter; a null
            // link gives false.
            return link?.contains(targetDomain) == true || link?.contains(qaTargetDomain) == true
        }

        private fun isMatchingDeepLink(targetDomain: String, qaTargetDomain: String, link: String?): Boolean {
            return link?.let {
                try {
                    // getQueryParameter decodes the value, so a percent-encoded parameter that
                    // decodes to text containing app.example/profile/open matches; a missing
                    // parameter yields null and ends as false.
                    Uri.parse(it).getQueryParameter(ATTRIBUTE_DEEPLINK)?.let { innerLink ->
                        isMatchingLink(targetDomain, qaTargetDomain, innerLink)
                    }
                } catch (e: Throwable) {
                    Log.e(KnownDeepLinks::class.java.name, "Failed to parse data from dynamic link: $link", e)
                    // Opaque URIs such as `mailto:` make getQueryParameter throw; any such failure
                    // is logged and treated as no match.
                    false
                }
            } ?: false
        }
    }
}

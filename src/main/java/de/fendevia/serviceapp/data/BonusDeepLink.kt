/*
 * Parses bonus deep links, given directly or wrapped in a dynamic link's query parameter, into a
 * mutable holder of category, kvNr and start date, and compares them with scanned bonus data.
 * Parsing never throws: each entry point logs failures and returns an empty or partly filled
 * instance. getErrorTextResource reads the shared LastScan link to decide whether a comparison
 * applies, and returns a string resource id for the first mismatch it finds.
 */
package de.fendevia.serviceapp.data

import android.net.Uri
import android.util.Log
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.LastScan

class BonusDeepLink(
    var bonusLink: String? = null,
    var category: String? = null,
    var bonusStartDate: String? = null,
    var kvNr: String? = null
) {
    /**
     * Category and bonusLink are not required, and a kvNr or start date made only of whitespace
     * counts as missing.
     */
    fun isFilled(): Boolean {
        return !kvNr.isNullOrBlank() && !bonusStartDate.isNullOrBlank()
    }

    /**
     * Returns null when there is nothing to compare or everything matches; the kvNr check runs
     * first, so a link wrong in both kvNr and date reports only the kvNr.
     */
    fun getErrorTextResource(bonusScanInformations: BonusScanInformations?): Int? {
        if (bonusScanInformations != null) {
            if (LastScan.bonusDeepLink.isFilled()) {
                if (bonusScanInformations.kvNr != kvNr) {
                    return R.string.bonus_deep_link_wrong_kv_nr
                } else if (bonusScanInformations.startDate != bonusStartDate && "zb-${bonusScanInformations.startDate}" != bonusStartDate) {
                    return R.string.bonus_deep_link_wrong_year
                }
            }
        }
        return null
    }

    companion object {
        const val ATTRIBUTE_DEEPLINK = "link"
        const val ATTRIBUTE_CATEGORY = "cat"
        const val ATTRIBUTE_KV_NR = "kvNr"
        const val ATTRIBUTE_BONUS_START = "start"

        const val DEEP_LINK_PREFIX = "app.insurer.example/bonus"
        const val DEEP_LINK_PREFIX_QA = "app-test.agency.example/bonus"
        const val DEEP_LINK_PREFIX_QA_2 = "sandbox.agency.example/app/bonus"
        const val DYNAMIC_LINK_PREFIX = "https://links.insurer.example/?link=http"

        /**
         * Plain substring checks, so a prefix found anywhere in the string is enough; a null link
         * yields false.
         */
        fun isValidBounsLink(link: String?) = link?.let {
            link.contains(DEEP_LINK_PREFIX) ||
                    link.contains(DEEP_LINK_PREFIX_QA) ||
                    link.contains(DEEP_LINK_PREFIX_QA_2)
        } ?: false

        fun fromDynamicLink(link: String): BonusDeepLink {
            return try {
                val uri = Uri.parse(link)
                // The wrapped link is read from the "link" query parameter; without it, an empty
                // instance is returned.
                uri.getQueryParameter(ATTRIBUTE_DEEPLINK)?.let {
                    fromDeepLink(it)
                } ?: BonusDeepLink()
            } catch (throwable: Throwable) {
                Log.e(BonusDeepLink::class.java.name, "Failed to parse data from dynamic link: $link", throwable)
                BonusDeepLink()
            }
        }

        fun fromDeepLink(deepLink: String): BonusDeepLink {
            return try {
                val uri = Uri.parse(deepLink)
                fromDeepLink(uri)
            } catch (throwable: Throwable) {
                Log.e(BonusDeepLink::class.java.name, "Failed to parse uri from deep link: $deepLink", throwable)
                BonusDeepLink()
            }
        }

        fun fromDeepLink(deepLinkUri: Uri): BonusDeepLink {
            val link = BonusDeepLink()
            try {
                with(link) {
                    category = deepLinkUri.getQueryParameter(ATTRIBUTE_CATEGORY)
                    kvNr = deepLinkUri.getQueryParameter(ATTRIBUTE_KV_NR)
                    bonusStartDate = deepLinkUri.getQueryParameter(ATTRIBUTE_BONUS_START)
                    // Keeps the full link text, query included.
                    bonusLink = deepLinkUri.toString()
                }
            } catch (throwable: Throwable) {
                // If a read throws, the fields assigned before it stay set, so the returned link
                // can be partly filled.
                Log.e(BonusDeepLink::class.java.name, "Failed to parse data from deep link: $deepLinkUri", throwable)
            }
            return link
        }
    }
}

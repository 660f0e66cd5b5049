/*
 * Configuration for one feature promotion. It pairs a tab, version and description resource with a
 * showFrom/showUntil time window and two visibility limits, which fall back to the companion
 * defaults when omitted.
 */
package com.ibm.health.contract.features

import androidx.annotation.StringRes
import com.ibm.health.contract.tabs.FeatureTab
import org.threeten.bp.ZonedDateTime

/**
 * Defines visibility of all FeaturePromotionItems.
 */
class FeaturePromotionSource(
    val featureTab: FeatureTab,
    val version: Int,
    @StringRes val descriptionRes: Int,
    val showFrom: ZonedDateTime,
    val showUntil: ZonedDateTime,
    val maxVisibleCount: Int = DEFAULT_MAX_VISIBLE_COUNT,
    val maxVisibleMonth: Int = DEFAULT_MAX_VISIBLE_MONTH
) {
    companion object {
        /**
         * Defaults used when a source is built without maxVisibleCount or maxVisibleMonth.
         */
        const val DEFAULT_MAX_VISIBLE_COUNT = 10
        const val DEFAULT_MAX_VISIBLE_MONTH = 6
    }
}

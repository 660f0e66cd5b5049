/*
 * Data holder describing one promoted feature tab: its version, description text resource, and
 * whether the user has seen it.
 */
package com.ibm.health.contract.features

import androidx.annotation.StringRes
import com.ibm.health.contract.tabs.FeatureTab

data class FeaturePromotionItem(
    val featureTab: FeatureTab,
    val version: Int,
    @StringRes val descriptionRes: Int,
    val seenByUser: Boolean
)

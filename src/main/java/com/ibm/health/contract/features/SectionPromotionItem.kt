/*
 * Groups a versioned feature tab with its list of section promotion entries.
 */
package com.ibm.health.contract.features

import com.ibm.health.contract.tabs.FeatureTab

data class SectionPromotionItem(
    val featureTab: FeatureTab,
    val version: Int,
    val items: List<SectionPromotionItemEntry>
)

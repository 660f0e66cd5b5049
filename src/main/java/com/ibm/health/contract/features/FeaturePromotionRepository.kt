package com.ibm.health.contract.features

import kotlinx.coroutines.flow.StateFlow

/**
 * The features promoted on the main tabs and what the user did with them.
 */
interface FeaturePromotionRepository {
    fun promotedFeatures(): StateFlow<List<FeaturePromotionItem>>

    fun setHiddenByUser(entry: FeaturePromotionItem)

    fun setSeenByUser(entry: FeaturePromotionItem)
}

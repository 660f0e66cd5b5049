/*
 * Gives embedded tabs a default onInstantiate that shows a feature-promotion header and, once, a
 * section-promotion bottom sheet for this tab. Two local variables hold the latest promoted items
 * and are shared by the autoRun block, which writes them as the repositories emit, and the
 * ON_RESUME observer, which reads them. On each resume the feature item is shown again and marked
 * seen. A pending section item is consumed exactly once: it is cleared, marked seen, and its
 * bottom sheet is pushed. onPromotion is an empty hook that implementers can override to react
 * when the promoted feature changes.
 */
package com.ibm.health.ega.ui.features

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ensody.reactivestate.get
import com.ensody.reactivestate.android.autoRun
import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.contract.features.FeaturePromotionItem
import com.ibm.health.contract.features.SectionPromotionItem
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.tabs.FeatureTab
import com.ibm.health.ega.ui.features.util.showFeaturePromotion

interface EgaEmbeddedTab : EmbeddedTab {

    override fun onInstantiate(featureTab: FeatureTab) {
        val featurePromotionRepository = contractDeps.featurePromotionRepository
        val sectionPromotionRepository = contractDeps.sectionPromotionRepository

        // Captured by both the autoRun block and the resume observer. They hold the most recent
        // matching items between emissions and resumes.
        var featurePromotionItem: FeaturePromotionItem? = null
        var sectionPromotionItem: SectionPromotionItem? = null

        // autoRun re-runs whenever an observed repository emits. There the feature block is only
        // re-rendered when the promoted item differs from the last one, and a change to null hides
        // it. Each resume renders it again on the current view.
        fragment.autoRun {
            // Takes the first promoted feature for this tab, or null when none matches.
            val promotedFeature = get(featurePromotionRepository.promotedFeatures()).firstOrNull { it.featureTab == featureTab }
            if (promotedFeature != featurePromotionItem) {
                featurePromotionItem = promotedFeature
                onPromotion(promotedFeature)
                fragment.view?.showFeaturePromotion(promotedFeature)
            }

            get(sectionPromotionRepository.promotedSections()).firstOrNull { it.featureTab == featureTab }?.let {
                sectionPromotionItem = it
            }
        }
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            @Suppress("unused")
            fun onResume() {
                fragment.view?.showFeaturePromotion(featurePromotionItem)
                // Marks the item seen on every resume for as long as it stays promoted.
                featurePromotionItem?.let { featurePromotionRepository.setSeenByUser(it) }

                sectionPromotionItem?.let {
                    // Cleared before pushing, so later resumes do not open the sheet again unless
                    // autoRun stores a new item.
                    sectionPromotionItem = null
                    sectionPromotionRepository.setSeenByUser(it)

                    // If healthActivity() or its navigator is null, no sheet is shown, although
                    // the item has already been cleared and marked seen.
                    healthActivity()?.navigator?.push(sectionPromotionRepository.createBottomSheet(it))
                }
            }
        })
    }

    /**
     * Called only when the promoted feature for this tab changes, including a change to null.
     */
    fun onPromotion(item: FeaturePromotionItem?) {}
}

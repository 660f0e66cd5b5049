package com.ibm.health.contract.features

import com.ibm.health.common.navigation.android.FragmentNav
import kotlinx.coroutines.flow.StateFlow

/**
 * The sections promoted on the main tabs, shown once in a bottom sheet.
 */
interface SectionPromotionRepository {
    fun promotedSections(): StateFlow<List<SectionPromotionItem>>

    fun setSeenByUser(entry: SectionPromotionItem)

    fun createBottomSheet(entry: SectionPromotionItem): FragmentNav
}

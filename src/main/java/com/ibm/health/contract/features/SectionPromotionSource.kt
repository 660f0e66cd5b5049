package com.ibm.health.contract.features

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ibm.health.contract.tabs.FeatureTab

/**
 * Defines visibility of all SectionPromotionItems.
 */
class SectionPromotionSource(
    val featureTab: FeatureTab,
    val version: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes2: Int? = null,
    @StringRes val labelRes2: Int? = null,
    @DrawableRes val iconRes3: Int? = null,
    @StringRes val labelRes3: Int? = null
)

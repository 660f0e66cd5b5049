package com.ibm.health.ega.ui.config

import android.app.Activity

/**
 * Provides configuration for `HomeScreen`.
 *
 * @property homeIcon Icon resource to draw, `null` if not provided
 * @property onLeavingEgaUi Extension point called when leaving the EGA UI
 * @property suppressAnimation whether the animation is suppressed
 */
data class HomeScreenConfiguration(
    var homeIcon: Int? = null,
    var onLeavingEgaUi: ((Activity) -> Unit)? = null,
    var suppressAnimation: Boolean = true
)

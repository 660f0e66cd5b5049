/*
 * Describes one service entry by title, drawable and color resource IDs, with a lambda that
 * creates its Fragment.
 */
package com.ibm.health.contract

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

class EmbeddedServiceEntry(
    @StringRes val title: Int,
    @DrawableRes val drawable: Int,
    @ColorRes val color: Int,
    val creator: () -> Fragment
)

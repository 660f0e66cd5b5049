package com.ibm.health.ui.util

import android.view.View
import android.view.ViewGroup

/**
 * The direct children, in drawing order.
 */
fun ViewGroup.getChildren(): List<View> = (0 until childCount).map { getChildAt(it) }

/**
 * This view followed by all its descendants, depth first.
 */
fun View.getWithAllChildren(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.getChildren()?.flatMap { it.getWithAllChildren() } ?: emptyList())

/*
 * Tints a drawable with a color resource that is resolved through the context.
 */
package com.ibm.health.ui.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Drawable.setColorFilter(context: Context, @ColorRes color: Int) {
    // SRC_ATOP paints the color only over the drawable's drawn pixels, so its alpha shape is kept.
    colorFilter = PorterDuffColorFilter(
        ContextCompat.getColor(context, color),
        PorterDuff.Mode.SRC_ATOP
    )
}

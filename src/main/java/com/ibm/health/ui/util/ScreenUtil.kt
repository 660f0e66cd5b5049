package com.ibm.health.ui.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.TypedValue

object ScreenUtil {

    /**
     * The size of the screen in pixels: x is the width, y the height.
     */
    fun getScreenSize(context: Context): Point =
        context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }
}

/**
 * Converts [dp] density-independent pixels to pixels of this screen.
 */
fun getDp(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()

/*
 * Reads styled attributes from the theme and passes the TypedArray to a caller block.
 */
package com.ibm.health.ui.util

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

fun AttributeSet.readAttributes(stylable: IntArray, context: Context, readBlock: TypedArray.(TypedArray) -> Unit) {
    // Zero default style attribute and resource, so only the set and the theme supply values.
    val a = context.theme.obtainStyledAttributes(this, stylable, 0, 0)
    a.readBlock(a)
}

/*
 * Styles a text view as a warning box, with body text, a warning background and a warning icon at
 * the end, all set once at construction.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

/**
 * A hui version of a warning box.
 */
class HuiWarning @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // This runs after the superclass has read the XML attributes, so this style replaces any
        // text size or color given there.
        TextViewCompat.setTextAppearance(this, R.style.EgaHuiText_Body1)
        setBackgroundResource(R.drawable.ega_warning_bg)
        setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(resources, R.drawable.ega_ic_status_warning_exclamation_mark_medium, null), null)
        // One grid spacing is used both as the gap between text and icon and as the padding on
        // every side.
        val padding = resources.getDimensionPixelSize(R.dimen.ega_grid_two)
        compoundDrawablePadding = padding
        setPadding(padding, padding, padding, padding)
    }
}

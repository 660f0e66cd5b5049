/*
 * Each constructor reads the raw android:textStyle value and loads a bundled font from assets: the
 * bold value selects the SemiBold file, and every other value, including a missing attribute,
 * selects Regular.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * Implementiert die IBM Plex Sans Schriftart, bindet im Android Studio Stylesheet unter "textStyle"
 * entweder "normal" oder "bold" ein.
 */
class IbmPlexSansTextView: AppCompatTextView {

    constructor(context: Context): super(context) {
        applyCustomFont(context, null)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        applyCustomFont(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context,attrs,defStyleAttr) {
        applyCustomFont(context, attrs)
    }

    private fun applyCustomFont(context: Context, attrs: AttributeSet?) {
        // Without attributes, or without textStyle, this gives 0 (normal). Bold plus italic gives
        // 3, which is not Typeface.BOLD (1), so it falls through to Regular.
        val textStyle = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0) ?: 0

        val customFont = if(textStyle == Typeface.BOLD) {
            Typeface.createFromAsset(context.applicationContext.assets, "fonts/IBMPlexSans-SemiBold.ttf")
        } else {
            Typeface.createFromAsset(context.applicationContext.assets, "fonts/IBMPlexSans-Regular.ttf")
        }

        setTypeface(customFont)
    }
}

/*
 * A LinearLayout that inflates the detail card layout into itself and lets callers attach a click
 * handler for the whole card.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class HuiDetailCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttrs: Int = 0
) : LinearLayout(context, attrs, defStyleAttrs) {

    init {
        inflate(context, R.layout.ega_detail_card, this)
    }

    /**
     * Each call replaces the previous listener. The view handed to action is this card.
     */
    fun setClickAction(action: (View) -> Unit) {
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                action(v)
            }
        })
    }
}

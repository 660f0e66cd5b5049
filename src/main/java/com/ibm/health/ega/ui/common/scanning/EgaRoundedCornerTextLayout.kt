/*
 * Inflates a layout with one text label on a rounded-corner background and fills the label from
 * the ega_rctl_text XML attribute. Later assignments to the text property update the label as
 * well. The background is set on root_view in code after inflation.
 */
package com.ibm.health.ega.ui.common.scanning

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.ibm.health.ega.ui.R

import kotlinx.android.synthetic.main.ega_common_rounded_corner_text_layout.view.*

class EgaRoundedCornerTextLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    var text: String? = null
        set(newValue) {
            field = newValue
            ega_rounded_corner_layout_text.text = newValue
        }

    init {
        inflate(context, R.layout.ega_common_rounded_corner_text_layout, this)
        val typedArray =
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.EgaRoundedCornerTextLayout, defStyleAttr, 0)

        try {
            text = typedArray.getString(R.styleable.EgaRoundedCornerTextLayout_ega_rctl_text)
        } finally {
            typedArray.recycle()
        }

        root_view.setBackgroundResource(R.drawable.ega_hui_rounded_view_bg)
    }

}

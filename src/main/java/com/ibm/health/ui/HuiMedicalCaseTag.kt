/*
 * Inflates a single tag row layout and lets its owner set the label text, and the row keeps no
 * other state.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

internal class HuiMedicalCaseTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ega_common_medical_case_tag, this)
    }

    fun setText(text: String?) {
        // A null text clears the label.
        findViewById<TextView>(R.id.ega_medical_case_tag_tv).setText(text)
    }
}

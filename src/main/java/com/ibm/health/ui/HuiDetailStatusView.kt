/*
 * A LinearLayout that only inflates its status layout into itself; it has no properties,
 * attributes or behaviour of its own.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class HuiDetailStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ega_detail_status_view, this)
    }
}

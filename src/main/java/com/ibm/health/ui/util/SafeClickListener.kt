package com.ibm.health.ui.util

import android.os.SystemClock
import android.view.View

/**
 * Use this class to prevent acceptance of multiple clicks on the same view in a short period of time.
 */
class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        // Only accepted clicks update lastClickTime, so dropped clicks don't extend the blocking
        // window.
        if (SystemClock.elapsedRealtime() - lastClickTime < defaultInterval) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick(view)
    }
}

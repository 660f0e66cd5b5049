@file:JvmName("LoginWaitingTextSetupKt")

package com.ibm.health.ui.util

import android.app.Activity
import android.widget.TextView
import androidx.annotation.StringRes
import com.ibm.health.ui.R

/**
 * Method that sets up the text for the login wait page. If the text is not blank,
 * top padding is added to it.
 */
internal fun Activity.setupLoginWaitingText(@StringRes waitingMessageResId: Int) {
    // If the layout has no such view, the text and padding steps are skipped.
    val textView = findViewById<TextView>(R.id.login_waiting_text)
    textView?.text = getText(waitingMessageResId)

    val res = resources ?: return
    val paddingSize = res.getDimensionPixelSize(R.dimen.ega_grid_five)
    textView?.text?.let {
        if (it.isNotBlank()) {
            // Replaces all existing padding, setting left, right and bottom to 0. It only happens
            // for non-blank text.
            textView.setPadding(0, paddingSize, 0, 0)
        }
    }
}

package com.ibm.health.ui.util

import android.view.View

/**
 * Sets safe onClickListener on view.
 */
inline fun View.setSafeOnClickListener(crossinline onSafeClick: (View) -> Unit) {
    // Uses the 1000 ms default; each call installs a new listener with its own timer.
    setOnClickListener(SafeClickListener { onSafeClick(it) })
}

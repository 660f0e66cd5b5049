package com.ibm.health.ui.listeners

import android.text.TextWatcher

/**
 * A [TextWatcher] whose before and on callbacks do nothing, so implementers only write
 * afterTextChanged and what else they need.
 */
interface SimpleTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}

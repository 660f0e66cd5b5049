/*
 * Limits an edited number to at most one decimal place and accepts a comma as the separator. Text
 * outside that pattern is rewritten from the last value that parsed.
 */
package com.ibm.health.ui.listeners

import android.text.Editable
import android.text.TextWatcher
import java.util.Locale

class DecimalTextWatcher : TextWatcher {

    private var value = 0.0

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null) {
            return
        }

        val regex = Regex("^\\d*\\.?\\d?$")

        val text = s.toString().replace(',', '.')

        // Text that does not parse, such as "abc" or "", keeps the previous value, so a later
        // rewrite falls back to it.
        value = text.toDoubleOrNull() ?: value

        if (regex.matchEntire(text) != null) {
            return
        }

        // Reformat to a whole number or truncate to one decimal place
        val newText = when (value) {
            // Example: "12.345" parses to 12.345, which is not whole; 123.45 truncates to 123,
            // giving "12.3".
            value.toLong().toDouble() -> String.format(Locale.getDefault(), "%d", value.toLong())
            else -> String.format(Locale.getDefault(), "%.1f", (value * 10).toLong().toFloat() / 10.0)
        }

        if (newText != s.toString()) {
            s.replace(0, s.length, newText)
        }
    }

    companion object
}

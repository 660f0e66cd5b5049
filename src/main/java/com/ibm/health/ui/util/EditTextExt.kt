/*
 * Sets edit text, skipping equal text and editing the existing buffer in place.
 */
package com.ibm.health.ui.util

import android.widget.EditText

//Replace value of edit text
fun EditText.replace(text: String?) {
    if (this.text != null && text != null) {
        if (this.text.toString() != text) {
            this.text.replace(0, this.text.length, text)
        }
    } else {
        // Null text on either side goes through setText.
        setText(text)
    }
}

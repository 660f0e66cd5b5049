/*
 * A HuiFsListPicker that starts unchecked and exposes a counter string. The counter is stored in
 * and read from a count TextView in the inherited layout.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class HuiCounterListPicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : HuiFsListPicker(context, attrs, defStyleAttr) {

    init {
        isChecked = false
    }

    var counter: String
        set(value) {
            // An empty string makes the label INVISIBLE rather than GONE, so it keeps its space.
            // The getter returns whatever text is currently displayed.
            findViewById<TextView>(R.id.ega_component_fs_list_picker_count).visibility =
                    if (value.isNotEmpty()) VISIBLE else INVISIBLE
            findViewById<TextView>(R.id.ega_component_fs_list_picker_count).text = value
        }
        get() = findViewById<TextView>(R.id.ega_component_fs_list_picker_count).text.toString()
}

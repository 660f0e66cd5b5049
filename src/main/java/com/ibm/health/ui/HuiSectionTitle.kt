package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

class HuiSectionTitle : ConstraintLayout {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Layout must exist before attributes, since the title setter writes to the inner
        // TextView.
        inflateLayout()
        setupAttributes(attrs)
    }

    /**
     * Inflates the layout into this Section Title component to define its basic structure including the inner components.
     */
    private fun inflateLayout() {
        inflate(context, R.layout.ega_common_component_section_title, this)
    }

    /**
     * Uses the AttributeSet object for extracting the corresponding values of every widget declared in the configuration
     * file.
     *
     * @param  attrs     Object representing the available elements in the layout for de-serializing their values.
     * */
    private fun setupAttributes(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.HuiSectionTitle, 0, 0).apply {
                getString(R.styleable.HuiSectionTitle_ega_title)?.let {
                    title = it
                }
            }.recycle()
        }
    }

    /**
     * The getter reads the TextView, not the backing field, and returns "" in edit mode; a null
     * title therefore reads back as "".
     */
    var title: String? = ""
        get() = when (isInEditMode) {
            true -> ""
            false -> findViewById<TextView>(R.id.ega_component_section_title).text.toString()
        }
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_component_section_title).text = value
        }

    /**
     * An unknown resource id throws rather than clearing the title.
     */
    fun setTitle(@StringRes resource: Int) {
        title = context.getString(resource)
    }

}

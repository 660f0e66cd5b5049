package com.ibm.health.ui

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.stripUnderlines
import com.ibm.health.ui.util.toVisibility

class HuiDvHighlight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var title: String
        get() = findViewById<TextView>(R.id.ega_component_dv_highlight_title).text.toString()
        set(value) {
            findViewById<TextView>(R.id.ega_component_dv_highlight_title).text = value
        }

    var text: Spanned?
        get() {
            return findViewById<TextView>(R.id.ega_component_dv_highlight_text).text as Spanned
        }
        set(value) {
            // An empty highlight hides the whole component
            if (value.isNullOrBlank()) {
                visibility = false.toVisibility()
            }

            findViewById<TextView>(R.id.ega_component_dv_highlight_text).apply {
                text = value
                // Underlines are stripped after the text is assigned, because assigning replaces
                // the spans they apply to.
                stripUnderlines()
            }
        }

    init {
        inflate(context, R.layout.ega_common_component_dv_highlight, this)
        // Links only become clickable with a movement method, so this is set up before any text is
        // assigned.
        configureLinks()

        // Reading through the theme also works with null attrs; a view created in code then gets
        // an empty title and null text, which hides it.
        val attributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.HuiDvHighlight, 0, 0
        )

        title = attributes.getString(R.styleable.HuiDvHighlight_ega_title) ?: ""
        text = attributes.getString(R.styleable.HuiDvHighlight_ega_text)?.getSpanned()

        attributes.recycle()
    }

    private fun configureLinks() {
        findViewById<TextView>(R.id.ega_component_dv_highlight_text).apply {
            movementMethod = LinkMovementMethod.getInstance()
            setLinkTextColor(ContextCompat.getColor(context, R.color.ega_hui_infoLight))
        }
    }
}

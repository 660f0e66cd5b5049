/*
 * A titled paragraph view whose title and rich text can be set in code or from XML attributes.
 * Setting either property writes it into the inflated layout and hides that line when the value is
 * null or blank. The text line gets clickable links in the info colour. setupAttributes reads the
 * XML options once in init, after inflation, so the property observers can find their views.
 */
package com.ibm.health.ui

import android.content.Context
import android.content.res.TypedArray
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.stripUnderlines
import kotlin.properties.Delegates

class HuiFsParagraph @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    var title by Delegates.observable<String?>(null) { _, _, value ->
        findViewById<TextView>(R.id.ega_component_fs_paragraph_title).text = value
        findViewById<TextView>(R.id.ega_component_fs_paragraph_title).visibility =
            if (value.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * stripUnderlines is applied after the text is assigned, so it acts on the new content.
     */
    var text by Delegates.observable<Spanned?>(null) { _, _, value ->
        findViewById<TextView>(R.id.ega_component_fs_paragraph_text).text = value
        findViewById<TextView>(R.id.ega_component_fs_paragraph_text).stripUnderlines()
        findViewById<TextView>(R.id.ega_component_fs_paragraph_text).visibility =
            if (value.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    init {
        inflate(context, R.layout.ega_common_component_fs_paragraph, this)

        // LinkMovementMethod makes link spans in the text respond to taps.
        findViewById<TextView>(R.id.ega_component_fs_paragraph_text).movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.ega_component_fs_paragraph_text).setLinkTextColor(
            ContextCompat.getColor(context, R.color.ega_hui_infoLight)
        )

        setupAttributes(attrs)
    }

    private fun centerText() {
        findViewById<TextView>(R.id.ega_component_fs_paragraph_text).gravity = Gravity.CENTER
    }

    private fun setTextAlignment(attributes: TypedArray) {
        if (attributes.getBoolean(R.styleable.HuiFsParagraph_ega_center_text, false)) {
            centerText()
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // With no attrs nothing is read. A missing title or text attribute leaves that property
        // unset, so its line keeps the visibility given in the layout.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(
                it, R.styleable.HuiFsParagraph, 0, 0
            )
            attributes.getString(R.styleable.HuiFsParagraph_ega_title)?.let { attrTitle ->
                title = attrTitle
            }
            attributes.getString(R.styleable.HuiFsParagraph_ega_text)?.let { attrText ->
                text = attrText.getSpanned()
            }

            setTextAlignment(attributes)

            // The default of Int.MAX_VALUE means there is no line limit unless the attribute is
            // given.
            val maxLines = attributes.getInteger(
                R.styleable.HuiFsParagraph_ega_text_lines_limit,
                Int.MAX_VALUE
            )
            findViewById<TextView>(R.id.ega_component_fs_paragraph_text).maxLines = maxLines

            // A resource id of 0 means the attribute is absent, so the text keeps the layout's own
            // text appearance.
            val textStyleId = attributes.getResourceId(R.styleable.HuiFsParagraph_ega_text_style, 0)
            if (textStyleId != 0) {
                TextViewCompat.setTextAppearance(
                    findViewById<TextView>(R.id.ega_component_fs_paragraph_text),
                    textStyleId
                )
            }

            // The default is the title's current size, so a missing attribute leaves the size
            // unchanged. The value is passed back with COMPLEX_UNIT_PX because both
            // getDimensionPixelSize and textSize are in pixels.
            val titleTextSize = attributes.getDimensionPixelSize(
                R.styleable.HuiFsParagraph_ega_title_size,
                findViewById<TextView>(R.id.ega_component_fs_paragraph_title).textSize.toInt()
            )
            findViewById<TextView>(R.id.ega_component_fs_paragraph_title).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat()
            )

            attributes.recycle()
        }
    }

    companion object {
    }
}

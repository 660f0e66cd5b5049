package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

/**
 * A view for showing data inside a container, using a title label, an icon and a value
 */
class HuiLabelContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The getter reads the ImageView, and setting null clears and hides it.
     */
    var icon: Drawable? = null
        get() = findViewById<ImageView>(R.id.ega_label_container_icon).drawable
        set(value) {
            field = value
            if (value == null) {
                findViewById<ImageView>(R.id.ega_label_container_icon).setImageDrawable(null)
                findViewById<ImageView>(R.id.ega_label_container_icon).isVisible = false
            } else {
                findViewById<ImageView>(R.id.ega_label_container_icon).setImageDrawable(value)
                findViewById<ImageView>(R.id.ega_label_container_icon).isVisible = true
            }
        }

    var value: String
        get() = findViewById<TextView>(R.id.ega_label_container_value).text.toString()
        set(value) {
            // A blank value hides the view but keeps the old text, which the getter then still
            // returns.
            if (value.isBlank())
                findViewById<TextView>(R.id.ega_label_container_value).isVisible = false
            else {
                findViewById<TextView>(R.id.ega_label_container_value).isVisible = true
                findViewById<TextView>(R.id.ega_label_container_value).text = value
            }
        }

    var title: String
        get() = findViewById<TextView>(R.id.ega_label_container_title).text.toString()
        set(value) {
            findViewById<TextView>(R.id.ega_label_container_title).text = value
        }

    // Initialized before the init block, so the value read from attrs is kept
    @get:ColorInt
    var iconColor = ContextCompat.getColor(context, defaultIconColor)
        set(value) {
            field = value
            // The single-color filter tints the whole drawable.
            findViewById<ImageView>(R.id.ega_label_container_icon).setColorFilter(value)
        }

    init {
        inflate(context, R.layout.ega_common_label_container, this)

        // A null attrs is accepted here, and every read then falls back to its default.
        context.theme.obtainStyledAttributes(attrs, R.styleable.HuiLabelContainer, 0, 0).also {

            title = it.getString(R.styleable.HuiLabelContainer_ega_title) ?: ""

            value = it.getString(R.styleable.HuiLabelContainer_ega_value) ?: ""

            icon = it.getDrawable(R.styleable.HuiLabelContainer_ega_icon)

            // The setter stores the color and applies the color filter.
            iconColor = it.getColor(
                R.styleable.HuiLabelContainer_ega_icon_color,
                ContextCompat.getColor(context, defaultIconColor)
            )

            it.recycle()
        }
    }

    companion object {
        @ColorRes
        private val defaultIconColor = R.color.ega_hui_onBackground70
    }

    /**
     * When the icon on this label is clicked, this action will be invoked to report it.
     */
    fun setIconAction(onClickListener: ((HuiLabelContainer) -> Unit)) {
        findViewById<ImageView>(R.id.ega_label_container_icon).setOnClickListener {
            // The callback receives this container, not the clicked ImageView.
            onClickListener(this)
        }
    }
}

/*
 * Builds a padded info panel from an inflated layout holding a title, a body text, a left and a
 * right icon and an action button, configured first from XML attributes and afterwards through
 * public setters. The init block inflates the layout, applies fixed padding and then, only when
 * attributes are supplied, reads background, title, text, text appearances, margins, button label
 * and caps, icon and icon side. Child views are looked up by id on each access rather than cached.
 * Several setters change the visibility of the whole block, not only of the child they fill, so an
 * empty body text hides the title and icons too.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.updateMargins

class HuiInfoBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Only one of the two icon views is shown, chosen in init by the icon position attribute,
     * while setIcon and setIconClickAction always update both.
     */
    private val infoIconLeft: ImageView
        get() = findViewById(R.id.ega_info_block_icon_left)

    private val infoIconRight: ImageView
        get() = findViewById(R.id.ega_info_block_icon_right)

    private val actionButton: Button
        get() = findViewById<MaterialButton>(R.id.ega_info_block_button)

    private var titleValue: String = ""

    private var textValue: String = ""

    init {
        // Inflation must come first, since every findViewById below depends on the layout's
        // children already being attached.
        inflate(context, R.layout.ega_common_component_info_block, this)

        context.resources.apply {
            val paddingTop = getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_top)
            val paddingBottom = getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_bottom)
            val paddingStart = getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_start)
            val paddingEnd = getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_end)
            setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
        }

        // Skipped when the view is created without XML attributes, leaving background and child
        // visibility as the inflated layout defines them.
        attrs?.readAttributes(R.styleable.HuiInfoBlock, context) {
            // Falls back to the shared access-block background when no ega_background attribute is
            // given.
            getDrawable(R.styleable.HuiInfoBlock_ega_background)?.also {
                setBackground(it)
            } ?: run {
                setBackground(ContextCompat.getDrawable(context, R.drawable.ega_common_access_block_bg))
            }

            // The title is made visible before setTitle runs, so the setter decides its final
            // state.
            getString(R.styleable.HuiInfoBlock_ega_title)?.also {
                findViewById<TextView>(R.id.ega_info_block_title).isVisible = true
                setTitle(it)
            } ?: run {
                findViewById<TextView>(R.id.ega_info_block_title).isVisible = false
            }

            // setText hides the whole block when the text is blank, so an attribute holding only
            // spaces makes the component invisible.
            getString(R.styleable.HuiInfoBlock_ega_text)?.also {
                setText(it)
            }

            val titleStyle =
                getResourceId(R.styleable.HuiInfoBlock_ega_title_style, R.style.EgaHuiInfoBlockTitle)
            // When the attribute is absent the default style is applied; a zero id leaves the
            // current appearance untouched.
            if (titleStyle != 0) {
                TextViewCompat.setTextAppearance(
                    findViewById<TextView>(R.id.ega_info_block_title),
                    titleStyle
                )
            }

            val textStyle =
                getResourceId(R.styleable.HuiInfoBlock_ega_text_style, R.style.EgaHuiInfoBlockText)
            if (textStyle != 0) {
                TextViewCompat.setTextAppearance(
                    findViewById<TextView>(R.id.ega_info_block_text),
                    textStyle
                )
            }

            // The top margin separates the text from the title; without ega_title_margin the
            // ega_grid_one_half dimension is used.
            val defaultTextMargin = resources.getDimensionPixelSize(R.dimen.ega_grid_one_half)
            val textMargin =
                getDimensionPixelSize(R.styleable.HuiInfoBlock_ega_title_margin, defaultTextMargin)
            findViewById<TextView>(R.id.ega_info_block_text).updateMargins(top = textMargin)

            // One margin value goes on both sides of title and text, so they keep the same spacing
            // whichever side the icon is on.
            val defaultIconMargin =
                resources.getDimensionPixelSize(R.dimen.ega_hui_info_block_info_margin_start)
            val iconMargin =
                getDimensionPixelSize(R.styleable.HuiInfoBlock_ega_icon_margin, defaultIconMargin)
            findViewById<TextView>(R.id.ega_info_block_title)
                .updateMargins(start = iconMargin, end = iconMargin)
            findViewById<TextView>(R.id.ega_info_block_text)
                .updateMargins(start = iconMargin, end = iconMargin)

            getString(R.styleable.HuiInfoBlock_ega_button)?.also {
                findViewById<MaterialButton>(R.id.ega_info_block_button).isVisible = true
                findViewById<MaterialButton>(R.id.ega_info_block_button).text = it
            } ?: run {
                findViewById<MaterialButton>(R.id.ega_info_block_button).isVisible = false
            }

            // Defaults to true, so button labels are upper-cased unless the attribute turns it
            // off.
            findViewById<MaterialButton>(R.id.ega_info_block_button).isAllCaps =
                getBoolean(R.styleable.HuiInfoBlock_ega_button_all_caps, true)

            getDrawable(R.styleable.HuiInfoBlock_ega_icon)?.also {
                setIcon(it)
            }

            // Value 1 shows only the left icon; any other value, including the default 2 when the
            // attribute is absent, shows only the right icon.
            when (getInt(R.styleable.HuiInfoBlock_ega_icon_position, 2)) {
                1 -> {
                    infoIconLeft.isVisible = true
                    infoIconRight.isVisible = false
                }
                else -> {
                    infoIconLeft.isVisible = false
                    infoIconRight.isVisible = true
                }
            }

            // Called after every attribute read, since the typed array must not be read once
            // recycled.
            recycle()
        }
    }

    val title: String
        get() = findViewById<TextView>(R.id.ega_info_block_title).text as String

    fun setTitle(value: String) {
        titleValue = value
        findViewById<TextView>(R.id.ega_info_block_title).setOrHideIfEmpty(value)
    }

    val text: String
        get() = findViewById<TextView>(R.id.ega_info_block_text).text as String

    /**
     * Unlike setSpannedOrHide, this shows the block even for an empty Spanned and leaves textValue
     * unchanged.
     */
    fun setSpannedAndShow(value: Spanned) {
        findViewById<TextView>(R.id.ega_info_block_text).text = value
        isVisible = true
    }

    /**
     * A null or blank value hides the whole block, and the text view keeps its previous contents.
     */
    fun setSpannedOrHide(value: Spanned?) {
        value?.takeIf { it.isNotBlank() }?.also {
            findViewById<TextView>(R.id.ega_info_block_text).text = it
            isVisible = true
        } ?: run {
            isVisible = false
        }
    }

    /**
     * Visibility of the whole block follows the text: " " hides it, "Hi" shows it.
     */
    fun setText(value: String) {
        textValue = value
        findViewById<TextView>(R.id.ega_info_block_text).text = value
        isVisible = !value.isBlank()
    }

    /**
     * Null and blank both hide the block; a non-blank value goes through setText, which already
     * makes the block visible.
     */
    fun setTextOrHide(value: String?) {
        value.takeIf { it.isNullOrBlank() == false }?.also {
            setText(it)
            isVisible = true
        } ?: run {
            isVisible = false
        }
    }

    /**
     * Both icon views receive the drawable so that whichever one init made visible shows it.
     */
    fun setIcon(value: Drawable) {
        infoIconRight.setImageDrawable(value)
        infoIconLeft.setImageDrawable(value)
    }

    fun setIcon(@DrawableRes value: Int) {
        infoIconRight.setImageResource(value)
        infoIconLeft.setImageResource(value)
    }

    /**
     * Listeners go on both icons, so the action receives whichever icon view was tapped.
     */
    fun setIconClickAction(action: ((View) -> Unit)) {
        infoIconRight.setOnClickListener { action(it) }
        infoIconLeft.setOnClickListener { action(it) }
    }

    fun setActionButtonClickListener(action: ((View) -> Unit)) {
        actionButton.setOnClickListener { action(it) }
    }
}

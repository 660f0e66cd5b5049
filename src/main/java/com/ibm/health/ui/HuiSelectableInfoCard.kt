/*
 * Shows a card with a title, a body text, and an info button, and toggles its selected state on
 * each click. XML attributes can set the title, text and icon; a title with no bracketed markup is
 * wrapped in bold markup before it is converted. Selection changes are reported through a
 * callback, but only when the state actually changes. Disabling the card hides the info button,
 * adds an overlay, and fades the card.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.stripUnderlines
import com.ibm.health.ui.util.toSpanned

class HuiSelectableInfoCard : CardView {

    companion object {}

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.ega_hui_selectable_info_card, this)
        radius = resources.getDimensionPixelSize(R.dimen.ega_hui_info_card_radius).toFloat()
        // Toggling goes through setSelected, so the selection callback fires on each click.
        setOnClickListener { isSelected = !isSelected }
        attrs?.readAttributes(R.styleable.HuiSelectableInfoCard, context) {
            getString(R.styleable.HuiSelectableInfoCard_ega_title)?.let {
                title = applyBoldMarkup(it).getSpanned()
            }
            getString(R.styleable.HuiSelectableInfoCard_ega_text)?.let {
                text = it.getSpanned()
            }
            getDrawable(R.styleable.HuiSelectableInfoCard_ega_icon)?.let {
                setIcon(it)
            }
        }
    }

    /**
     * The getter reads the displayed text as a plain string and converts it back with toSpanned.
     */
    var title: Spanned?
        get() = findViewById<TextView>(R.id.info_card_title).text.toString().toSpanned()
        set(value) {
            findViewById<TextView>(R.id.info_card_title).text = value
            // A null or blank title hides the title view.
            findViewById<TextView>(R.id.info_card_title).isVisible = !value.isNullOrBlank()
        }

    var text: Spanned?
        get() = findViewById<TextView>(
            R.id.info_card_text
        ).text.toString().toSpanned()
        set(value) {
            findViewById<TextView>(R.id.info_card_text).text = value
            findViewById<TextView>(R.id.info_card_text).stripUnderlines()
            findViewById<TextView>(
                R.id.info_card_text
            ).isVisible = !value.isNullOrBlank()
        }

    /**
     * The click listener calls the value it captured; setting null keeps a listener that does
     * nothing.
     */
    var onInfoButtonClick: (() -> Unit)? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.info_button).setOnClickListener {
                value?.invoke()
            }
        }

    var onSelectedCallback: ((Boolean) -> Unit)? = null

    /**
     * Adds bold tags only when no bracket pair is present: "Title" becomes "[b]Title[/b]", and
     * "[i]x[/i]" is left unchanged.
     */
    private fun applyBoldMarkup(it: String) =
        if (!Regex("\\[(.*?)]").containsMatchIn(it)) "[b]$it[/b]" else it

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<ImageView>(R.id.info_button).isVisible = enabled
        foreground =
            when (enabled) {
                true -> null
                else -> ContextCompat.getDrawable(
                    context,
                    R.drawable.ega_selectable_info_card_disabled
                )
            }
        // A disabled card is drawn at 30 percent opacity under the disabled overlay.
        alpha = when (enabled) {
            true -> 1.0f
            else -> 0.3f
        }
    }

    override fun setSelected(isSelected: Boolean) {
        // Returning early on an unchanged state keeps the callback to real transitions.
        if (isSelected == this.isSelected) {
            return
        }
        super.setSelected(isSelected)
        onSelectedCallback?.invoke(isSelected)
    }

    fun setIcon(icon: Drawable?) {
        findViewById<ImageView>(R.id.info_button).setImageDrawable(icon)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        findViewById<ImageView>(R.id.info_button).setImageResource(iconRes)
    }

}

/*
 * A card view whose title, subtitle, icon and truncation are filled from XML attributes during
 * construction and can later be changed through setters. Each child view is looked up by id on
 * every access rather than cached, so the getters work even though they are declared after the
 * init block. Callers can also show a count badge, hide the inner card, resize the icon together
 * with its guideline, and attach a click action to the whole view.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.toVisibility

class HuiActionCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.ega_common_component_action_card, this)

        // Attributes are read only when the view is built from XML; with attrs null, the inflated
        // layout's defaults stay until a setter is called.
        attrs?.readAttributes(R.styleable.EgaActionCard, context) {
            it.getString(R.styleable.EgaActionCard_ega_title)?.let(::setTitle)
            // Unlike the title, a missing subtitle still goes to setSubtitle, so the subtitle's
            // visibility is always set from the attribute.
            it.getString(R.styleable.EgaActionCard_ega_subtitle).let(::setSubtitle)
            it.getDrawable(R.styleable.EgaActionCard_ega_icon)?.let(::setIcon)
            // The default is true, so only an explicit false removes the layout's line limit.
            it.getBoolean(R.styleable.EgaActionCard_ega_subtitle_truncate, true).let { truncate: Boolean ->
                if (truncate.not()) {
                    subtitleTextView.maxLines = Int.MAX_VALUE
                }
            }
        }
    }

    private val guideline: Guideline
        get() = findViewById(R.id.ega_action_card_guideline)

    internal val badgeCountTextView: TextView
        get() = findViewById(R.id.ega_action_card_message_count_text)
    internal val cardView: CardView
        get() = findViewById(R.id.ega_action_card)
    internal val iconImageView: ImageView
        get() = findViewById(R.id.ega_action_card_icon)
    internal val subtitleTextView: TextView
        get() = findViewById(R.id.ega_action_card_subtitle)
    internal val titleTextView: TextView
        get() = findViewById(R.id.ega_action_card_title)

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    fun setBadgeCount(count: Int) {
        // A negative count such as -1 gets the false-case visibility, yet the text is still set to
        // "-1".
        val visibility = (count >= 0).toVisibility()
        badgeCountTextView.visibility = visibility
        badgeCountTextView.text = count.toString()
    }

    fun setSubtitle(subtitle: String?) {
        val visibility = (subtitle.isNullOrBlank().not()).toVisibility()
        subtitleTextView.visibility = visibility
        subtitle?.let {
            subtitleTextView.text = subtitle
        }
    }

    fun setCardVisible(visible: Boolean) {
        cardView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setIcon(icon: Drawable) {
        iconImageView.setImageDrawable(icon)
    }

    fun setIconSize(width: Int, height: Int = width) {
        // Getting the dimension gives pixels, which are truncated before doubling: for width 48
        // and a dimension of 8.6, the guideline end is 48 + 8 * 2 = 64.
        guideline.setGuidelineEnd(
            width + resources.getDimension(R.dimen.ega_grid_three).toInt() * 2
        )


        // Assigning the params back, instead of only mutating them, makes the new size take
        // effect; height defaults to width for a square icon.
        iconImageView.layoutParams = iconImageView.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    fun setClickAction(action: (View) -> Unit) {
        // The listener is set on this outer layout, not on cardView, so the action receives this
        // view.
        setOnClickListener { action(it) }
    }
}

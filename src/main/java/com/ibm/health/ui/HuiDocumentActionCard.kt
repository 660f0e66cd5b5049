/*
 * A LinearLayout card that inflates a two-action card layout and fills title, subtitle and icon
 * from XML attributes at construction. Child views are fetched by id on each access through the
 * internal getters. The public setters write through those getters, setClickAction routes taps to
 * a caller lambda, and setBadgeCount drives the badge text.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.toVisibility

class HuiDocumentActionCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.ega_two_action_card, this)
        // Attributes are read only when attrs is non-null. Each attribute that is absent leaves
        // the inflated layout's own content in place.
        attrs?.readAttributes(R.styleable.EgaActionCard, context) { attributes ->

            attributes.getString(R.styleable.EgaActionCard_ega_title)?.let {
                setTitle(it)
            }

            attributes.getString(R.styleable.EgaActionCard_ega_subtitle)?.let {
                setSubtitle(it)
            }

            attributes.getDrawable(R.styleable.EgaActionCard_ega_icon)?.let {
                setIcon(it)
            }
        }
    }

    /**
     * Each access runs findViewById again, so these getters always return the view from the
     * current inflated layout.
     */
    internal val iconImageView: ImageView
        get() = findViewById(R.id.ega_action_card_icon)

    internal val titleTextView: TextView
        get() = findViewById(R.id.ega_action_card_title)

    internal val subtitleTextView: TextView
        get() = findViewById(R.id.ega_action_card_subtitle)

    internal val badgeCountTextView: TextView
        get() = findViewById(R.id.ega_action_card_message_count_text)

    private fun invokeClickAction(clickAction: ((View) -> Unit), view: View) {
        clickAction.invoke(view)
    }

    /**
     * Replaces any earlier click listener on the card. The lambda receives the clicked view, which
     * is this card.
     */
    fun setClickAction(action: ((View) -> Unit)) {
        setOnClickListener {
            invokeClickAction(
                action, it
            )
        }
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    fun setSubtitle(subtitle: String) {
        subtitleTextView.text = subtitle
    }

    fun setIcon(drawable: Drawable) {
        iconImageView.setImageDrawable(drawable)
    }

    fun setBadgeCount(count: Int) {
        // The condition is count >= 0, so 0 yields true and only negative counts yield false. The
        // text is written regardless, so -1 still becomes "-1".
        badgeCountTextView.visibility = (count >= 0).toVisibility()
        badgeCountTextView.text = count.toString()
    }
}

/*
 * A vertical LinearLayout that inflates hek_card and redirects child views added to it into the
 * inner cardContent container. The optional cardIcon attribute is handled by setIconResId. A
 * non-zero id shows the icon and pushes the background and content down by the
 * card_header_icon_width_halve dimension, while 0 hides the icon and removes that offset. The
 * outer layout does not clip its children, while cardContent clips to its outline.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ibm.health.ui.util.updateMargins

import de.fendevia.serviceapp.R

import kotlinx.android.synthetic.main.hek_card.view.*

class HEKCard : LinearLayout {

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val myContext = context
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.HEKCard,
            0, 0
        )

        // The inflate must come before setIconResId, which touches cardIcon, cardBackground and
        // cardContent.
        inflate(myContext, R.layout.hek_card, this)

        // A missing attribute yields 0, which hides the icon.
        setIconResId(typedArray.getResourceId(R.styleable.HEKCard_cardIcon, 0))

        clipChildren = false
        clipToPadding = false

        cardContent.clipChildren = true
        cardContent.clipToOutline = true
    }

    fun setIconResId(iconResId: Int) {
        if (iconResId == 0) {
            cardIcon?.visibility = View.GONE

            cardBackground.updateMargins(
                start = 0,
                top = 0,
                end = 0,
                bottom = 0,
            )

            cardContent?.setPadding(0, 0, 0, 0)
        } else {
            // The dimension is truncated to whole pixels. For example, 24.7 px becomes a 24 px top
            // margin, and the same 24 px is used as the top padding below.
            cardBackground.updateMargins(
                top = resources.getDimension(R.dimen.card_header_icon_width_halve).toInt(),
                start = 0,
                end = 0,
                bottom = 0
            )

            cardContent?.setPadding(
                0,
                resources.getDimension(R.dimen.card_header_icon_width_halve).toInt(),
                0,
                0
            )

            cardIcon?.visibility = View.VISIBLE
            cardIcon?.setImageResource(iconResId)
        }
    }

    override fun addView(child: View?) {
        cardContent.addView(child)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // While hek_card itself is being inflated, cardContent does not exist yet, so those
        // children go into this layout. Every later addition lands in cardContent.
        if (cardContent == null) {
            super.addView(child, index, params)
        } else {
            cardContent.addView(child, index, params)
        }
    }

    // Only the content children are removed. The inflated card structure stays in place.
    override fun removeAllViews() {
        cardContent.removeAllViews()
    }

    // The layout always reports VERTICAL, whatever orientation is set on it.
    override fun getOrientation(): Int {
        return VERTICAL
    }
}

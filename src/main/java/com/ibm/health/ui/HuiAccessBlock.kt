/*
 * Compound view that inflates a fixed layout holding a title, subtitle, subtitle info, icon and a
 * flex container of badges, and fills these from XML attributes or from setter calls. Child views
 * are looked up by id on every access rather than cached. Badges come in through addBadgeViews,
 * which sorts the texts, skips blank ones and then shows or hides both the badge container and the
 * title, depending on whether any badge exists.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.ibm.health.ui.util.readAttributes

public class HuiAccessBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Inflation must come before any setter runs, because the setters find their target views
        // in the inflated layout.
        inflate(context, R.layout.ega_common_component_access_block, this)
        background = ContextCompat.getDrawable(context, R.drawable.ega_common_access_block_bg)
        // Each attribute is applied only when it is set, so unset ones keep the layout's defaults.
        if (attrs != null) {
            attrs.readAttributes(R.styleable.HuiAccessBlock, context) {
                it.getString(R.styleable.HuiAccessBlock_ega_title)?.let { setTitle(it) }
                it.getString(R.styleable.HuiAccessBlock_ega_subtitle)?.let { setSubtitle(it) }
                it.getString(R.styleable.HuiAccessBlock_ega_subtitle_information)?.let { setSubtitleInfo(it) }
                it.getDrawable(R.styleable.HuiAccessBlock_ega_icon)?.let { setIcon(it) }
            }
        }
    }

    private fun addBadge(text: String, badgeType: Int) {
        val badge = HuiBadge(context)
        badge.setType(badgeType)
        badge.text = text
        // One grid unit is used as the top and end margin, which spaces the badges apart as they
        // wrap.
        val spacing = context.resources.getDimensionPixelSize(R.dimen.ega_grid_one)
        val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, spacing, spacing, 0)
        }
        badgeContainer.addView(badge, layoutParams)
    }

    private val badgeContainer: FlexboxLayout
        get() = findViewById(R.id.ega_access_block_container)

    private val iconImageView: ImageView
        get() = findViewById(R.id.ega_access_block_icon)

    private val subtitleInfoTextView: TextView
        get() = findViewById(R.id.ega_access_block_subtitle_info)

    private val subtitleTextView: TextView
        get() = findViewById(R.id.ega_access_block_subtitle)

    private val titleTextView: TextView
        get() = findViewById(R.id.ega_access_block_title)

    public fun addBadgeViews(badges: List<String>, type: Int) {
        // Sorting is case-sensitive and happens before blanks are filtered out. For example,
        // listOf("b", " ", "a") adds "a" and then "b", and the blank entry is skipped. New badges
        // are appended after any already present.
        badges.sorted().forEach { if (it.isNotBlank()) addBadge(it, type) }
        updateBadgeContainerVisibility()
    }

    public fun clearBadgeViews() {
        badgeContainer.removeAllViews()
    }

    public fun setIcon(icon: Drawable?) {
        iconImageView.setImageDrawable(icon)
    }

    public fun setIcon(iconRes: Int) {
        iconImageView.setImageResource(iconRes)
    }

    public fun setIconClickAction(action: (View) -> Unit) {
        iconImageView.setOnClickListener(action)
    }

    public fun setSubtitle(subtitle: String?) {
        subtitleTextView.text = subtitle
    }

    public fun setSubtitleInfo(subtitleInfo: String?) {
        subtitleInfoTextView.text = subtitleInfo
    }

    public fun setTitle(title: String?) {
        titleTextView.text = title
    }

    private fun updateBadgeContainerVisibility() {
        // With no badges, the title is hidden together with the container; the title shows again
        // as soon as one badge exists.
        if (badgeContainer.childCount == 0) {
            badgeContainer.visibility = View.GONE
            findViewById<TextView>(R.id.ega_access_block_title).visibility = View.GONE
        } else {
            badgeContainer.visibility = View.VISIBLE
            findViewById<TextView>(R.id.ega_access_block_title).visibility = View.VISIBLE
        }
    }
}

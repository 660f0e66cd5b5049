/*
 * An empty-list state view that inflates a layout with an icon, a title and a subtitle, and fills
 * them from XML attributes when they are given. The title and subtitle setters hide their view
 * when the value is blank, so a missing subtitle leaves no gap. The icon is only replaced when a
 * drawable is supplied.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setMargins

class HuiEmptyList @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	/**
	 * These views are looked up with findViewById on each access, so they exist only after the
	 * inflate in init.
	 */
	private val iconImageView: ImageView
		get() = findViewById(R.id.empty_list_icon)

	private val subtitleTextView: TextView
		get() = findViewById(R.id.empty_list_subtitle)

	private val titleTextView: TextView
		get() = findViewById(R.id.empty_list_title)

	init {
		inflate(context, R.layout.ega_hui_empty_list, this)
		if (attrs != null) {
			attrs.readAttributes(R.styleable.HuiEmptyList, context) {
				setTitleOrHide(getString(R.styleable.HuiEmptyList_ega_title).orEmpty())
				setSubtitleOrHide(getString(R.styleable.HuiEmptyList_ega_subtitle).orEmpty())
				getDrawable(R.styleable.HuiEmptyList_ega_icon)?.let { setIcon(it) }
				// The inner container's bottom margin comes from the ega_margin_bottom resource
				// id, or from the default dimension when that attribute is absent.
				findViewById<LinearLayout>(R.id.empty_list_container).setMargins(
					bottomMarginRes = getResourceId(
						R.styleable.HuiEmptyList_ega_margin_bottom,
						R.dimen.ega_empty_list_state_subtitle_margin_button
					)
				)
			}
		}
	}

	fun setIcon(drawable: Drawable) = iconImageView.setImageDrawable(drawable)
	fun setIcon(@DrawableRes iconRes: Int) = iconImageView.setImageResource(iconRes)
	fun setSubtitleOrHide(subtitle: String) {
		subtitleTextView.apply {
			text = subtitle.getSpanned()
			// Blank means empty or whitespace only, so "  " still sets the text but hides the
			// view.
			visibility = if (subtitle.isBlank()) GONE else VISIBLE
		}
	}

	fun setTitleOrHide(title: String) {
		titleTextView.apply {
			text = title.getSpanned()
			visibility = if (title.isBlank()) GONE else VISIBLE
		}
	}
}

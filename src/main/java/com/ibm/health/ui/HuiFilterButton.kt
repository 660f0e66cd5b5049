/*
 * A filter button view that shows a label and a numeric badge. After the layout is inflated, the
 * text, the badge number and the text color are read from XML attributes. The badge defaults to 0
 * and the color to the brand accent. The badge is visible only for counts above zero.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.toVisibility

class HuiFilterButton @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private var badgeNumber = 0
	private var text = ""
	private var textColor = 0

	private val badgeView: TextView
		get() = findViewById(R.id.ega_hui_filter_button_badge)

	private val textView: TextView
		get() = findViewById(R.id.ega_hui_filter_button_text)

	init {
		textColor = ContextCompat.getColor(context, R.color.ega_hui_brandAccent70)
		// Inflation has to come before attribute setup, because the setters look up the inflated
		// views.
		inflateLayout()
		setupAttributes(attrs)
	}

	private fun inflateLayout() = inflate(context, R.layout.ega_hui_filter_button, this)

	private fun setupAttributes(attrs: AttributeSet?) {
		if (attrs != null) {
			val a =
				context.obtainStyledAttributes(attrs, R.styleable.HuiFilterButton, 0, 0)
			a.getString(R.styleable.HuiFilterButton_ega_text)?.also { this.setText(it) }
			this.setBadgeNumber(a.getInt(R.styleable.HuiFilterButton_ega_badge_number, 0))
			this.setTextColor(
				a.getColor(
					R.styleable.HuiFilterButton_ega_text_color,
					ContextCompat.getColor(context, R.color.ega_hui_brandAccent70)
				)
			)
			a.recycle()
		}
	}


	fun getBadgeNumber(): Int {
		// This reads back the text written by setBadgeNumber, so a hidden badge of 0 still returns
		// 0.
		return badgeView.text.toString().toInt()
	}

	fun getText(): String {
		return textView.text.toString()
	}

	fun getTextColor(): Int {
		return textView.currentTextColor
	}

	fun setBadgeNumber(value: Int) {
		this.badgeNumber = value
		// Zero or negative counts hide the badge, but the text is updated either way.
		badgeView.visibility = (value > 0).toVisibility()
		badgeView.text = "$value"
	}

	fun setText(value: String) {
		this.text = value
		textView.text = value
	}

	fun setTextColor(value: Int) {
		this.textColor = value
		textView.setTextColor(value)
	}

}

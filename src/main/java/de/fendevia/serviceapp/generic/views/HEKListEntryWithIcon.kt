/*
 * Inflates hek_list_entry_with_icon and, when XML attributes exist, sets its title as HTML text,
 * its icon and the title text size from them.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout

import de.fendevia.serviceapp.R

/**
 * A view which displays an adjustable icon and text on the right side of it.
 */
class HEKListEntryWithIcon : LinearLayout {
	constructor(context: Context) : super(context) {
		init(null)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		init(attrs)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		init(attrs)
	}

	private fun initLayout(context: Context) {
		inflate(context, R.layout.hek_list_entry_with_icon, this)
	}

	private fun init(attrs: AttributeSet?) {
		val context = context
		initLayout(context)
		// When the view is created from code, no attributes are read and the layout defaults stay.
		if (attrs != null) {
			// get attributes
			val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.HEKListEntryWithIcon, 0, 0)
			setTitle(typedArray.getString(2))
			// Index 1 is the icon drawable, 0 if none is given.
			findViewById<ImageView>(R.id.icon).setImageResource(typedArray.getResourceId(1, 0))
			// Index 0 is a size in pixels, defaulting to text_small converted to pixels;
			// COMPLEX_UNIT_PX keeps that pixel value from being scaled a second time.
			titleView.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				typedArray.getDimensionPixelSize(
					0,
					resources.getDimensionPixelSize(R.dimen.text_small)
				)
					.toFloat()
			)
			typedArray.recycle()
		}
	}

	/**
	 * Both getters look the child up on every access.
	 */
	val titleView: HEKTextView
		get() = findViewById(R.id.title)

	val iconView: ImageView
		get() = findViewById(R.id.icon)

	/**
	 * Uses setHtmlText, the same path the title attribute takes in init.
	 */
	fun setTitle(newText: String?) {
		titleView.setHtmlText(newText)
	}
}

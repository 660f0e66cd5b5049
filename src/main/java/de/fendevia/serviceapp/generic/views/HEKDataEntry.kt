/*
 * Shows a label and value row with an optional information button, as a white, elevated card
 * inflated from generic_data_entry. Attributes set the label resource, whether the information
 * button shows and how the value is aligned. Each attribute step is wrapped so that a failure
 * leaves a fallback instead of stopping inflation. Setters return the view itself so calls can be
 * chained.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DrawableRes

import de.fendevia.serviceapp.R

class HEKDataEntry : LinearLayout {

	constructor(context: Context) : super(context) {
		init(null)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		init(attrs)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		init(attrs)
	}

	private fun init(attrs: AttributeSet?) {
		val context = context
		inflate(context, R.layout.generic_data_entry, this)
		// Elevation and background are set in code after the super constructor, so they replace
		// any background or elevation given in XML.
		this.elevation = this.resources.getDimension(R.dimen.card_elevation_old_ui_elements)
		this.setBackgroundResource(R.color.white)
		val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.HEKDataEntry, 0, 0)

		try {
			// Index 1 is the label string resource, 0 by default; if setting it throws, the catch
			// clears the label instead.
			val labelResId = typedArray.getResourceId(1, 0)
			this.findViewById<HEKTextView>(R.id.label).setText(labelResId)
		} catch (e: Exception) {
			this.findViewById<HEKTextView>(R.id.label).setText(null)
		}


		try {
			// Index 0 shows the information button when true; it stays GONE when false, unset or
			// on error.
			if (typedArray.getBoolean(0, false)) {
				this.findViewById<FrameLayout>(R.id.information).visibility = View.VISIBLE
			} else {
				this.findViewById<FrameLayout>(R.id.information).visibility = View.GONE
			}
		} catch (e: Exception) {
			this.findViewById<FrameLayout>(R.id.information).visibility = View.GONE
		}

		try {
			// Index 2 aligns the value: 0, also the default, to the start and 1 to the end, both
			// vertically centered; other values keep the layout's gravity, and errors are ignored.
			when (typedArray.getInt(2, 0)) {
				0 -> this.findViewById<HEKTextView>(R.id.value).gravity = Gravity.START or Gravity.CENTER_VERTICAL
				1 -> this.findViewById<HEKTextView>(R.id.value).gravity = Gravity.END or Gravity.CENTER_VERTICAL
			}
		} catch (e: Exception) {
		}

		typedArray.recycle()
	}

	fun setInformationOnClickListener(onClickListener: OnClickListener): HEKDataEntry {
		this.findViewById<FrameLayout>(R.id.information).setOnClickListener(onClickListener)
		// Setting a listener also makes the button visible, whatever the attribute said.
		this.findViewById<FrameLayout>(R.id.information).visibility = View.VISIBLE
		return this
	}

	fun setInformationIcon(@DrawableRes res_id: Int): HEKDataEntry {
		this.findViewById<ImageView>(R.id.informationIcon).setImageResource(res_id)
		return this
	}

	fun setValue(value: String?): HEKDataEntry {
		this.findViewById<HEKTextView>(R.id.value).setText(value)
		return this
	}

	fun setLabel(label: String?): HEKDataEntry {
		this.findViewById<HEKTextView>(R.id.label).setText(label)
		return this
	}

	/**
	 * Takes a string resource id rather than text.
	 */
	fun setLabel(label: Int): HEKDataEntry {
		this.findViewById<HEKTextView>(R.id.label).setText(label)
		return this
	}
}

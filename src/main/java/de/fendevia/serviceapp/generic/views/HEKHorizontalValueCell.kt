/*
 * Inflates hek_horizontal_value_cell and fills its label and value from attributes 0 and 1, or
 * later from the setters.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import de.fendevia.serviceapp.R

/**
 * A view that displays a label on the left side and a value on the right side.
 */
class HEKHorizontalValueCell : LinearLayout {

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
		LinearLayout.inflate(context, R.layout.hek_horizontal_value_cell, this)
		// Code-created cells have no attributes, so the layout's own texts remain until a setter
		// runs.
		if (attrs == null) return
		val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.HEKHorizontalValueCell, 0, 0)
		this.setLabel(typedArray.getString(0))
		this.setValue(typedArray.getString(1))
		typedArray.recycle()
	}

	/**
	 * Both setters find their child view on each call and pass null straight to setText.
	 */
	fun setLabel(label: String?) {
		this.findViewById<HEKTextView>(R.id.label).setText(label)
	}

	fun setValue(value: String?) {
		this.findViewById<HEKTextView>(R.id.value).setText(value)
	}
}

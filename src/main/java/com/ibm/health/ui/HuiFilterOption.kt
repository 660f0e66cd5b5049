/*
 * A wrapping row of filter options in which each string passed to setItems becomes one inflated
 * item view. The items run left to right and wrap onto new lines from the top start. The item
 * layout can be swapped through an XML attribute, but it must contain a TextView with the id
 * epa_filter_option_item.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent

class HuiFilterOption @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {
	private var itemLayoutRes = R.layout.ega_common_filter_option_item

	init {
		configureFlexbox()
		setUpAttributes(attrs)
	}

	private fun configureFlexbox() {
		alignItems = AlignItems.FLEX_START
		alignContent = AlignContent.FLEX_START
		flexDirection = FlexDirection.ROW
		flexWrap = FlexWrap.WRAP
		justifyContent = JustifyContent.FLEX_START
	}

	private fun setUpAttributes(attrs: AttributeSet?) {
		if (attrs != null) {
			val a = context.obtainStyledAttributes(attrs, R.styleable.HuiFilterOption, 0, 0)
			itemLayoutRes = a.getResourceId(
				R.styleable.HuiFilterOption_ega_item_layout,
				R.layout.ega_common_filter_option_item
			)
			a.recycle()
		}
	}

	fun setItems(items: List<String>) {
		// Each call replaces all previous items, and an empty list leaves the layout empty.
		removeAllViews()
		val inflater = LayoutInflater.from(context)
		items.forEach { item ->
			inflater.inflate(itemLayoutRes, this, false).apply {
				findViewById<TextView>(R.id.epa_filter_option_item).text = item
				addView(this)
			}
		}
	}
}

/*
 * A collapsible section whose title view toggles a content container. Children added to this
 * layout are routed into that container unless they are the title or the container itself.
 * Expanding marks the title pressed, shows the content, and posts a scroll that brings the section
 * into view inside the nearest ScrollView, NestedScrollView or RecyclerView ancestor. It also
 * refreshes the title's accessibility description. A title click flips the state first and then
 * runs the registered callbacks, which are stored without duplicates.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.util.readAttributes

class HuiExpandableLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	private companion object {
		private fun onTitleClick(layout: HuiExpandableLayout, view: View) {
			layout.isExpanded = !layout.isExpanded
			layout.titleClickCallbacks.forEach { callback -> callback() }
		}

		/**
		 * heightDiff is how much of the layout is clipped: a 400px layout with 250px visible gives
		 * 150. If the whole layout fits in the scrolling parent, the parent scrolls down by that
		 * difference. Otherwise it scrolls so the layout's top reaches the parent's top.
		 */
		private fun scrollIntoView(layout: HuiExpandableLayout) {
			val layoutHeight = layout.height
			val visibleScrollingRect = Rect()
			layout.getGlobalVisibleRect(visibleScrollingRect)
			val heightDiff = layoutHeight - visibleScrollingRect.height()

			if (heightDiff > 0) {
				val canBeFullyVisible = layoutHeight < (layout.scrollableParent?.height ?: 0)
				if (canBeFullyVisible) {
					(layout.scrollableParent as? NestedScrollView)?.smoothScrollBy(0, heightDiff)
					(layout.scrollableParent as? ScrollView)?.smoothScrollBy(0, heightDiff)
					(layout.scrollableParent as? RecyclerView)?.smoothScrollBy(0, heightDiff)
				} else {
					val descendantRect = Rect()
					// An empty rect offset into the parent's coordinates gives the layout's top
					// position within that parent.
					layout.scrollableParent?.offsetDescendantRectToMyCoords(layout, descendantRect)
					val scrollY = descendantRect.top
					(layout.scrollableParent as? NestedScrollView)?.smoothScrollTo(0, scrollY)
					(layout.scrollableParent as? ScrollView)?.smoothScrollTo(0, scrollY)
					(layout.scrollableParent as? RecyclerView)?.smoothScrollBy(0, scrollY)
				}
			}
		}
	}

	private var expanded = false
	/**
	 * These are the ids of the inflated title and content views. addView lets them through to this
	 * layout itself and sends every other child into contentLayout.
	 */
	private val nonContentIds = listOf(R.id.ega_title, R.id.ega_expandable_content)
	private var title = ""
	/**
	 * Ancestors are searched only on first use. If the result is null, the scroll step does
	 * nothing.
	 */
	private val scrollableParentLazy = lazy { findScrollableParent() }
	private val scrollableParent: ViewGroup? by scrollableParentLazy
	private val titleClickCallbacks = mutableListOf<() -> Unit>()

	internal val contentLayout: LinearLayout
		get() = findViewById(R.id.ega_expandable_content)

	internal val titleTextView: TextView
		get() = findViewById(R.id.ega_title)

	var isExpanded: Boolean
		get() = expanded
		set(value) {
			// Setting the current value again returns early, so no extra scroll is posted.
			if (expanded == value) return
			expanded = value
			titleTextView.isPressed = value
			contentLayout.visibility = if (value) VISIBLE else GONE
			scheduleScrollIntoView()
			updateContentDescription()
		}

	init {
		orientation = VERTICAL
		inflate(context, R.layout.ega_hui_expandable_layout, this)
		if (attrs != null) {
			attrs.readAttributes(R.styleable.HuiExpandableLayout, context) {
				getString(R.styleable.HuiExpandableLayout_ega_title)?.let {
					setTitle(it)
				}
			}
		}
		titleTextView.setOnClickListener { view -> onTitleClick(this, view) }
	}

	fun addTitleClickCallback(callback: () -> Unit) {
		if (callback !in titleClickCallbacks) {
			titleClickCallbacks.add(callback)
		}
	}

	override fun addView(child: View?) {
		if (child.isNonContentId()) super.addView(child)
		else contentLayout.addView(child)
	}

	override fun addView(child: View?, index: Int) {
		if (child.isNonContentId()) super.addView(child, index)
		else contentLayout.addView(child, index)
	}

	override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
		if (child.isNonContentId()) super.addView(child, params)
		else contentLayout.addView(child, params)
	}

	override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
		if (child.isNonContentId()) super.addView(child, index, params)
		else contentLayout.addView(child, index, params)
	}

	override fun addView(child: View?, width: Int, height: Int) {
		if (child.isNonContentId()) super.addView(child, width, height)
		else contentLayout.addView(child, width, height)
	}

	/**
	 * Only the content container is cleared; the title and the container itself stay.
	 */
	override fun removeAllViews() = contentLayout.removeAllViews()

	fun removeTitleClickCallback(callback: () -> Unit) {
		titleClickCallbacks.remove(callback)
	}

	fun getTitle(): String {
		return titleTextView.text.toString()
	}

	fun setTitle(value: String) {
		title = value
		titleTextView.text = value
		updateContentDescription()
	}

	private fun updateContentDescription() {
		titleTextView.contentDescription =
			if (expanded) {
				context.getString(R.string.ega_accessibility_expandable_section_opened_label, getTitle())
			} else {
				context.getString(R.string.ega_accessibility_expandable_section_closed_label, getTitle())
			}
	}

	private fun scheduleScrollIntoView() {
		if (expanded) {
			// Posting defers the scroll until the new visibility has been laid out, so the heights
			// include the expanded content. Collapsing never scrolls.
			post { scrollIntoView(this) }
		}
	}

	private fun findScrollableParent(): ViewGroup? {
		var parent: ViewParent? = this.parent
		// The loop walks up to the first scrolling container, or past the root, in which case it
		// returns null.
		while (parent != null && !(parent is ScrollView || parent is NestedScrollView || parent is RecyclerView)) {
			parent = parent.parent
		}
		return parent as? ViewGroup
	}

	private fun View?.isNonContentId(): Boolean {
		return this?.id in nonContentIds
	}
}

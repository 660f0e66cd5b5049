/*
 * Builds a titled menu group: the hek_menu_section layout supplies a HEKSubHeader and a content
 * container. The XML attribute at index 0 sets the header text. Single-view adds and clears are
 * redirected into the container instead of this layout.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import de.fendevia.serviceapp.R

class HEKMenuSection : LinearLayout {

    constructor(context: Context) : super(context) {
        init(null)
    }

    // This constructor is used when instantiated in XML.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.hek_menu_section, this)

        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.HEKMenuSection, 0, 0)
            try {
                setSectionName(attributes.getString(0))
            } finally {
                attributes.recycle()
            }
        }
    }

    /**
     * Only this one-argument overload is redirected; items land in contentContainer below the
     * header, while other addView overloads still add to this layout directly.
     */
    override fun addView(item: View) {
        val container = findViewById<LinearLayout>(R.id.contentContainer)
        container.addView(item)
    }

    /**
     * Clears only the container's items, so the section header stays in place.
     */
    override fun removeAllViews() {
        val container = findViewById<LinearLayout>(R.id.contentContainer)
        container.removeAllViews()
    }

    /**
     * A null name is shown as an empty header.
     */
    fun setSectionName(name: String?) {
        val sectionHeader = findViewById<HEKSubHeader>(R.id.sectionHeader)
        sectionHeader.setText(name ?: "")
    }
}

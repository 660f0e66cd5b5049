/*
 * Renders a section sub-header from generic_sub_header with a label, an optional edit button and a
 * normal or enlarged height. All three are read from styled attributes at construction, each in
 * its own try block, so an exception in one does not stop the others. Callers can later replace
 * the label and attach a listener to the edit button.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout

import de.fendevia.serviceapp.R

class HEKSubHeader : LinearLayout {
    constructor(context: Context) : super(context) {
        init(null)
    }

    // This constructor is used when instantiated in XML.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val context = getContext()
        inflate(context, R.layout.generic_sub_header, this)
        // attrs may be null for the code constructor. The theme then returns only defaults, so the
        // label is empty, the button hidden and the height normal.
        val attributes: TypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HEKSubHeader, 0, 0)
        try {
            // A string resource reference yields a non-zero id and is set by id. A literal string
            // or a missing value gives 0 and is read with getString, which returns null when
            // absent.
            val labelTextId = attributes.getResourceId(1, 0)
            if (labelTextId == 0) {
                val labelText = attributes.getString(1)
                findViewById<HEKTextView>(R.id.label).setText(labelText)
            } else {
                findViewById<HEKTextView>(R.id.label).setText(labelTextId)
            }
        } catch (ignored: Exception) {
            findViewById<HEKTextView>(R.id.label).setText(null)
        }

        try {
            val showEditButton: Boolean = attributes.getBoolean(0, false)
            if (showEditButton) {
                findViewById<HEKTextView>(R.id.editButton).setVisibility(VISIBLE)
            } else {
                findViewById<HEKTextView>(R.id.editButton).setVisibility(GONE)
            }
        } catch (ignored: Exception) {
            findViewById<HEKTextView>(R.id.editButton).setVisibility(GONE)
        }

        try {
            val enlarge: Boolean = attributes.getBoolean(2, false)
            if (enlarge) {
                // Both dimensions are truncated to int before adding, and the half space uses
                // integer division, so 40 and 15 give 40 + 7 = 47.
                findViewById<FrameLayout>(R.id.subHeaderRoot).getLayoutParams().height = context.getResources().getDimension(R.dimen.generic_sub_title_height).toInt() +
                        context.getResources().getDimension(R.dimen.generic_space_height).toInt() / 2
            } else {
                findViewById<FrameLayout>(R.id.subHeaderRoot).getLayoutParams().height = context.getResources().getDimension(R.dimen.generic_sub_title_height).toInt()
            }
            // Needed because the height was changed on the existing layout params, which does not
            // by itself trigger a new layout.
            findViewById<FrameLayout>(R.id.subHeaderRoot).requestLayout()
        } catch (ignored: Exception) {
            findViewById<HEKTextView>(R.id.editButton).setVisibility(GONE)
        }

        attributes.recycle()
    }

    fun setEditButtonOnClickListener(onClickListener: OnClickListener) {
        findViewById<HEKTextView>(R.id.editButton).setOnClickListener(onClickListener)
    }

    fun setText(text: String) {
        findViewById<HEKTextView>(R.id.label).setText(text)
    }
}

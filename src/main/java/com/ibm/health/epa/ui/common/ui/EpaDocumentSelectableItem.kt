/*
 * Shows one document as a checkable row: clicking anywhere on it flips isChecked and passes the
 * new state to onCheckedChangeListener. The title, subtitle, text, date and persons properties
 * store their value and update the matching child view, and isChecked drives the selected state of
 * the icon. Initial values can come from XML through the second init block, which reads the same
 * attribute set as EpaDocumentItem.
 */
package com.ibm.health.epa.ui.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setOrHideIfEmpty

class EpaDocumentSelectableItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    init {
        inflate(context, R.layout.epa_document_selectable_item, this)

        // Gives the row full width and content height, which matters when it is built in code
        // without a parent, as the selectable list's adapter does.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.color.ega_hui_backgroundSecondary)

        setOnClickListener(::onItemClicked)
    }

    var isChecked: Boolean = false
        set(value) {
            field = value
            findViewById<ImageView>(R.id.epa_document_item_icon).isSelected = value
        }

    var title: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.epa_document_item_title).setOrHideIfEmpty(value)
        }

    var subtitle: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.epa_document_item_subtitle).setOrHideIfEmpty(value)
        }

    var text: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.epa_document_item_text).setOrHideIfEmpty(value)
        }

    var date: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.epa_document_item_date).setOrHideIfEmpty(value)
        }

    var persons: Int? = null
        set(value) {
            field = value

            val persons = value ?: 0
            val personsView = findViewById<AppCompatTextView>(R.id.epa_document_item_persons)
            personsView.text = "$persons"
            // The count view is visible only for a positive count; null and 0 both display "0" but
            // hide the view, and a negative count is hidden as well.
            personsView.isVisible = persons > 0
        }

    init {
        // Reads the EpaDocumentItem attribute set, so the same epa_ attributes apply to both row
        // types. Runs after the property initializers, which would otherwise reset the values.
        attrs?.readAttributes(R.styleable.EpaDocumentItem, context) {
            isChecked = it.getBoolean(R.styleable.EpaDocumentItem_epa_is_checked, false)
            title = it.getString(R.styleable.EpaDocumentItem_epa_title)
            subtitle = it.getString(R.styleable.EpaDocumentItem_epa_subtitle)
            text = it.getString(R.styleable.EpaDocumentItem_epa_text)
            date = it.getString(R.styleable.EpaDocumentItem_epa_date)
            persons = it.getInt(R.styleable.EpaDocumentItem_epa_persons, 0)
        }
    }

    var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Only clicks notify the listener; assigning isChecked directly, as when a list row is bound,
     * updates the icon without any callback.
     */
    private fun onItemClicked(view: View) {
        isChecked = !isChecked
        onCheckedChangeListener?.invoke(isChecked)
    }
}

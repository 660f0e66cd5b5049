/*
 * Shows a selectable list row in a ConstraintLayout with a check icon, a title and two optional
 * subtitles. The subtitles start as ViewStubs and are inflated on their first non-blank value
 * through setTextOrHide. getTextById reads them back and reports null for a stub or for empty
 * text.
 */
package com.ibm.health.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

@SuppressLint("CustomViewStyleable")
open class HuiFsListPicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ega_common_component_fs_list_picker, this)
    }

    /**
     * The icon is only swapped when the property is assigned; the initial false does not run the
     * setter, so the first image comes from the layout.
     */
    var isChecked: Boolean = false
        set(value) {
            if (value) {
                findViewById<ImageView>(R.id.ega_component_fs_list_picker_icon).setImageResource(R.drawable.ega_ic_line_selection_checked)
            } else {
                findViewById<ImageView>(R.id.ega_component_fs_list_picker_icon).setImageResource(R.drawable.ega_ic_line_selection_unchecked)
            }
            field = value
        }

    var title: String
        get() = findViewById<TextView>(R.id.ega_component_fs_list_picker_title).text.toString()
        set(value) {
            findViewById<TextView>(R.id.ega_component_fs_list_picker_title).text = value
        }

    /**
     * For example, after subtitle1 = " " the text is cleared to null, so this returns null rather
     * than a blank string.
     */
    private fun getTextById(viewId: Int): String? {
        val view = findViewById<View>(viewId)
        return if (view is TextView) view.text?.toString()?.takeIf { it.isNotEmpty() } else null
    }

    /**
     * Three cases: a stub with a non-blank value is inflated and filled; a blank or null value
     * hides the view and clears its text if already inflated; otherwise the inflated view is shown
     * with the value. After inflate, the same viewId must resolve to a TextView, so the stub's
     * inflated view has to carry that id.
     */
    private fun setTextOrHide(viewId: Int, value: String?) {
        val view = findViewById<View>(viewId)
        val isVisible = (view is ViewStub) && (value != null && !value.isBlank())
        if (isVisible) {
            (view as ViewStub).inflate()
            findViewById<TextView>(viewId).text = value
        } else if (value == null || value.isBlank()) {
            // A stub stays uninflated when hidden, so a blank first value never creates the view.
            view.visibility = View.GONE
            (view as? TextView)?.text = null
        } else {
            view.visibility = View.VISIBLE
            (view as? TextView)?.text = value
        }
    }

    var subtitle1: String?
        get() = getTextById(R.id.ega_component_fs_list_picker_subtitle1)
        set(value) {
            setTextOrHide(R.id.ega_component_fs_list_picker_subtitle1, value)
        }

    var subtitle2: String?
        get() = getTextById(R.id.ega_component_fs_list_picker_subtitle2)
        set(value) {
            setTextOrHide(R.id.ega_component_fs_list_picker_subtitle2, value)
        }

}

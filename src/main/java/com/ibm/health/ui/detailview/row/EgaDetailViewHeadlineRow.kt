/*
 * Builds a full-width headline row that shows a single title text, inflated from its layout into
 * this view. The title comes from the ega_title XML attribute at construction or later from either
 * setTitle overload; the resource-id overload resolves the string and passes it to the text
 * overload.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.ibm.health.ui.R
import com.ibm.health.ui.util.readAttributes

class EgaDetailViewHeadlineRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ega_common_detailview_headline_row, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Runs only when the row is inflated from XML, so rows built in code show no title until
        // setTitle is called.
        attrs?.readAttributes(R.styleable.EgaDetailViewHeadlineRow, context) {
            getString(R.styleable.EgaDetailViewHeadlineRow_ega_title)?.let { setTitle(it) }
        }
    }

    fun setTitle(@StringRes title: Int) {
        setTitle(context.getString(title))
    }

    fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.ega_detail_headline_textField).text = title
    }
}

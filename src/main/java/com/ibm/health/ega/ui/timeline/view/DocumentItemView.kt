/*
 * Binds a document timeline entry into its swipeable row: title, author subtitle and a
 * day-month-year date, with each view looked up by ID.
 */
package com.ibm.health.ega.ui.timeline.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ui.util.toDayMonthYearDate
import org.threeten.bp.ZonedDateTime

class DocumentItemView : TimelineItemView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    override fun setItem(item: TimelinePresentation, isFirstItemInCurrentDay: Boolean) {
        findViewById<TextView>(R.id.ega_document_list_element_detail).text = item.getTitle(context)
        findViewById<TextView>(R.id.epa_medication_item_subtitle).text = item.authorSubtitle(context)
        // Shows today's date for non-document presentations and for documents without a date.
        val zonedDateTime = (item as? TimelinePresentation.DocumentPresentation)?.item?.date ?: ZonedDateTime.now()
        findViewById<TextView>(R.id.epa_medication_item_text).text = zonedDateTime.toDayMonthYearDate()
    }
}

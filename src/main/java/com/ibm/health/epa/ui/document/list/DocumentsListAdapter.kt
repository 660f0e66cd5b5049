/*
 * Shows documents in a RecyclerView, grouped under month headers, using one flat list that mixes
 * String month keys with EpaDocument rows. Assigning documents rebuilds that list and refreshes
 * every row. View type, holder choice and binding all depend on whether an entry is a String. Only
 * one row stays open at a time, because opening a row sends a close payload to the row opened
 * before it. Removal is reported through onRemoveButtonClicked, and the caller then calls
 * onRemoveConfirmed or onRemoveCanceled.
 */
package com.ibm.health.epa.ui.document.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaDocumentItem
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.health.ui.util.toMonthYearDate
import com.ibm.health.ui.util.toReadableDayMonthYearDate
import kotlinx.android.extensions.LayoutContainer

class DocumentsListAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * groupBy keeps months in the order they first appear, so headers are not sorted. For example,
     * documents A (March), B (April) and C (March) become [March key, A, C, April key, B].
     */
    var documents = emptyList<EpaDocument>()
        set(value) {
            field = value
            // Month headers (String) each followed by the documents created in that month
            items = value.groupBy<EpaDocument, String?> { it.creationTime.toMonthYearDate() }.map { listOf(it.key) + it.value }.flatten()
            notifyDataSetChanged()
        }

    /**
     * Built only by the documents setter. Entries are either String month keys or EpaDocument
     * values.
     */
    private var items = emptyList<Any?>()

    /**
     * Position in items of the row opened last, or -1 before any row has been opened.
     */
    private var openedItemIndex = -1
    /**
     * The previous row is closed by payload before the new index is recorded. indexOf returns the
     * first entry equal to the document.
     */
    private fun setOpenedItem(document: EpaDocument) {
        notifyItemChanged(openedItemIndex, ACTION_CLOSE)
        openedItemIndex = items.indexOf(document)
    }

    /**
     * Keyed by drawable resource id, so each drawable is looked up once per adapter. A stored null
     * still falls through the elvis in loadDrawable and is looked up again.
     */
    private val drawableCache = mutableMapOf<Int, Drawable?>()

    var onDocumentClicked: ((EpaDocument) -> Unit)? = null
    var onDocumentLongClicked: ((EpaDocument) -> Unit)? = null
    var onRemoveButtonClicked: ((EpaDocument) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /**
     * String entries are month headers, and every other entry is drawn as a document.
     */
    override fun getItemViewType(position: Int) =
        if (items[position] is String) TYPE_MONTH else TYPE_DOCUMENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == TYPE_MONTH) {
            MonthViewHolder(LayoutInflater.from(context).inflate(R.layout.epa_document_month, parent, false))
        } else {
            DocumentViewHolder(EpaDocumentItem(context).also { view ->
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }

    /**
     * super delegates to the two-argument onBindViewHolder, so even a close-only update rebinds
     * the whole row before close runs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (holder is DocumentViewHolder && payloads.contains(ACTION_CLOSE)) holder.close()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DocumentViewHolder -> holder.bind(items[position] as EpaDocument)
            is MonthViewHolder -> holder.bind(items[position] as String)
        }
    }

    /**
     * Closes the row that was opened to remove this document and leaves the data unchanged.
     */
    fun onRemoveCanceled(document: EpaDocument) =
        notifyItemChanged(items.indexOf(document), ACTION_CLOSE)

    /**
     * Goes through the setter, so items are regrouped. A month with no documents left gets no
     * header, because groupBy yields only non-empty groups.
     */
    fun onRemoveConfirmed(document: EpaDocument) {
        documents = documents.minus(document)
    }

    private fun loadDrawable(@DrawableRes drawableId: Int) = drawableCache[drawableId] ?: ContextCompat.getDrawable(context, drawableId).also { drawableCache[drawableId] = it }

    inner class DocumentViewHolder(override val containerView: EpaDocumentItem) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(document: EpaDocument) {
            containerView.icon = loadDrawable(R.drawable.epa_common_document_page)
            containerView.title = document.title
            containerView.subtitle = document.subtitle
            containerView.text = document.text
            containerView.date = document.creationTime.toDayMonthYearDate()
            containerView.persons = document.persons
            containerView.onRemoveClickListener = { onRemoveButtonClicked?.invoke(document) }
            // Reports the opened row so that any previously opened row gets closed.
            containerView.onOpenListener = { setOpenedItem(document) }

            containerView.setOnClickListener { onDocumentClicked?.invoke(document) }
            containerView.setOnLongClickListener {
                onDocumentLongClicked?.invoke(document)
                true // Consume the long click
            }
            // A 1-based count among documents only, skipping headers. With [March key, A, C, April
            // key, B], B gets 3. items is scanned on every bind.
            val index = items.filterIsInstance<EpaDocument>().indexOf(document) + 1

            // Uses the values just assigned to the view, so the spoken text matches what is shown.
            containerView.contentDescription = containerView.context.getString(
                R.string.epa_documents_list_document_view_content_desc_accessibility,
                "$index\n" +
                        "${containerView.title}\n" +
                        "${containerView.subtitle}\n" +
                        "${containerView.text}\n" +
                        "${document.creationTime.toReadableDayMonthYearDate()}\n" +
                        "${containerView.resources.getString(R.string.epa_documents_list_document_permissions_content_desc_accessibility, containerView.persons)}"
            )

        }

        fun close() {
            containerView.close()
        }

    }

    /**
     * Assumes the root of the month layout is a TextView, because bind casts itemView.
     */
    inner class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(month: String) {
            (itemView as TextView).text = month
            (itemView as TextView).contentDescription = context.getString(R.string.epa_documents_list_month_view_content_desc_accessibility, month)
        }
    }

    companion object {
        private const val TYPE_MONTH = 0
        const val TYPE_DOCUMENT = 1
        /**
         * Matched against payloads by equality in the payload overload of onBindViewHolder.
         */
        private const val ACTION_CLOSE = "action_close"
    }
}

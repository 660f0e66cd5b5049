/*
 * Lists documents grouped under month headings and keeps track of which documents are checked.
 * Assigning documents rebuilds a flat displayItems list in which String entries are month headings
 * and EpaDocument entries are rows, and the adapter picks view types and holders from that list.
 * Each document row is an EpaDocumentSelectableItem whose check callback adds its document to
 * selectedDocuments or removes it, then reports the new list through onSelectedItemsChanged. Every
 * change to documents or selectedDocuments redraws all rows.
 */
package com.ibm.health.epa.ui.common.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import com.ibm.health.ui.decorations.EgaDividerItemDecoration
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.health.ui.util.toMonthYearDate
import kotlinx.android.extensions.LayoutContainer

class EpaDocumentSelectableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(
    context,
    attrs,
    defStyleAttr
) {

    var documents: List<EpaDocument> = emptyList()
        set(value) {
            field = value
            // groupBy keeps months in the order of their first document, and each heading is
            // followed by its documents in input order; for example A (March), B (April), C
            // (March) yields March heading, A, C, April heading, B.
            displayItems = value.groupBy { it.creationTime.toMonthYearDate() }
                .flatMap { listOf(it.key) + it.value }
            // Drops checked documents that are no longer listed, compared by equality. This runs
            // after displayItems is rebuilt, so the redraw it triggers already sees the new rows,
            // and onSelectedItemsChanged is not called for this pruning.
            selectedDocuments = selectedDocuments.intersect(documents).toList()
            adapter?.notifyDataSetChanged()
        }

    var selectedDocuments: List<EpaDocument> = emptyList()
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var onSelectedItemsChanged: ((List<EpaDocument>) -> Unit)? = null

    private var displayItems: List<Any> = emptyList()

    init {
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(EgaDividerItemDecoration(context, 1, 1))
        adapter = ItemAdapter()
    }

    fun addBottomOffset(bottomOffsetInPx: Int) {
        // Each call adds another decoration, and RecyclerView sums the offsets of all decorations,
        // so calling this twice gives the last row twice the offset.
        addItemDecoration(BottomOffsetDecoration(bottomOffsetInPx))
    }

    private inner class ItemAdapter : Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int) = when (displayItems[position] is String) {
            true -> TYPE_MONTH
            else -> TYPE_ITEM
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            TYPE_MONTH -> MonthViewHolder(inflateView(R.layout.epa_document_month, parent))
            else -> DocumentViewHolder(EpaDocumentSelectableItem(context))
        }

        override fun getItemCount() = displayItems.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is DocumentViewHolder -> holder.bind(displayItems[position] as EpaDocument)
                is MonthViewHolder -> holder.bind(displayItems[position] as String)
            }
        }

        private fun inflateView(@LayoutRes layoutId: Int, parent: ViewGroup) =
            LayoutInflater.from(context).inflate(layoutId, parent, false)
    }

    inner class DocumentViewHolder(override val containerView: View) : ViewHolder(
        containerView
    ), LayoutContainer {

        fun bind(document: EpaDocument) {
            (containerView as EpaDocumentSelectableItem).apply {
                title = document.title
                subtitle = document.subtitle
                text = document.text
                date = document.creationTime.toDayMonthYearDate()
                persons = document.persons
                // The listener is replaced on every bind, so a recycled row updates the selection
                // for the document it now shows; setting isChecked first does not call the old
                // listener.
                isChecked = selectedDocuments.contains(document)
                onCheckedChangeListener = { checked ->
                    selectedDocuments =
                        if (checked) selectedDocuments + document else selectedDocuments - document
                    onSelectedItemsChanged?.invoke(selectedDocuments)
                }
            }
        }
    }

    inner class MonthViewHolder(itemView: View) : ViewHolder(itemView) {
        fun bind(month: String) {
            (itemView as TextView).text = month
        }
    }

    class BottomOffsetDecoration(private val bottomOffsetInPx: Int) : ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            // Only the view at the last adapter position gets the extra bottom space; with 5
            // items, position 4 gets it and positions 0 to 3 keep the default offsets.
            if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                outRect.bottom = bottomOffsetInPx
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    companion object {

        private const val TYPE_MONTH = 0
        private const val TYPE_ITEM = 1
    }
}

/*
 * Shows a list of DetailViewPresentation items in a RecyclerView, building each row from a custom
 * view that matches the item's type. getItemViewType turns each item into a resource id through
 * viewTypeOf. onCreateViewHolder turns that id back into a view and holder, and onBindViewHolder
 * hands the item to that holder's bind. The two mappings must stay in step: a type missing from
 * either one reaches the IllegalArgumentException branch or fails its cast in bind. setData
 * replaces the list as a whole and redraws every row.
 */
package com.ibm.health.ega.ui.common.recyclerview.detailview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.detailview.preview.EgaDetailPreviewKV
import com.ibm.health.ega.ui.common.detailview.preview.MessageClickListener
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.HuiEmptySpaceView
import com.ibm.health.ui.detailview.row.EgaDetailViewHeadlineRow
import com.ibm.health.ui.detailview.row.EgaDetailViewNavigationRow
import com.ibm.health.ui.detailview.row.EgaDetailViewSummaryRow
import com.ibm.health.ui.detailview.row.EgaDetailViewTableRow
import com.ibm.health.ui.detailview.row.EgaDetailViewTableRowSummary
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.detailview.row.EgaDetailViewWithThreeSubtitles
import com.ibm.health.ui.separator.EgaDivider
import com.ibm.health.ui.separator.EgaHuiInlineDivider
import com.ibm.health.ui.separator.EgaHuiSeparator
import com.ibm.health.ui.separator.EgaInlineDivider
import com.ibm.health.ui.separator.EgaSeparator

/**
 * The constructor list becomes the initial items. messageClickListener is only read when an inbox
 * preview view is created, so each such view receives it once at creation, not on every bind.
 */
open class DetailViewAdapter(
    items: List<DetailViewPresentation>,
    private var messageClickListener: MessageClickListener? = null
) :
    RecyclerView.Adapter<DetailViewAdapter.DetailViewHolder>() {

    /**
     * Forwarded unchanged to each holder's bind call by onBindViewHolder.
     */
    private var itemClickListener: ((key: Int) -> Unit)? = null

    /**
     * Assigning this directly swaps the list without notifying the RecyclerView; setData does
     * both.
     */
    internal var items: List<DetailViewPresentation> = items

    /**
     * Resource ids serve as view type keys because each id is a distinct int. Five text-like
     * presentations share ega_common_detailview_text_row and so share DetailRowViewHolder, which
     * branches on the concrete type. Any presentation not listed here gets 0, which
     * onCreateViewHolder rejects.
     */
    private fun viewTypeOf(presentationNode: DetailViewPresentation): Int {
        return when (presentationNode) {
            is DetailViewPresentation.SingleCostHeaderPresentation -> R.layout.ega_hui_common_detailview_header_row
            is DetailViewPresentation.SeparatorViewPresentation -> R.drawable.ega_common_separator
            is DetailViewPresentation.HuiSeparatorViewPresentation -> R.drawable.ega_hui_common_separator
            is DetailViewPresentation.DividerViewPresentation -> R.drawable.ega_common_line_divider
            is DetailViewPresentation.InlineDividerViewPresentation -> R.drawable.ega_common_inline_divider
            is DetailViewPresentation.HuiInlineDividerViewPresentation -> R.drawable.ega_hui_common_inline_divider
            is DetailViewPresentation.EmptySpaceViewPresentation -> R.layout.ega_common_view_empty_space
            is DetailViewPresentation.TextViewDetailPresentation -> R.layout.ega_common_detailview_text_row
            is DetailViewPresentation.TextViewWithSubtitlesPresentation -> R.layout.ega_common_base_text_with_three_subtitles
            is DetailViewPresentation.TextViewSimplePresentation -> R.layout.ega_common_detailview_text_row
            is DetailViewPresentation.TextViewSummaryDetailPresentation -> R.layout.ega_common_detailview_summary_row
            is DetailViewPresentation.TextViewHeadlineDetailPresentation -> R.layout.ega_common_detailview_headline_row
            is DetailViewPresentation.TextViewDetailResourcePresentation -> R.layout.ega_common_detailview_text_row
            is DetailViewPresentation.InboxMessagePresentation -> R.layout.ega_common_detailview_preview_kv
            is DetailViewPresentation.DocumentPreviewPresentation -> R.layout.ega_common_attachment
            is DetailViewPresentation.TextViewTimeSpanDetailPresentation -> R.layout.ega_common_detailview_text_row
            is DetailViewPresentation.TextResViewDetailPresentation -> R.layout.ega_common_detailview_text_row
            is DetailViewPresentation.NavigationItem -> R.layout.ega_common_detailview_navigation_row
            is DetailViewPresentation.TableViewDetailPresentation -> R.layout.ega_common_detailview_table_row
            is DetailViewPresentation.TableSummaryViewDetailPresentation -> R.layout.ega_common_detailview_table_row_summary

            else -> 0
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The returned id decides which holder is created or reused for the row; items with equal ids
     * can take each other's recycled holders.
     */
    override fun getItemViewType(position: Int) = viewTypeOf(items[position])

    /**
     * Every visible row is rebound, with no per-item change notifications, so no insert or remove
     * animations run. An empty list leaves zero rows.
     */
    fun setData(dataList: List<DetailViewPresentation>) {
        items = dataList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // A holder is reused for any item with the same view type, so each bind must overwrite
        // everything the previous item set on the view.
        holder.bind(items[position], itemClickListener)
    }

    /**
     * Builds each view in code from parent.context; only the header row is inflated from XML.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        return when (viewType) {

            R.drawable.ega_common_separator -> {
                SeparatorViewHolder(EgaSeparator(parent.context))
            }
            R.drawable.ega_hui_common_separator -> {
                SeparatorViewHolder(EgaHuiSeparator(parent.context))
            }
            R.layout.ega_common_view_empty_space -> {
                EmptySpaceViewHolder(HuiEmptySpaceView(parent.context))
            }
            // Inflated with a null root, so layout params declared on the XML root are not
            // applied. The cast requires the layout's root element to be a TextView; otherwise a
            // ClassCastException is thrown here.
            R.layout.ega_hui_common_detailview_header_row -> DetailTableHeaderRowViewHolder(
                TextView.inflate(
                    parent.context,
                    R.layout.ega_hui_common_detailview_header_row,
                    null
                ) as TextView
            )

            R.layout.ega_common_detailview_table_row -> DetailTableRowViewHolder(
                EgaDetailViewTableRow(parent.context)
            )
            R.layout.ega_common_detailview_table_row_summary -> DetailTableRowSummaryViewHolder(
                EgaDetailViewTableRowSummary(parent.context)
            )
            R.layout.ega_common_detailview_text_row -> DetailRowViewHolder(
                EgaDetailViewTextRow(
                    parent.context
                )
            )
            R.layout.ega_common_detailview_headline_row -> DetailHeadlineRowViewHolder(
                EgaDetailViewHeadlineRow(parent.context)
            )
            R.layout.ega_common_detailview_summary_row -> DetailSummaryRowViewHolder(
                EgaDetailViewSummaryRow(parent.context)
            )
            R.layout.ega_common_attachment -> {
                DocumentPreviewViewHolder(HuiAttachment(parent.context))
            }
            R.layout.ega_common_detailview_preview_kv -> {
                val view = EgaDetailPreviewKV(parent.context)
                // The listener is attached once, when the view is created, not in bind.
                view.messageClickListener = messageClickListener
                DocumentPreviewKVViewHolder(view)
            }
            R.layout.ega_common_base_text_with_three_subtitles -> {
                DetailRowWithSubtitlesViewHolder(EgaDetailViewWithThreeSubtitles(parent.context))
            }
            R.layout.ega_common_detailview_navigation_row -> {
                DetailNavigationViewHolder(
                    EgaDetailViewNavigationRow(parent.context)
                )
            }
            R.drawable.ega_common_line_divider -> {
                DividerViewHolder(EgaDivider(parent.context))
            }
            R.drawable.ega_common_inline_divider -> {
                // Both inline divider kinds share InlineDividerViewHolder because neither needs
                // binding; only the view passed in differs.
                InlineDividerViewHolder(EgaInlineDivider(parent.context))
            }
            R.drawable.ega_hui_common_inline_divider -> {
                InlineDividerViewHolder(EgaHuiInlineDivider(parent.context))
            }

            else -> {
                // Reached for view type 0, meaning any presentation viewTypeOf does not list, and
                // for any id viewTypeOf returns that has no branch here.
                throw IllegalArgumentException("Unknown viewType: $viewType passed to DetailViewAdapter")
            }
        }
    }

    /**
     * DetailViewHolder
     * This abstract viewholder is the base for all ViewHolders of this adapter
     */
    abstract class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each implementation casts rowData to the presentation type its view type was created
         * for. The default null listener lets callers leave it out.
         */
        abstract fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)? = null
        )
    }

    /**
     * Separator views carry no item data, so bind leaves them unchanged. Serves both EgaSeparator
     * and EgaHuiSeparator.
     */
    class SeparatorViewHolder(view: FrameLayout) : DetailViewHolder(view) {
        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {
        }
    }

    /**
     * Like the separators, a divider has nothing to bind.
     */
    class DividerViewHolder(divider: EgaDivider) : DetailViewHolder(divider) {
        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {
        }
    }

    class InlineDividerViewHolder(divider: FrameLayout) : DetailViewHolder(divider) {
        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {
        }
    }

    class EmptySpaceViewHolder(private val spaceView: HuiEmptySpaceView) : DetailViewHolder(spaceView) {
        override fun bind(rowData: DetailViewPresentation, viewHolderListener: ((key: Int) -> Unit)?) {
            // The cast holds because only EmptySpaceViewPresentation maps to the empty space view
            // type.
            val data = rowData as DetailViewPresentation.EmptySpaceViewPresentation

            spaceView.apply {
                // The gap size is always ega_grid_three; only the color comes from the item.
                setGap(R.dimen.ega_grid_three)
                // A gapColor of 0 or less falls back to transparent. For example, 0 gives
                // android.R.color.transparent, while a positive value is passed through unchanged.
                setGapColor(
                    if (data.gapColor > 0)
                        data.gapColor
                    else
                        android.R.color.transparent
                )
            }
        }
    }

    /**
     * Binds the five presentation types that viewTypeOf maps to the text row layout. The branches
     * for those types always write the title info, using an empty string where the item has none,
     * so a recycled row does not keep an earlier item's text.
     */
    class DetailRowViewHolder(private val rowView: EgaDetailViewTextRow) :
        DetailViewHolder(rowView) {

        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {

            if (rowData is DetailViewPresentation.TextViewDetailPresentation) {
                rowData.apply {
                    rowView.setTitle(title)
                    rowView.setValue(value)
                    rowView.setTitleInfo(time)
                }
            } else if (rowData is DetailViewPresentation.TableViewDetailPresentation) {
                rowData.apply {
                    rowView.setTitle(title)
                    rowView.setValue(value)
                }
            } else if (rowData is DetailViewPresentation.TextViewSimplePresentation) {
                rowData.apply {
                    // Simple items carry only a value, so title and info are cleared rather than
                    // left from a previous item.
                    rowView.setTitle("")
                    rowView.setValue(value)
                    rowView.setTitleInfo("")
                }
            } else if (rowData is DetailViewPresentation.TextViewDetailResourcePresentation) {
                rowData.let {
                    rowView.setTitle(it.title)
                    rowView.setValue(it.value)
                    rowView.setTitleInfo(it.time)
                }
            } else if (rowData is DetailViewPresentation.TextViewTimeSpanDetailPresentation) {
                rowData.let {
                    rowView.setTitle(it.title)
                    // The value joins start, the resolved separator string and end with single
                    // spaces. For example, start "08:00", a separator resolving to "-" and end
                    // "17:00" give "08:00 - 17:00". The separator is a string resource id resolved
                    // through the row's context.
                    rowView.setValue("${it.start} ${rowView.context.getString(it.separator)} ${it.end}")
                    rowView.setTitleInfo("")
                }
            } else if (rowData is DetailViewPresentation.TextResViewDetailPresentation) {
                rowData.let {
                    rowView.setTitle(it.title)
                    // Here value is a string resource id, resolved through the row's context
                    // before it is shown.
                    rowView.setValue(rowView.context.getString(it.value))
                    rowView.setTitleInfo(it.time)
                }
            }
        }
    }

    class DocumentPreviewViewHolder(private val attachmentView: HuiAttachment) : DetailViewHolder(attachmentView) {

        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {

            (rowData as DetailViewPresentation.DocumentPreviewPresentation).let {
                // The left and right titles from the item become the attachment type header on
                // every bind.
                attachmentView.setAttachmentType(HuiAttachment.AttachmentType(it.leftTitle, it.rightTitle))
                // Each bind replaces the attachments with a list of exactly one entry, built from
                // the item's icon type, file name and click listener.
                attachmentView.setAttachments(listOf(HuiAttachment.Attachment(it.iconType, null, it.fileName, it.onClickListener) {}))
            }
        }
    }

    class DetailRowWithSubtitlesViewHolder(private val subtitlesRow: EgaDetailViewWithThreeSubtitles) :
        DetailViewHolder(subtitlesRow) {

        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {
            (rowData as DetailViewPresentation.TextViewWithSubtitlesPresentation).apply {
                // Title and all three subtitles are written on every bind, so none keeps text from
                // a recycled item.
                subtitlesRow.setTitle(title)
                subtitlesRow.setSubtitle1(subtitle1)
                subtitlesRow.setSubtitle2(subtitle2)
                subtitlesRow.setSubtitle3(subtitle3)
            }
        }
    }

    class DocumentPreviewKVViewHolder(private val previewView: EgaDetailPreviewKV) : DetailViewHolder(
        previewView
    ) {

        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {
            (rowData as DetailViewPresentation.InboxMessagePresentation).apply {
                // The message list is passed whole to the preview view. Clicks on the messages go
                // to the listener attached when the view was created in onCreateViewHolder.
                previewView.setMessages(messages)
            }
        }
    }

    class DetailHeadlineRowViewHolder(private val headlineRow: EgaDetailViewHeadlineRow) : DetailViewHolder(
        headlineRow
    ) {

        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {
            (rowData as DetailViewPresentation.TextViewHeadlineDetailPresentation).apply {
                // A headline row shows only the title.
                headlineRow.setTitle(title)
            }
        }
    }

    class DetailSummaryRowViewHolder(private val summaryRow: EgaDetailViewSummaryRow) :
        DetailViewHolder(summaryRow) {

        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {

            (rowData as DetailViewPresentation.TextViewSummaryDetailPresentation).apply {
                // Title and value are both written, so neither keeps the value of a recycled item.
                summaryRow.setTitle(title)
                summaryRow.setValue(value)
            }
        }
    }

    class DetailTableHeaderRowViewHolder(private val headerView: TextView) :
        DetailViewHolder(headerView) {

        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {

            // Only SingleCostHeaderPresentation maps to the header view type, so this cast matches
            // what onCreateViewHolder built.
            val data = (rowData as DetailViewPresentation.SingleCostHeaderPresentation)
            // The inflated TextView is the whole row, so setting its text is the entire bind.
            headerView.text = data.title
        }
    }

    class DetailTableRowViewHolder(private val tableRow: EgaDetailViewTableRow) :
        DetailViewHolder(tableRow) {

        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {

            (rowData as DetailViewPresentation.TableViewDetailPresentation).apply {
                tableRow.setTitle(title)
                tableRow.setValue(value)
                // Bold is set from the item's flag on every bind, whether the flag is true or
                // false.
                tableRow.setBold(bold)
            }
        }
    }

    class DetailTableRowSummaryViewHolder(private val summaryTableRow: EgaDetailViewTableRowSummary) :
        DetailViewHolder(summaryTableRow) {

        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {

            (rowData as DetailViewPresentation.TableSummaryViewDetailPresentation).apply {
                summaryTableRow.setTitle(title)
                summaryTableRow.setSubtitle(subtitle)
                summaryTableRow.setValue(value)
                // The background color is taken from each item on every bind, along with title,
                // subtitle and value.
                summaryTableRow.setBackgroundColor(backgroundColor)
            }
        }
    }

    class DetailNavigationViewHolder(private val navigationRow: EgaDetailViewNavigationRow) :
        DetailViewHolder(navigationRow) {

        override fun bind(
            rowData: DetailViewPresentation,
            viewHolderListener: ((key: Int) -> Unit)?
        ) {

            // Only NavigationItem maps to the navigation view type, so this cast matches the
            // created view.
            val item = rowData as DetailViewPresentation.NavigationItem
            navigationRow.setTitle(item.title)
            navigationRow.setValue(item.value)
            // The arrow visibility comes from the item on every bind, so it follows the current
            // item and not a recycled one.
            navigationRow.setArrow(item.showArrow)
            // The click action is replaced on every bind, so a recycled row runs the current
            // item's action.
            navigationRow.setClickAction(item.action)
        }
    }
}

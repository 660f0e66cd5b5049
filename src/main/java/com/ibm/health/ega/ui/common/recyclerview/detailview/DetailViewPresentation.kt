/*
 * Models each kind of row in a detail list as a subtype of one open base class. Data classes carry
 * only the values their row needs, and objects stand for rows with no data. Because the base is
 * open rather than sealed, a when over these subtypes cannot be exhaustive and needs an else
 * branch.
 */
package com.ibm.health.ega.ui.common.recyclerview.detailview

import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ui.HuiAttachment

open class DetailViewPresentation {

    /**
     * Here the title is an Int, as in the other Int-titled rows, whereas the table rows take the
     * title as a String.
     */
    data class TextViewDetailPresentation(
        val title: Int,
        val value: String,
        val time: String = ""
    ) : DetailViewPresentation()

    data class TableViewDetailPresentation(
        val title: String,
        val value: String,
        val bold: Boolean = false
    ) : DetailViewPresentation()

    data class SingleCostHeaderPresentation(
        val title: String
    ) : DetailViewPresentation()

    data class TableSummaryViewDetailPresentation(
        val title: String,
        val subtitle: String,
        val value: String,
        val backgroundColor: Int? = null
    ) : DetailViewPresentation()

    /**
     * Every field is nullable, so a caller may pass null for title or subtitle1 and may leave out
     * subtitle2 and subtitle3.
     */
    data class TextViewWithSubtitlesPresentation(
        val title: String?,
        val subtitle1: String?,
        val subtitle2: String? = null,
        val subtitle3: String? = null
    ) : DetailViewPresentation()

    data class TextResViewDetailPresentation(
        val title: Int,
        val value: Int,
        val time: String = ""
    ) : DetailViewPresentation()

    data class TextViewSimplePresentation(
        val value: String
    ) : DetailViewPresentation()

    data class TextViewSummaryDetailPresentation(
        val title: Int,
        val value: String
    ) : DetailViewPresentation()

    data class TextViewHeadlineDetailPresentation(
        val title: Int,
        val value: String,
        val time: String = ""
    ) : DetailViewPresentation()

    data class TextViewDetailResourcePresentation(
        val title: Int,
        val value: Int,
        val time: String = ""
    ) : DetailViewPresentation()

    data class TextViewTimeSpanDetailPresentation(
        val title: Int,
        val start: String,
        val end: String,
        val separator: Int
    ) : DetailViewPresentation()

    /**
     * The listener is a constructor property, so it takes part in equals and hashCode: two
     * previews with the same texts but different lambda instances are unequal.
     */
    data class DocumentPreviewPresentation(
        val leftTitle: String,
        val rightTitle: String,
        val fileName: String,
        val iconType: HuiAttachment.IconType,
        val onClickListener: ((HuiAttachment) -> Unit),
    ) : DetailViewPresentation()

    data class InboxMessagePresentation(
        val leftTitle: Int,
        val documentCount: Int,
        val messages: List<Message>
    ) : DetailViewPresentation()

    /**
     * Action is compared by reference in equals, so rebuilding an otherwise identical item with a
     * new lambda gives an unequal item; showArrow stays true unless passed false.
     */
    data class NavigationItem(
        val title: Int,
        val value: String,
        val showArrow: Boolean = true,
        val action: () -> Unit
    ) : DetailViewPresentation()

    data class EmptySpaceViewPresentation(
        val gap: Int,
        val gapColor: Int = -1
    ) : DetailViewPresentation()

    /**
     * Rows without data are singleton objects, so every use of one of these row kinds is the same
     * instance.
     */
    object SeparatorViewPresentation : DetailViewPresentation()

    object HuiSeparatorViewPresentation : DetailViewPresentation()

    object DividerViewPresentation : DetailViewPresentation()

    object InlineDividerViewPresentation : DetailViewPresentation()

    object HuiInlineDividerViewPresentation : DetailViewPresentation()
}

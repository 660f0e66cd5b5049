/*
 * Feeds a list of timeline presentations to a RecyclerView, choosing a layout and a matching view
 * holder for each item. getItemViewType maps each item to a layout resource id, and
 * onCreateViewHolder takes that same id as the view type to inflate and wrap the view, so the two
 * when blocks must stay in step. Binding passes the holder its item, whether that item opens the
 * present section, and any payloads. It then hands the constructor callbacks to holders that
 * implement the matching listener traits, and gives the header holder the current feature
 * promotion.
 */
package com.ibm.health.ega.ui.timeline

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.features.FeaturePromotionItem
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.features.util.showFeaturePromotion
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.viewholder.BaseTimelineViewHolder
import com.ibm.health.ega.ui.timeline.viewholder.DocumentItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.HuiHeaderItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.MedicationSwipeableItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.SickleaveItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.StageViewItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.SuggestionItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelineEmptyHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelineErrorHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelineImportedSwipeableItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelinePaginationStatusItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelinePositionInTimeItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelineStartTeaserHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelineSwipeableItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.TimelineYearItemHolder
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasActionButtonClickListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnAcceptSuggestionOpenedListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnDeclineSuggestionOpenedListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemCalendarClickListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemDeleteClickListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemEditClickListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemMenuOpenedListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasRefreshAction
import com.ibm.health.ui.util.inflate

/**
 * Each callback is stored once and attached again on every bind, so a recycled holder always
 * carries this adapter's callbacks.
 */
class TimelineAdapter(
    var items: List<TimelinePresentation>,
    private val onItemClickListener: ((TimelinePresentation) -> Unit),
    private val onItemMenuOpenedListener: ((TimelinePresentation) -> Unit),
    private val onClickDeleteListener: ((TimelinePresentation) -> Unit),
    private val onClickEditListener: ((TimelinePresentation) -> Unit),
    private val onClickCalendarListener: ((TimelinePresentation) -> Unit),
    private val onClickAcceptListener: ((TimelinePresentation) -> Unit),
    private val onClickDeclineListener: ((TimelinePresentation) -> Unit),
    private val documentActionButtonAction: () -> Unit,
    private val appointmentActionButtonAction: (Float) -> Unit,
    private val refreshAction: () -> Unit,
    private val filter: TimelineFilter
) : RecyclerView.Adapter<BaseTimelineViewHolder>() {

    /**
     * Read only when a header holder is bound, so a change shows up the next time that row is
     * bound.
     */
    var featurePromotion: FeaturePromotionItem? = null

    override fun getItemCount(): Int = items.size

    /**
     * The layout resource id doubles as the view type, which lets onCreateViewHolder inflate it
     * directly.
     */
    override fun getItemViewType(position: Int): Int {
        return layoutFor(items[position])
    }

    /**
     * Delegates with an empty payload list so that full and partial binds share one code path.
     */
    override fun onBindViewHolder(holder: BaseTimelineViewHolder, position: Int) {
        onBindViewHolder(holder, position, listOf())
    }

    override fun onBindViewHolder(
        holder: BaseTimelineViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // The item is bound before any listeners are set; the payloads stay empty for a full bind.
        holder.bind(items[position], isPresentPositionStart(position), payloads)
        // Every holder gets the item click listener; the checks below add the other listeners only
        // to holders that declare the matching trait.
        holder.onItemClickListener = onItemClickListener
        if (holder is HasOnItemDeleteClickListener) {
            holder.onDeleteClickListener = onClickDeleteListener
        }
        if (holder is HasOnItemEditClickListener) {
            holder.onEditClickListener = onClickEditListener
        }
        if (holder is HasOnItemCalendarClickListener) {
            holder.onCalendarClickListener = onClickCalendarListener
        }
        if (holder is HasOnItemMenuOpenedListener) {
            holder.onItemMenuOpenedListener = onItemMenuOpenedListener
        }
        if (holder is HasOnAcceptSuggestionOpenedListener) {
            holder.onClickAcceptListener = onClickAcceptListener
        }
        if (holder is HasOnDeclineSuggestionOpenedListener) {
            holder.onClickDeclineListener = onClickDeclineListener
        }

        if (holder is HasRefreshAction) {
            holder.refreshAction = refreshAction
        }

        (holder as? HasActionButtonClickListener)?.apply {
            // Holders with an action button get both actions: the plain one for documents and the
            // one taking a Float for appointments.
            clickAction = documentActionButtonAction
            clickActionWithProgress = appointmentActionButtonAction
        }

        // The promotion is applied on every bind of the header and is passed as is when it is
        // null.
        if (holder is HuiHeaderItemHolder) {
            holder.itemView.showFeaturePromotion(featurePromotion)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseTimelineViewHolder {
        // Must cover every layout id that layoutFor can return, because an id missing here throws
        // IllegalArgumentException when the holder is created.
        return when (viewType) {
            R.layout.ega_timeline_item -> TimelineSwipeableItemHolder(parent.inflate(viewType))
            R.layout.ega_timeline_item_medication -> MedicationSwipeableItemHolder(parent.inflate(viewType))
            R.layout.ega_imported_timeline_item -> TimelineImportedSwipeableItemHolder(parent.inflate(viewType))
            R.layout.ega_document_item -> DocumentItemHolder(parent.inflate(viewType))
            R.layout.ega_timeline_sick_leave -> SickleaveItemHolder(parent.inflate(viewType))
            R.layout.ega_suggestion_appointment -> SuggestionItemHolder(parent.inflate(viewType))
            R.layout.ega_hui_header_list_item -> HuiHeaderItemHolder(parent.inflate(viewType))
            R.layout.ega_anamnesis_stageview -> StageViewItemHolder(parent.inflate(viewType))
            R.layout.ega_timeline_item_year -> TimelineYearItemHolder(parent.inflate(viewType))
            R.layout.ega_timeline_item_position_in_time -> TimelinePositionInTimeItemHolder(
                parent.inflate(viewType)
            )
            R.layout.ega_timeline_empty_view -> TimelineEmptyHolder(parent.inflate(viewType))
            R.layout.ega_timeline_start_teaser -> TimelineStartTeaserHolder(parent.inflate(viewType))
            R.layout.ega_timeline_error -> TimelineErrorHolder(parent.inflate(viewType))
            R.layout.ega_timeline_pagination_loading -> TimelinePaginationStatusItemHolder(
                parent.inflate(
                    viewType
                )
            )
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * Subtypes with their own layout are matched by type, and every other presentation is routed
     * by its author status.
     */
    @LayoutRes
    private fun layoutFor(presentation: TimelinePresentation): Int {
        return when (presentation) {
            is TimelinePresentation.EmptyPresentation -> R.layout.ega_timeline_empty_view
            is TimelinePresentation.StartTeaserPresentation -> R.layout.ega_timeline_start_teaser
            is TimelinePresentation.ErrorPresentation -> R.layout.ega_timeline_error
            is TimelinePresentation.HuiHeaderPresentation -> R.layout.ega_hui_header_list_item
            is TimelinePresentation.StageViewPresentation -> R.layout.ega_anamnesis_stageview
            is TimelinePresentation.MonthYearHeader -> R.layout.ega_timeline_item_year
            is TimelinePresentation.PositionInTimeHeader -> R.layout.ega_timeline_item_position_in_time
            is TimelinePresentation.ConditionPresentation -> R.layout.ega_timeline_sick_leave
            is TimelinePresentation.AppointmentSuggestion -> R.layout.ega_suggestion_appointment
            is TimelinePresentation.PaginationStatusPresentation -> R.layout.ega_timeline_pagination_loading
            is TimelinePresentation.MedicationPresentation -> R.layout.ega_timeline_item_medication
            else -> {
                // Only user-authored items get ega_timeline_item, while imported and unknown
                // authors share the imported layout; because this when is an expression over the
                // enum, a new status value must be handled here.
                when (presentation.authorStatus()) {
                    TimelinePresentation.AuthorStatus.USER -> R.layout.ega_timeline_item
                    TimelinePresentation.AuthorStatus.IMPORTED -> R.layout.ega_imported_timeline_item
                    TimelinePresentation.AuthorStatus.UNKNOWN -> R.layout.ega_imported_timeline_item
                }
            }
        }
    }

    // True for the first item of the "present" section of the timeline
    private fun isPresentPositionStart(pos: Int): Boolean {
        // Compares this item's position in time with that of the item before it.
        val isPresent =
            items[pos].getPositionInTime() == TimelinePresentation.TimeLinePositionInTime.PRESENT
        // getOrNull gives null at position 0, and null is never PRESENT, so the first item never
        // depends on a previous one.
        val isPreviousNotPresent =
            items.getOrNull(pos - 1)?.getPositionInTime() != TimelinePresentation.TimeLinePositionInTime.PRESENT
        // For positions PAST, PRESENT, PRESENT, only index 1 returns true; index 0 would return
        // true only if it were itself PRESENT.
        return pos == 0 && isPresent || pos > 0 && isPreviousNotPresent && isPresent
    }
}

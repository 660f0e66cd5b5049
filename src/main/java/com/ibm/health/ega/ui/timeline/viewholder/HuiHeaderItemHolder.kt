/*
 * Binds the header at the top of a filtered timeline: a HuiActionHeaderView with a
 * filter-dependent title and description, plus an action card that overlaps the header. updateView
 * stores the HuiHeaderPresentation, fills the header and card through titleFor, descriptionFor and
 * bindActionCard, then posts a step that sizes the overlap from the card's measured height. Card
 * clicks go to clickAction or clickActionWithProgress, which are read at click time, so assigning
 * them after binding still takes effect.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ibm.health.ega.ui.R
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.HuiHeaderPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.StageViewPresentation
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasActionButtonClickListener
import com.ibm.health.ui.HuiActionCard
import com.ibm.health.ui.HuiActionHeaderView
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.health.ui.util.toStandardDateString

/**
 * [RecyclerView.ViewHolder] for a [TimelinePresentation.HuiHeaderPresentation].
 */
internal class HuiHeaderItemHolder(
    itemView: View
) : BaseTimelineViewHolder(
    itemView
), HasActionButtonClickListener {

    /**
     * Invoked with no arguments when the document card is clicked; null makes that click do
     * nothing.
     */
    override var clickAction: (() -> Unit)? = null

    /**
     * Invoked with the stage progress when the appointment card is clicked.
     */
    override var clickActionWithProgress: ((Float) -> Unit)? = null

    private var presentation: HuiHeaderPresentation? = null

    /**
     * Only APPOINTMENT, DOCUMENT and ALL have a title; every other filter yields an empty string.
     */
    private fun titleFor(filter: TimelineFilter) = when (filter) {
        TimelineFilter.APPOINTMENT -> itemView.context.getString(R.string.ega_tab_appointment_title)
        TimelineFilter.DOCUMENT -> itemView.context.getString(
            orHealthConnectText(
                R.string.ega_tab_document_title,
                R.string.ega_tab_document_title_2021
            )
        )
        TimelineFilter.ALL -> itemView.context.getString(R.string.ega_tab_timeline_title)
        else -> ""
    }

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        val headerView = itemView.findViewById<HuiActionHeaderView>(R.id.ega_hui_action_header_view_frame_header)
        presentation = item as? HuiHeaderPresentation
        presentation?.let {
            val gridThree = itemView.context.resources.getDimension(R.dimen.ega_grid_three).toInt()
            headerView.setPadding(gridThree, gridThree, gridThree, gridThree)
            headerView.setTitle(titleFor(it.filter))
            headerView.setDescription(descriptionFor(it.filter).toString())
            bindActionCard(it)
        }

        // Cleared on every bind, so the header never keeps an info button action from an earlier
        // item.
        headerView.setInfoButtonAction(null)

        itemView.findViewById<HuiActionCard>(R.id.ega_timeline_action_card).also { viewRef ->
            viewRef.post {
                // Runs after layout so the card height is measured; a 200 px card gives 100 px of
                // bottom space in the header and a -100 px top margin, so the card sits half over
                // the header.
                val initialHeight = viewRef.height / 2
                headerView.setBottomSpaceHeight(initialHeight)
                setCardTopOffset(viewRef, initialHeight)
            }
        }
    }

    private fun bindActionCard(presentation: HuiHeaderPresentation) {
        when (presentation.filter) {
            // ALL and MEDICATION leave the card untouched, so its visibility and content stay as
            // the layout or an earlier bind left them.
            TimelineFilter.ALL -> {
            }
            TimelineFilter.APPOINTMENT -> {
                itemView.findViewById<HuiActionCard>(R.id.ega_timeline_action_card)
                    .also { viewRef ->
                        viewRef.isVisible = true
                        // The !! throws if the drawable resource cannot be loaded.
                        viewRef.setIcon(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ega_ic_doc_appointment
                            )!!
                        )
                        viewRef.setTitle(itemView.context.getString(R.string.ega_anamnese_action_card_title))
                        // Without a stage view presentation the card keeps its previous subtitle
                        // and click action.
                        presentation.stageViewPresentation?.let { stageView ->
                            viewRef.setSubtitle(stageView.getLastModifiedText())
                            viewRef.setClickAction {
                                clickActionWithProgress?.invoke(stageView.progress)
                            }
                        }
                    }
            }
            TimelineFilter.DOCUMENT -> {
                itemView.findViewById<HuiActionCard>(R.id.ega_timeline_action_card)
                    .also { viewRef ->
                        viewRef.isVisible = true
                        viewRef.setIcon(itemView.context.getDrawable(R.drawable.ega_ic_private_doc))
                        viewRef.setTitle(itemView.context.getString(orHealthConnectText(R.string.ega_document_action_card_title, R.string.ega_document_action_card_title_2021)))
                        viewRef.setSubtitle(itemView.context.getString(orHealthConnectText(R.string.ega_document_action_catd_message, R.string.ega_document_action_card_message_message)))
                        // clickAction is read when the card is clicked, not when it is bound.
                        viewRef.setClickAction { clickAction?.invoke() }
                    }
            }
            TimelineFilter.MEDICATION -> {
            }
            // The other filters have no action card content either.
            else -> {
            }
        }
    }

    /**
     * A missing lastModified, or one that formats to an empty string, gives the first status text;
     * otherwise the second status text is followed by a space and the day-month-year date.
     */
    private fun StageViewPresentation.getLastModifiedText(): String {
        return if (lastModified?.toStandardDateString().isNullOrEmpty()) {
            itemView.context.getString(R.string.ega_anamnese_action_card_status_1)
        } else {
            "${itemView.context.getString(R.string.ega_anamnese_action_card_status_2)} ${lastModified?.toDayMonthYearDate()}"
        }
    }

    /**
     * Only ALL, rendered as spanned text, and APPOINTMENT have a description; other filters give
     * an empty string.
     */
    private fun descriptionFor(filter: TimelineFilter): CharSequence {
        return when (filter) {
            TimelineFilter.ALL -> itemView.context.getString(orHealthConnectText(R.string.ega_stage_title, R.string.ega_stage_title_2021)).getSpanned()
            TimelineFilter.APPOINTMENT -> itemView.context.getString(R.string.ega_anamnese_header_description)
            else -> ""
        }
    }

    /**
     * Sets action card section the custom top margins for proper card position.
     *
     * @param viewRef - [View], action card reference
     * @param viewOffsetHeight - [Int], custom card top offset
     */
    private fun setCardTopOffset(
        viewRef: View,
        viewOffsetHeight: Int
    ) {
        // Requires the card's layout params to be LinearLayout.LayoutParams, otherwise the cast
        // throws ClassCastException.
        viewRef.layoutParams =
            (viewRef.layoutParams as LinearLayout.LayoutParams).apply {
                // The negative top margin pulls the card up by the given height while the other
                // margins are kept.
                setMargins(leftMargin, -viewOffsetHeight, rightMargin, bottomMargin)
            }
    }
}

/*
 * Binds a progress stage entry by passing the item's stage progress and last modified value to the
 * HuiProgressStage view in the layout.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ui.HuiProgressStage

/**
 * [RecyclerView.ViewHolder] for a [StageViewPresentation].
 */
internal class StageViewItemHolder(
    itemView: View
) : BaseTimelineViewHolder(itemView) {

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // Looked up on every bind; the layout must contain this view or the call fails.
        itemView.findViewById<HuiProgressStage>(R.id.ega_progress_stage).updateStageView(
            item.stageViewProgress,
            item.stageViewLastModified
        )
    }
}

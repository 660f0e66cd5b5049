/*
 * Binds a medication entry in the swipeable timeline list and adds an active badge and a reminder
 * icon whose click is reported to onCalendarClickListener.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.MedicationPresentation
import com.ibm.health.ega.ui.timeline.view.TimelineItemView
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemCalendarClickListener
import com.ibm.health.ui.util.setSafeOnClickListener

/**
 * [TimelineSwipeableItemHolder] for a [TimelinePresentation.MedicationPresentation].
 */
internal class MedicationSwipeableItemHolder(
    itemView: View
) : TimelineSwipeableItemHolder(itemView), HasOnItemCalendarClickListener {

    /**
     * Read at click time; when null, a reminder click only closes the swipe menu.
     */
    override var onCalendarClickListener: ((TimelinePresentation) -> Unit)? = null

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        super.updateView(item, isFirstInCurrentDay, payloads)
        val medication = item as? MedicationPresentation
        // A non-medication item counts as inactive.
        val isActive = medication?.isActiveMedication == true
        // The reminder shows only for inactive medication when both feature flags are on; for
        // example, an active item shows the badge and hides the reminder.
        val showReminder = !isActive &&
                EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_ACTIVE_MEDICATION) &&
                EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_ADD_ACTIVE_MEDICATION)

        // active badge
        itemView.findViewById<TextView>(R.id.ega_item_active_tag).apply {
            isVisible = isActive
            setText(R.string.ega_medication_timeline_cell_tag)
        }

        // reminder icon
        itemView.findViewById<AppCompatImageView>(R.id.image_view_reminder).apply {
            isVisible = showReminder
            // Reset on every bind so the click reports the item bound now, then closes the swipe
            // menu when the item view is a TimelineItemView.
            setSafeOnClickListener {
                onCalendarClickListener?.invoke(item)
                (this@MedicationSwipeableItemHolder.itemView as? TimelineItemView)?.closeSwipeMenu()
            }
        }
    }
}

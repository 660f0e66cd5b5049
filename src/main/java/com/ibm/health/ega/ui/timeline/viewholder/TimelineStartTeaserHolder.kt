/*
 * Binds a start teaser card. Its text, button label and button icon come from a
 * StartTeaserPresentation's resource ids, and a tap on the button runs the item's onAction with
 * the button.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

class TimelineStartTeaserHolder(itemView: View) : BaseTimelineViewHolder(itemView) {

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // Any other presentation type leaves the card as it was.
        if (item is TimelinePresentation.StartTeaserPresentation) {

            itemView.findViewById<TextView>(R.id.ega_timeline_start_teaser_text).setText(item.textRes)

            val button = itemView.findViewById<MaterialButton>(R.id.ega_timeline_start_teaser_button).apply {
                setText(item.btnTextRes)
                setIconResource(item.btnIconRes)
            }

            // With icon id 0, the button gets the secondary top and bottom padding and zero left
            // and right padding.
            if (item.btnIconRes == 0) {
                button.resources.getDimensionPixelSize(R.dimen.ega_hui_button_secondary_padding_top_bottom).let {
                    button.setPadding(0, it, 0, it)
                }
            }

            itemView.findViewById<MaterialButton>(R.id.ega_timeline_start_teaser_button).apply {
                setOnClickListener {
                    // Inside apply, this refers to the button, so onAction receives the
                    // MaterialButton itself.
                    item.onAction.invoke(this)
                }
            }
        }
    }
}

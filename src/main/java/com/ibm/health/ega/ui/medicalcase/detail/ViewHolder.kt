/*
 * Binds one medical case entry row, whose root view is a swipe layout with a remove button behind
 * it. bind fills the detail element's texts, and closes the swipe menu when a partial rebind
 * carries the close payload. initSwipeView wires the click, menu-opened and remove callbacks
 * supplied by its caller.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.HuiListElementDetail

internal class ViewHolder(itemView: View) : MedicalCaseEntriesViewHolder(itemView) {

    /**
     * The row's root view must itself be a SwipeLayout, or construction fails on this cast.
     */
    private val swipeLayout: SwipeLayout = itemView as SwipeLayout
    private val detailElement:HuiListElementDetail = itemView.findViewById(R.id.ega_medical_case_entries_list_element_detail)
    private val removeButton:ImageView = itemView.findViewById(R.id.ega_medical_case_entries_remove)

    override fun bind(presentation: MedicalCaseEntriesPresentation, payloads: List<Any>) {
        // Only MedicalCaseEntry presentations may be bound here; any other subtype throws a
        // ClassCastException.
        val data = presentation as MedicalCaseEntriesPresentation.MedicalCaseEntry
        with(detailElement) {
            title = data.title
            subtitle = data.subtitle
            subtitle2 = data.date
            subtitle2Color = ContextCompat.getColor(context, R.color.ega_hui_onBackground70)
        }

        // The close request arrives as a payload, so a partial rebind can fold the menu without
        // any new data.
        if (payloads.contains(TimelinePayloadType.CloseSwipeMenu))
            swipeLayout.close(true, false)
    }

    /**
     * Item clicks are set on both the root and the swipe surface, so a tap on either reaches the
     * same callback.
     */
    fun initSwipeView(onItemClickListener: (View) -> Unit, onItemMenuOpenedListener: (View) -> Unit, onRemoveClickListener: (View) -> Unit) {
        itemView.setOnClickListener(onItemClickListener)
        removeButton.setOnClickListener(onRemoveClickListener)
        swipeLayout.run {
            surfaceView.setOnClickListener(onItemClickListener)
            addSwipeListener(object : SwipeLayout.SwipeListener {
                // Only a fully opened menu is reported; the caller gets the layout as the view.
                override fun onOpen(layout: SwipeLayout) {
                    onItemMenuOpenedListener(layout)
                }

                override fun onStartOpen(layout: SwipeLayout) {}
                override fun onStartClose(layout: SwipeLayout) {}
                override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {}
                override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {}
                override fun onClose(layout: SwipeLayout) {}
            })
        }
    }
}

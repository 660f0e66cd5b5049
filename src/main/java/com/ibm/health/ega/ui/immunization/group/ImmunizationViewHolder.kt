/*
 * Shows one immunization entry in a swipeable list row and connects its tap, swipe-open, edit and
 * delete actions to caller-supplied callbacks. Call initSwipeView once to attach the listeners,
 * then call bind on each update. bind either just closes the swipe menu or refills the texts
 * through setItem, depending on the payloads. The row's root view must be a SwipeLayout.
 */
package com.ibm.health.ega.ui.immunization.group

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getSource
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.util.toStandardDateString

/**
 * View holder for immunization items in recycler view
 */
internal class ImmunizationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The unchecked cast throws a ClassCastException at construction if the row layout's root is
     * not a SwipeLayout.
     */
    private val swipeLayout = itemView as SwipeLayout
    private val titleView: TextView = itemView.findViewById(R.id.ega_immunization_group_item_title)
    private val dateView: TextView = itemView.findViewById(R.id.ega_immunization_group_item_date)
    private val doctorView: TextView = itemView.findViewById(R.id.ega_immunization_group_item_doctor)
    private val sourceView: TextView = itemView.findViewById(R.id.ega_immunization_group_item_source)
    private val deleteButton: AppCompatImageView = itemView.findViewById(R.id.image_view_immunization_delete)
    private val editButton: AppCompatImageView = itemView.findViewById(R.id.image_view_immunization_edit)

    fun bind(item: ImmunizationGroupPresenter.ImmunizationPresentation, payloads: List<Any>) {
        // A close-swipe payload only closes the menu instead of rebinding the item
        if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
            // The texts are left as they are, so a close-only update keeps the row's current
            // content.
            swipeLayout.close(true, false)
        } else {
            setItem(item)
        }
    }

    fun initSwipeView(
        onItemClickListener: (View) -> Unit,
        onMenuOpenedListener: (View) -> Unit,
        onDeleteClickListener: (View) -> Unit,
        onEditClickListener: (View) -> Unit
    ) {
        // Clears any click listener on the row root, so taps on the row are handled only by the
        // swipe surface below.
        itemView.setOnClickListener(null)

        editButton.setOnClickListener {
            onEditClickListener.invoke(it)
        }

        deleteButton.setOnClickListener {
            onDeleteClickListener.invoke(it)
        }

        swipeLayout.surfaceView.setOnClickListener {
            onItemClickListener.invoke(it)
        }

        // Of all the swipe callbacks, only onOpen does anything: it passes the opened layout to
        // the caller. Every other event is ignored.
        swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
            override fun onStartOpen(layout: SwipeLayout) {}

            override fun onOpen(layout: SwipeLayout) {
                onMenuOpenedListener.invoke(layout)
            }

            override fun onStartClose(layout: SwipeLayout) {}

            override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {}

            override fun onClose(layout: SwipeLayout) {}

            override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {}
        })
    }

    fun setItem(immunizationPresentation: ImmunizationGroupPresenter.ImmunizationPresentation) {
        titleView.text = immunizationPresentation.title
        // A null date sets the text to null, which leaves the date view empty.
        dateView.text = immunizationPresentation.date?.toStandardDateString()
        // Visibility is set in both branches because the holder is reused. Without the GONE
        // branch, a doctor shown for an earlier item would stay visible.
        immunizationPresentation.doctor?.let {
            doctorView.visibility = View.VISIBLE
            doctorView.text = it
        } ?: run {
            doctorView.visibility = View.GONE
        }
        sourceView.setText(immunizationPresentation.author.getSource())
    }
}

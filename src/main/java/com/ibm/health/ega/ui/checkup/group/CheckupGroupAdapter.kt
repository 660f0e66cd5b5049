/*
 * Shows checkups in a RecyclerView, where each row is a swipeable card whose layout depends on
 * whether the checkup was entered by hand or imported. The adapter holds the list, which
 * displayCheckups replaces as a whole. It returns the layout resource id as the view type, so
 * onCreateViewHolder can inflate that id directly. Each holder routes taps on its surface, its
 * delete and edit buttons, and its swipe-open event to the adapter's callbacks. Those callbacks
 * read the item at the holder's position at the moment of the event.
 */
package com.ibm.health.ega.ui.checkup.group

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupPresentation
import com.ibm.health.ega.ui.common.util.getSource
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.toDayMonthYearDateWithDot

class CheckupGroupAdapter(
        onItemClickListener: (CheckupPresentation) -> Unit,
        onDeleteClickListener: (CheckupPresentation) -> Unit,
        onEditClickListener: (CheckupPresentation) -> Unit,
        onMenuOpenedListener: (CheckupPresentation) -> Unit,
) : RecyclerView.Adapter<CheckupGroupAdapter.CheckupViewHolder>() {

    private val itemClickListener: (CheckupPresentation) -> Unit = onItemClickListener

    private val deleteClickListener: (CheckupPresentation) -> Unit = onDeleteClickListener

    private val editClickListener: (CheckupPresentation) -> Unit = onEditClickListener

    private val menuOpenedListener: (CheckupPresentation) -> Unit = onMenuOpenedListener

    /**
     * Public and settable, but displayCheckups is the path that also tells the RecyclerView to
     * redraw.
     */
    var items: List<CheckupPresentation> = emptyList()

    fun displayCheckups(items: List<CheckupPresentation>) {
        this.items = items
        // Refreshes everything with no diffing, so every visible row is rebound through
        // bindDetails.
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout id is the view type, and the when must cover every CheckupType value.
     */
    override fun getItemViewType(position: Int): Int {
        val checkup = items[position]
        return when (checkup.checkupType) {
            CheckupType.MANUAL -> R.layout.ega_checkup_group_item_card

            CheckupType.IMPORTED -> R.layout.ega_checkup_group_imported_item_card
        }
    }

    override fun onBindViewHolder(holder: CheckupViewHolder, position: Int) {
        // Passes an empty payload list, so a plain bind always rebinds the row's text.
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: CheckupViewHolder, position: Int, payloads: List<Any>) {
        holder.bind(items[position], payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckupViewHolder {
        val view = parent.inflate(viewType)
        return CheckupViewHolder(view).also { holder ->
            // Each view click is forwarded with the item at the holder's current position
            holder.initSwipeView(
                    { itemClickListener(items[holder.layoutPosition]) },
                    { deleteClickListener(items[holder.layoutPosition]) },
                    { editClickListener(items[holder.layoutPosition]) },
                    { menuOpenedListener(items[holder.layoutPosition]) },
            )
        }
    }

    class CheckupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The root of both layouts must be a SwipeLayout, or this cast throws.
         */
        private val swipeLayout: SwipeLayout = itemView as SwipeLayout
        private val titleView: TextView = itemView.findViewById(R.id.ega_checkup_group_item_title)
        private val dateView: TextView = itemView.findViewById(R.id.ega_checkup_group_item_date)
        private val doctorView: TextView = itemView.findViewById(R.id.ega_checkup_group_item_doctor)
        private val sourceView: TextView = itemView.findViewById(R.id.ega_checkup_group_item_source)
        /**
         * These are nullable because findViewById returns null when a layout lacks the id, and
         * initSwipeView then skips those listeners.
         */
        private val deleteButton: AppCompatImageView? = itemView.findViewById(R.id.image_view_checkup_delete)
        private val editButton: AppCompatImageView? = itemView.findViewById(R.id.image_view_checkup_edit)

        fun bind(item: CheckupPresentation, payloads: List<Any>) {
            // A payload list of [CloseSwipeMenu] only animates the menu shut and leaves the text
            // as it is, while [] rebinds the details.
            if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
                swipeLayout.close(true, false)
            } else {
                bindDetails(item)
            }
        }

        fun initSwipeView(
                onItemClickListener: (View) -> Unit,
                onDeleteClickListener: (View) -> Unit,
                onEditClickListener: (View) -> Unit,
                onMenuOpenedListener: (View) -> Unit,
        ) {
            // Removes any click listener on the root, so taps are handled by the surface view set
            // below.
            itemView.setOnClickListener(null)

            deleteButton?.setOnClickListener {
                onDeleteClickListener.invoke(it)
            }

            editButton?.setOnClickListener {
                onEditClickListener.invoke(it)
            }

            swipeLayout.surfaceView.setOnClickListener { onItemClickListener(it) }
            // Only onOpen reports anything; the other overrides are left empty.
            swipeLayout.addSwipeListener(object : SimpleSwipeListener() {
                override fun onStartOpen(layout: SwipeLayout?) {}

                override fun onOpen(layout: SwipeLayout) {
                    // Fires once the menu has opened, which lets the adapter report which
                    // checkup's menu is showing.
                    onMenuOpenedListener.invoke(layout)
                }

                override fun onStartClose(layout: SwipeLayout?) {}

                override fun onClose(layout: SwipeLayout?) {}

                override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {}

                override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {}
            })
        }

        private fun bindDetails(immunizationPresentation: CheckupPresentation) {
            titleView.text = immunizationPresentation.title
            dateView.text = immunizationPresentation.date?.toDayMonthYearDateWithDot()
            // The let block and the check below must run in this order: null stays hidden, an
            // empty string is first shown and then hidden, and "Dr. A" stays visible.
            immunizationPresentation.doctor?.let {
                doctorView.visibility = View.VISIBLE
                doctorView.text = it
            }
            if (immunizationPresentation.doctor.isNullOrEmpty()) {
                doctorView.visibility = View.GONE
            }
            // The source text is derived from the author through getSource.
            sourceView.setText(immunizationPresentation.author.getSource())
        }
    }
}

/*
 * Binds practitioner presentations to RecyclerView rows, choosing a plain or swipeable layout for
 * each item and sending taps, swipe-opens and hide taps to the three constructor callbacks.
 * displayPractitioners replaces the whole list, either through a DiffUtil result or a full
 * refresh. displayPractitioner and removePractitioner change single entries. Row callbacks look up
 * their item in the current list when the event fires, so they follow later list replacements.
 */
package com.ibm.health.ega.ui.practitioner.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.HuiListElementDetail
import com.ibm.health.ui.util.inflate

class PractitionersAdapter(
    private val onItemClickListener: (PractitionerPresentation) -> Unit,
    private val onItemMenuOpenedListener: (PractitionerPresentation) -> Unit,
    private val onHideClickListener: (PractitionerPresentation) -> Unit
) :
    RecyclerView.Adapter<PractitionersAdapter.PractitionerViewHolder>() {

    /**
     * Current rows; binding and every row callback read it by position, so it must match what the
     * RecyclerView was last notified about.
     */
    private var practitioners: List<PractitionerPresentation> = emptyList()

    fun displayPractitioner(practitioner: PractitionerPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        // indexOf uses data-class equality, so the argument must match an existing entry in every
        // field; a copy with any changed field gives -1 and is ignored.
        val index = practitioners.indexOf(practitioner)
        if (index < 0) return
        (practitioners as MutableList)[index] = practitioner
        // Passing CloseSwipeMenu as the payload reaches bind, which rebinds the row's fields and
        // then closes its swipe menu.
        notifyItemChanged(index, closeSwipeMenu)
    }

    fun displayPractitioners(practitioners: List<PractitionerPresentation>, diffUtilsResult: DiffUtil.DiffResult?) {
        this.practitioners = practitioners
        // The diff result has to be computed between the previous list and this one; without it,
        // every row is rebound.
        diffUtilsResult?.dispatchUpdatesTo(this) ?: notifyDataSetChanged()
    }

    override fun getItemCount() = practitioners.size

    override fun getItemViewType(position: Int): Int {
        // Layout resource ids double as view types, so onCreateViewHolder can inflate them
        // directly; connected or client-bound practitioners get the plain row, all others the
        // swipeable row with a hide button.
        return if (practitioners[position].connected || practitioners[position].clientId != null)
            R.layout.ega_practitioner_row else R.layout.ega_practitioner_swipeable_row
    }

    fun removePractitioner(identifier: String) {
        // Works on a copy and removes only the first match: with identifiers A, B, A, removing A
        // leaves B, A. The full refresh runs even when nothing matched.
        practitioners.toMutableList().apply {
            firstOrNull { practitioner -> practitioner.identifier == identifier }?.let { remove(it) }
        }.let {
            practitioners = it
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: PractitionerViewHolder, position: Int) {
        // Delegates with an empty payload so both bind paths go through the same code.
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: PractitionerViewHolder, position: Int, payload: List<Any>) {
        // getOrNull skips a position past the end of the list instead of throwing.
        practitioners.getOrNull(position)?.apply { holder.bind(this, payload) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PractitionerViewHolder {
        val view: View = parent.inflate(viewType)
        val viewHolder = PractitionerViewHolder(view)
        // Listeners are attached once per holder and resolve the item by layoutPosition at event
        // time, so a recycled holder reports its current row; a position outside the list does
        // nothing.
        when (viewType) {
            R.layout.ega_practitioner_swipeable_row -> viewHolder.initSwipeView(
                { practitioners.getOrNull(viewHolder.layoutPosition)?.let { onItemClickListener.invoke(it) } },
                { practitioners.getOrNull(viewHolder.layoutPosition)?.let { onItemMenuOpenedListener.invoke(it) } },
                { practitioners.getOrNull(viewHolder.layoutPosition)?.let { onHideClickListener.invoke(it) } })
            else -> viewHolder.itemView.setOnClickListener { practitioners.getOrNull(viewHolder.layoutPosition)?.let { onItemClickListener.invoke(it) } }
        }
        return viewHolder
    }

    class PractitionerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private lateinit var presentation: PractitionerPresentation

        fun bind(presentation: PractitionerPresentation, payload: List<Any>) {
            this.presentation = presentation
            itemView.findViewById<HuiListElementDetail>(R.id.ega_component_detailed_list).apply {
                title = presentation.name
                subtitle = presentation.speciality
            }
            itemView.findViewById<ConstraintLayout>(R.id.ega_connection_container).visibility =
                if (presentation.connected) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.ega_connection_text).visibility =
                if (presentation.connected) View.VISIBLE else View.GONE
            // A null or zero count hides the badge; a count of 3 shows "3".
            if (presentation.messages != null && presentation.messages != 0) {
                itemView.findViewById<TextView>(R.id.ega_kv_message_count_text)
                    .apply { text = presentation.messages.toString() }.visibility = View.VISIBLE
            } else itemView.findViewById<TextView>(R.id.ega_kv_message_count_text).visibility = View.GONE

            payload.apply {
                // Only this payload marker acts here; any other payload entries are ignored.
                if (contains(TimelinePayloadType.CloseSwipeMenu)) (itemView as SwipeLayout).close(true, false)
            }
        }

        fun initSwipeView(
            onItemClickListener: (View) -> Unit,
            onItemMenuOpenedListener: (View) -> Unit,
            onHideClickListener: (View) -> Unit
        ) = itemView.let { view ->
            val hideButton =
                view.findViewById<ImageView>(R.id.ega_practitioner_hide)
            // In the swipeable layout the root view is the SwipeLayout itself.
            val swipeView = view as SwipeLayout
            // With the root's click listener cleared, taps reach only the surface view and the
            // hide button.
            swipeView.setOnClickListener(null)
            hideButton.setOnClickListener { onHideClickListener.invoke(it) }
            swipeView.surfaceView.setOnClickListener { onItemClickListener.invoke(it) }
            // Only a fully opened menu is reported; the other swipe stages do nothing.
            swipeView.addSwipeListener(object : SwipeLayout.SwipeListener {
                override fun onOpen(layout: SwipeLayout) {
                    onItemMenuOpenedListener.invoke(layout)
                }

                override fun onClose(layout: SwipeLayout?) {}
                override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {}
                override fun onStartOpen(layout: SwipeLayout?) {}
                override fun onStartClose(layout: SwipeLayout?) {}
                override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {}
            })
        }
    }
}

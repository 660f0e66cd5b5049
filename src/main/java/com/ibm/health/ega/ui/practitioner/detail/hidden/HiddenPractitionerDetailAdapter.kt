/*
 * Renders a list of practitioners as swipeable rows and reports user actions back through two
 * callbacks. Each row shows a title and a value, and has an unhide icon that passes the row's
 * practitioner to onUnhideClickListener. Opening a row's swipe menu passes the practitioner at
 * that row's current position to onItemMenuOpenedListener. The list changes in three ways:
 * setItems replaces it wholesale, displayItem swaps one entry and sends a payload, and removeItem
 * drops one entry that matches by identifier.
 */
package com.ibm.health.ega.ui.practitioner.detail.hidden

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.HuiLabelContainer
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.takeIfNotBlank

class HiddenPractitionerDetailAdapter(
    private var items: List<Practitioner>,
    private val onUnhideClickListener: (Practitioner) -> Unit,
    private val onItemMenuOpenedListener: (Practitioner) -> Unit
) : RecyclerView.Adapter<HiddenPractitionerDetailAdapter.PractitionerHolder>() {

    /**
     * Locates the entry with indexOf, which compares by equality. If no entry matches, the method
     * returns without notifying anything. A match is replaced in place and refreshed with the
     * payload, which closes its swipe menu.
     */
    fun displayItem(practitioner: Practitioner, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        val positionToReplace = items.indexOf(practitioner)
        if (positionToReplace < 0) return
        (items as MutableList<Practitioner>).set(positionToReplace, practitioner)
        notifyItemChanged(positionToReplace, closeSwipeMenu)
    }

    override fun getItemViewType(position: Int): Int {
        // There is only one row type, and the layout id itself serves as the view type, so
        // onCreateViewHolder can inflate viewType directly.
        return R.layout.ega_common_detailview_swipeable_label_container
    }

    override fun getItemCount(): Int = items.size

    fun removeItem(practitioner: Practitioner) {
        val newItems = items.toMutableList()
        // Matches by identifier rather than equality, so a changed copy of a practitioner still
        // removes its row.
        val itemToRemove = items.firstOrNull { it.identifier == practitioner.identifier } ?: return
        newItems.remove(itemToRemove)
        // The index is taken from the old list before it is swapped. For example, removing B from
        // [A, B, C] notifies position 1 and leaves [A, C].
        notifyItemRemoved(items.indexOf(itemToRemove))
        items = newItems
    }

    fun setItems(items: List<Practitioner>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PractitionerHolder {
        val holder = PractitionerHolder(parent.inflate(viewType))
        holder.initSwipeView {
            // Reads layoutPosition when the menu opens, not at creation time, so a recycled or
            // moved holder reports the item it currently shows.
            onItemMenuOpenedListener.invoke(items[holder.layoutPosition])
        }
        return holder
    }

    override fun onBindViewHolder(holder: PractitionerHolder, position: Int) {
        // Delegates with an empty payload, which makes this a full bind.
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: PractitionerHolder, position: Int, payloads: List<Any>) {
        // getOrNull skips binding when the position lies outside the current list.
        items.getOrNull(position)?.let {
            holder.bind(it, onUnhideClickListener, payloads)
        }
    }

    class PractitionerHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

        val view: View
            get() = rootView

        private val labelContainer: HuiLabelContainer = view.findViewById(R.id.ega_practitioner_item)
        private val unhideIcon: ImageView = view.findViewById(R.id.ega_practitioner_unhide)

        fun bind(
            practitioner: Practitioner,
            clickListener: (Practitioner) -> Unit,
            payloads: List<Any>
        ) {
            // A null or blank name falls back to the placeholder string.
            labelContainer.title = practitioner.name?.text?.takeIfNotBlank()
                ?: rootView.context.getString(R.string.ega_doctors_name_placeholder)
            // If the first identifier's system has the kzv naming-system prefix, the row shows the
            // ega_tab_tooth_title string. Otherwise it shows the qualification code text, or an
            // empty string when that is missing.
            labelContainer.value =
                if (practitioner.identifiers.firstOrNull().isKzvIdentifier())
                    view.context.getString(R.string.ega_tab_tooth_title)
                else
                    practitioner.qualification?.code?.text.orEmpty()
            // Reset on every bind so that a recycled holder reports its current practitioner.
            unhideIcon.setOnClickListener { clickListener.invoke(practitioner) }
            // A full bind carries no payload, so the swipe menu is closed only on a displayItem
            // refresh.
            if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
                (rootView as SwipeLayout).close(true, false)
            }
        }

        /**
         * Only onOpen forwards anything; all other swipe events are ignored.
         */
        fun initSwipeView(onItemMenuOpenedListener: (View) -> Unit) {
            (itemView as SwipeLayout).apply {
                addSwipeListener(object : SwipeLayout.SwipeListener {
                    override fun onOpen(layout: SwipeLayout) {
                        onItemMenuOpenedListener(layout)
                    }

                    override fun onClose(layout: SwipeLayout) {}

                    override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {}

                    override fun onStartClose(layout: SwipeLayout) {}

                    override fun onStartOpen(layout: SwipeLayout) {}

                    override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {}
                })
            }
        }

        /**
         * A null identifier or a null system counts as not matching.
         */
        private fun Identifier?.isKzvIdentifier() =
            this?.system?.startsWith("http://fhir.de/NamingSystem/kzv") ?: false
    }
}

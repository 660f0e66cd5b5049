/*
 * RecyclerView adapter for a list of presentation items of three kinds: medical case entry rows,
 * an empty view and an error view. Each kind's layout resource id is its view type, so
 * getItemViewType and onCreateViewHolder must name the same three layouts. Entry rows get swipe
 * callbacks that find their item by position when tapped, and the error row gets refreshAction.
 * displayMedicalEntries replaces the whole list, and displayMedicalCaseEntry updates one row in
 * place with a close-swipe payload.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.util.inflate

class MedicalCaseEntriesAdapter(private val onItemClickListener: (MedicalCaseEntriesPresentation.MedicalCaseEntry) -> Unit,
                                private val onItemMenuOpenedListener: (MedicalCaseEntriesPresentation.MedicalCaseEntry) -> Unit,
                                private val onRemoveClickListener: (MedicalCaseEntriesPresentation.MedicalCaseEntry) -> Unit,
                                private val refreshAction: () -> Unit = {}
) : RecyclerView.Adapter<MedicalCaseEntriesViewHolder>() {

    // Replaced as a whole by displayMedicalEntries. It is written in place only by
    // displayMedicalCaseEntry.
    private var entries = listOf<MedicalCaseEntriesPresentation>()

    fun displayMedicalEntries(entries: List<MedicalCaseEntriesPresentation>) {
        this.entries = entries
        notifyDataSetChanged()
    }

    // indexOf matches by equals, and an item that is not in the list is ignored. The cast needs
    // the list last passed in to be mutable at runtime. The payload lets the holder close its
    // swipe menu without a full rebind.
    fun displayMedicalCaseEntry(item: MedicalCaseEntriesPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        val index = entries.indexOf(item)
        if (index < 0) return
        (entries as MutableList<MedicalCaseEntriesPresentation>)[index] = item
        notifyItemChanged(index, closeSwipeMenu)
    }

    override fun getItemCount(): Int = entries.size

    // A position past the end throws rather than returning a made-up type.
    override fun getItemViewType(position: Int): Int {
        return when (val entry = entries.getOrNull(position)) {
            is MedicalCaseEntriesPresentation.MedicalCaseEntry -> R.layout.ega_medical_case_entries_item
            is MedicalCaseEntriesPresentation.EmptyView -> R.layout.ega_timeline_empty
            is MedicalCaseEntriesPresentation.ErrorPresentation -> R.layout.ega_timeline_error
            null -> throw IndexOutOfBoundsException("No item for position $position found.")
        }
    }

    override fun onBindViewHolder(holder: MedicalCaseEntriesViewHolder, position: Int) {
        // Passes an empty payload list so binding always goes through the single payload-aware
        // path.
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: MedicalCaseEntriesViewHolder, position: Int, payloads: List<Any>) {
        entries.getOrNull(position)
                ?.let { item -> holder.bind(item, payloads) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalCaseEntriesViewHolder {
        // Inflates the layout whose id is the view type.
        val inflatedView = parent.inflate(viewType)
        return when (viewType) {
            R.layout.ega_medical_case_entries_item -> {
                ViewHolder(inflatedView).apply {
                    // layoutPosition is read at click time, so each callback gets the item now
                    // shown in that row. The cast holds because only the entry layout gets these
                    // listeners.
                    initSwipeView(onItemClickListener = {
                        onItemClickListener(entries[layoutPosition] as MedicalCaseEntriesPresentation.MedicalCaseEntry)
                    },
                            onItemMenuOpenedListener = {
                                onItemMenuOpenedListener(entries[layoutPosition] as MedicalCaseEntriesPresentation.MedicalCaseEntry)
                            },
                            onRemoveClickListener = {
                                onRemoveClickListener(entries[layoutPosition] as MedicalCaseEntriesPresentation.MedicalCaseEntry)
                            }
                    )
                }
            }
            R.layout.ega_timeline_error -> {
                ErrorViewHolder(inflatedView, refreshAction)
            }
            // The empty layout needs no binding or callbacks, so a plain anonymous holder is
            // enough.
            R.layout.ega_timeline_empty -> object : MedicalCaseEntriesViewHolder(inflatedView) {}
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }
}

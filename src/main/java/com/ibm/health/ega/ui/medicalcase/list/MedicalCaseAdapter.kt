/*
 * Shows medical cases in a RecyclerView, with one swipeable row per case, an error row with a
 * retry tap, or a single empty-state row when there is nothing to show. Each presentation's type
 * picks a layout resource id, and that id doubles as the view type that onCreateViewHolder
 * inflates and maps to a holder. Whole-list updates replace the backing list and redraw
 * everything. Single-item updates send a CloseSwipeMenu payload so only that row rebinds and folds
 * its menu back. Row holders keep the last bound case and hand it to the callbacks given to the
 * adapter.
 */
package com.ibm.health.ega.ui.medicalcase.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medicalcase.list.MedicalCasePresentation.MedicalCase
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.HuiListElementDetail
import com.ibm.health.ui.util.inflate

/**
 * Click, swipe and edit/delete callbacks get the MedicalCase bound to the row at the moment of the
 * event; refreshAction defaults to a no-op, so the error row's retry does nothing unless one is
 * supplied.
 */
internal class MedicalCaseAdapter(
    private val onItemClickListener: (item: MedicalCase) -> Unit,
    private val onMenuItemOpenedListener: (openedItem: MedicalCase) -> Unit,
    private val onEditClickListener: (item: MedicalCase) -> Unit,
    private val onDeleteClickListener: (item: MedicalCase) -> Unit,
    private val refreshAction: () -> Unit = {}
) : RecyclerView.Adapter<MedicalCaseAdapter.MedicalCasesViewHolder>() {

    // Base holder whose default bind does nothing, which is what the empty-state row relies on.
    abstract class MedicalCasesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(item: MedicalCasePresentation, payloads: List<Any>) {}
    }

    // Starts empty, so before the first update the adapter shows the empty-state row.
    private var presentations: List<MedicalCasePresentation> = emptyList()

    fun displayMedicalCase(
        item: MedicalCasePresentation,
        payload: TimelinePayloadType.CloseSwipeMenu
    ) {
        // indexOf compares by equality, so an updated item must equal the stored one to be found;
        // an unknown item is ignored.
        val position = presentations.indexOf(item)
        if (position < 0) return

        (presentations as MutableList<MedicalCasePresentation>)[position] = item
        // Passing the payload lets bind close that row's swipe menu instead of a plain full
        // rebind.
        notifyItemChanged(position, payload)
    }

    fun displayMedicalCases(items: List<MedicalCasePresentation>) {
        presentations = items
        // Full refresh with no payload, so open swipe menus are not told to close.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list still yields one row, which is the empty-state placeholder: 0 cases gives
        // count 1, 3 cases gives 3.
        return if (presentations.isNotEmpty()) {
            presentations.size
        } else {
            1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull turns the placeholder position of an empty list into null, which selects the
        // empty layout.
        return when (presentations.getOrNull(position)) {
            is MedicalCase -> R.layout.ega_medical_case_list_item
            is MedicalCasePresentation.ErrorPresentation -> R.layout.ega_timeline_error
            null -> R.layout.ega_medical_case_empty
        }
    }

    fun removeMedicalCase(removedMedicalCase: MedicalCasePresentation) {
        // Works on a copy and removes only the first equal element; an item that is not present
        // leaves the list as it was.
        presentations = presentations.toMutableList().apply { remove(removedMedicalCase) }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MedicalCasesViewHolder, position: Int) {
        // Delegates with no payloads, so bind does a normal update without closing the swipe menu.
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: MedicalCasesViewHolder, position: Int, payloads: List<Any>) {
        // For the empty-state row there is no presentation, so nothing is bound.
        presentations.getOrNull(position)?.let { holder.bind(it, payloads) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalCasesViewHolder {
        // viewType is itself a layout id from getItemViewType, so it can be inflated directly.
        val view = parent.inflate(viewType)
        return if (viewType == R.layout.ega_medical_case_list_item) {
            ViewHolder(
                itemView = view,
                onItemClickListener = onItemClickListener,
                onMenuItemOpenedListener = onMenuItemOpenedListener,
                onEditClickListener = onEditClickListener,
                onDeleteClickListener = onDeleteClickListener
            )
        } else if (viewType == R.layout.ega_timeline_error) {
            ErrorViewHolder(itemView = view, refreshAction = refreshAction)
        } else {
            // Any other layout, in practice the empty state, gets a holder that binds nothing.
            object : MedicalCasesViewHolder(view) {}
        }
    }

    class ViewHolder(
        itemView: View,
        onItemClickListener: (MedicalCase) -> Unit,
        onMenuItemOpenedListener: (MedicalCase) -> Unit,
        onEditClickListener: (MedicalCase) -> Unit,
        onDeleteClickListener: (MedicalCase) -> Unit,

    ) : MedicalCasesViewHolder(itemView) {

        /**
         * Set on every bind and read by every listener, so a click always reports the case
         * currently shown in this row.
         */
        lateinit var medicalCase: MedicalCase
        /**
         * The inflated row layout's root must be a SwipeLayout or this cast fails when the holder
         * is created.
         */
        private val swipeLayout: SwipeLayout = itemView as SwipeLayout
        private val detailView: HuiListElementDetail = itemView.findViewById(R.id.ega_medical_case_list_element_detail)
        private val editButton: ImageView = itemView.findViewById(R.id.ega_medical_case_edit)
        private val deleteButton: ImageView = itemView.findViewById(R.id.ega_medical_case_delete)

        init {
            // Listeners are attached once per holder; because they read medicalCase lazily, they
            // stay correct when the holder is reused for another case.
            setClickListeners(onItemClickListener, onMenuItemOpenedListener, onEditClickListener, onDeleteClickListener)
        }

        private fun setClickListeners(
            itemClickListener: (MedicalCase) -> Unit,
            menuOpenedListener: (MedicalCase) -> Unit,
            editClickListener: (MedicalCase) -> Unit,
            deleteClickListener: (MedicalCase) -> Unit
        ) {
            itemView.setOnClickListener { onItemClicked(itemClickListener, this, it) }
            editButton.setOnClickListener { onEditClicked(editClickListener, this, it) }
            deleteButton.setOnClickListener { onDeleteClicked(deleteClickListener, this, it) }
            swipeLayout.apply {
                // Taps on the swipe surface are routed to the same item callback as taps on the
                // row itself.
                surfaceView.setOnClickListener { onSurfaceClicked(itemClickListener, this@ViewHolder, it) }
                addSwipeListener(object : SwipeLayout.SwipeListener {
                    override fun onOpen(layout: SwipeLayout) {
                        // Fires once the menu is fully open, which the caller can use to react,
                        // for example by closing menus on other rows.
                        menuOpenedListener(medicalCase)
                    }
                    override fun onStartOpen(layout: SwipeLayout) {}
                    override fun onStartClose(layout: SwipeLayout) {}
                    override fun onClose(layout: SwipeLayout) {}
                    override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {}
                    override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {}
                })
            }
        }

        private fun onEditClicked(function: (MedicalCase) -> Unit, timelineElementViewHolder: ViewHolder, view: View) {
            function(timelineElementViewHolder.medicalCase)
            // The menu is closed only after editing; delete leaves it open, so the caller decides
            // how the row goes away.
            timelineElementViewHolder.swipeLayout.close()
        }

        private fun onDeleteClicked(function: (MedicalCase) -> Unit, timelineElementViewHolder: ViewHolder, view: View) {
            function(timelineElementViewHolder.medicalCase)
        }

        private fun onSurfaceClicked(
            function: (MedicalCase) -> Unit,
            holder: ViewHolder,
            view: View
        ) = function(holder.medicalCase)

        override fun bind(item: MedicalCasePresentation, payloads: List<Any>) {
            // Only MedicalCase items get this layout from getItemViewType, so this cast holds for
            // items routed here.
            medicalCase = item as MedicalCase
            detailView.title = medicalCase.title
            detailView.subtitle = medicalCase.subtitle
            detailView.subtitle2 = medicalCase.count
            detailView.setTextColor(
                R.id.ega_component_detailed_list_subtitle2,
                ContextCompat.getColor(detailView.context, R.color.ega_hui_onBackground70)
            )
            // Set by displayMedicalCase; closes the menu smoothly without notifying the swipe
            // listeners.
            if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
                swipeLayout.close(true, false)
            }
        }

        private fun onItemClicked(
            itemClickListener: (MedicalCase) -> Unit,
            viewHolder: ViewHolder,
            view: View
        ) = itemClickListener(viewHolder.medicalCase)
    }

    class ErrorViewHolder(
        itemView: View,
        private val refreshAction: () -> Unit
    ) : MedicalCasesViewHolder(itemView) {

        override fun bind(item: MedicalCasePresentation, payloads: List<Any>) {
            super.bind(item, payloads)
            // The retry listener is set again on each bind; it calls the adapter's refreshAction.
            itemView.findViewById<View>(R.id.ega_timeline_error_text).setOnClickListener { onRetryClicked(this, it) }
        }

        private fun onRetryClicked(viewHolder: ErrorViewHolder, view: View) {
            viewHolder.refreshAction()
        }
    }
}

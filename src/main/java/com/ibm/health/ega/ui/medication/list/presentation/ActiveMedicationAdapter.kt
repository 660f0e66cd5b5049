/*
 * Shows a list of active medications as rows: section headers by time of day, a marker row for
 * self-added medications, and one row per medication. ActiveMedicationAdapterMapper builds these
 * rows from ActiveMedicationItem. setItems replaces the rows and recomputes two adapter-wide
 * flags, reminderActive and miscOnly. setReminderTimings swaps in the header times. Both redraw
 * the whole list. Layout resource ids serve as view types, so getItemViewType and
 * onCreateViewHolder must map the same ids. Every bind gets the current flags and timings from the
 * adapter, and each holder forwards user actions to the single
 * ActiveMedicationAdapterClickListener.
 */
package com.ibm.health.ega.ui.medication.list.presentation

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getIconResId
import com.ibm.health.ega.ui.common.util.getTitleResId
import com.ibm.health.ega.ui.medication.extension.model.getDisplayString
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.setSafeOnClickListener

import org.threeten.bp.LocalTime

class ActiveMedicationAdapter(
    private val clickListener: ActiveMedicationAdapterClickListener
) :
    RecyclerView.Adapter<ActiveMedicationAdapter.ContentHolder>() {

    /**
     * Holds the rows in display order as produced by the mapper; it is cleared and refilled in
     * setItems and never edited piecemeal.
     */
    private val rowItems = mutableListOf<ActiveMedicationRowItem>()

    /**
     * Stays true until setItems is first called; it is handed to every bind and reported back to
     * the listener with header clicks.
     */
    private var reminderActive = true
    /**
     * True when every item's daytime is MISC; because all() returns true on an empty list, an
     * empty item list also sets it to true.
     */
    private var miscOnly = false
    /**
     * Starts as a default MedicationTimings until setReminderTimings replaces it; section headers
     * read their displayed time from it.
     */
    private var reminderTimings: MedicationTimings = MedicationTimings()

    override fun getItemCount(): Int {
        return rowItems.size
    }

    /**
     * Returns the layout id as the view type so onCreateViewHolder can inflate it directly; a
     * position with no row throws instead of returning a default type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (rowItems.getOrNull(position)) {
            is ActiveMedicationRowItem.Section -> R.layout.ega_medication_section_header
            is ActiveMedicationRowItem.SelfAddedSection -> R.layout.ega_medication_self_added_section
            is ActiveMedicationRowItem.Medication -> R.layout.ega_medication_list_item
            null -> throw IndexOutOfBoundsException("No item for $position found.")
        }
    }

    /**
     * The flags are set before the rows change and the redraw is requested, so every rebind sees
     * the new values. For example, two items both with MISC daytime make miscOnly true, and their
     * header then shows the fallback section title.
     */
    fun setItems(itemList: List<ActiveMedicationItem>, isReminderActive: Boolean) {
        this.reminderActive = isReminderActive
        this.miscOnly = itemList.all { it.medicationDaytime == MedicationDaytime.MISC }

        rowItems.clear()
        rowItems.addAll(ActiveMedicationAdapterMapper.toRowItems(itemList))

        // A full refresh is used because the whole row list was replaced without computing a diff.
        notifyDataSetChanged()
    }

    /**
     * Header times are read only during bind, so new timings need a full rebind before they
     * appear.
     */
    fun setReminderTimings(medicationTimings: MedicationTimings) {
        this.reminderTimings = medicationTimings

        notifyDataSetChanged()
    }

    /**
     * A position outside the row list is skipped and the holder is left as it was.
     */
    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        rowItems.getOrNull(position)?.run {
            holder.bind(this, reminderActive, miscOnly, reminderTimings)
        }
    }

    /**
     * The viewType is itself a layout id, so it is passed straight to inflate; any id other than
     * the three layouts throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return when (viewType) {
            R.layout.ega_medication_list_item -> ContentHolder.Medication(
                parent.inflate(viewType),
                clickListener
            )
            R.layout.ega_medication_section_header -> ContentHolder.Section(
                parent.inflate(viewType),
                clickListener
            )
            // This holder gets no click listener because its bind does nothing.
            R.layout.ega_medication_self_added_section -> ContentHolder.SelfAddedSection(
                parent.inflate(viewType)
            )
            else -> {
                throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }
    }

    /**
     * Callbacks the holders use to report taps on rows, headers and the swipe actions.
     */
    interface ActiveMedicationAdapterClickListener {
        /**
         * Called when a ActiveMedicationItem is clicked
         *
         * @param item ActiveMedicationItem
         */
        fun onActiveMedicationClicked(item: ActiveMedicationItem)

        /**
         * Called when a Section is clicked
         *
         * @param medicationDaytime daytime that was clicked
         * @param reminderActive indicates if the reminders are active
         * @param time time of medication daytime
         */
        fun onHeaderClicked(medicationDaytime: MedicationDaytime, reminderActive: Boolean, time: LocalTime)

        /**
         * Called when a button to show no reminder is clicked
         */
        fun onRemoveClicked(item: ActiveMedicationItem)

        /**
         * Called when a button to add a reminder is clicked
         */
        fun onAddReminderClicked(item: ActiveMedicationItem)
    }

    /**
     * Holders are reused across positions, so bind takes the adapter-wide state as arguments on
     * each call instead of storing it.
     */
    abstract class ContentHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        abstract fun bind(
            rowItem: ActiveMedicationRowItem,
            reminderActive: Boolean,
            isMiscItemsOnly: Boolean,
            medicationTimings: MedicationTimings
        )

        class Section(
            itemView: View,
            private val clickListener: ActiveMedicationAdapterClickListener
        ) : ContentHolder(itemView) {

            @SuppressLint("SetTextI18n")
            override fun bind(
                rowItem: ActiveMedicationRowItem,
                reminderActive: Boolean,
                isMiscItemsOnly: Boolean,
                medicationTimings: MedicationTimings
            ) {
                // Rows that are not Section rows are ignored, leaving the views as they were.
                if (rowItem is ActiveMedicationRowItem.Section) {
                    itemView.findViewById<TextView>(R.id.tv_active_medication_header).apply {
                        // When every item is MISC, the generic fallback title replaces the daytime
                        // title.
                        setText(
                            if (isMiscItemsOnly) {
                                R.string.ega_active_medication_fallback_section_title
                            } else {
                                rowItem.medicationDaytime.getTitleResId()
                            }
                        )
                    }

                    // MISC headers hide both the time and the icon; the time is still looked up
                    // for MISC and is passed along with header clicks.
                    val isMisc = rowItem.medicationDaytime == MedicationDaytime.MISC
                    val time: LocalTime = medicationTimings.getTime(rowItem.medicationDaytime)
                    itemView.findViewById<TextView>(R.id.tv_active_medication_time).apply {
                        text = if (isMisc.not()) time.toString() else ""
                        visibility = if (isMisc.not()) View.VISIBLE else View.GONE
                    }
                    // The icon is only set for non-MISC daytimes; its visibility is handled
                    // separately just below.
                    if (isMisc.not()) {
                        itemView.findViewById<ImageView>(R.id.iv_active_medication_icon).apply {
                            setImageResource(rowItem.medicationDaytime.getIconResId())
                        }
                    }
                    itemView.findViewById<ImageView>(R.id.iv_active_medication_icon).apply {
                        visibility = if (isMisc) View.GONE else View.VISIBLE
                    }

                    // must be set each time. otherwise the click listener points to the wrong item
                    itemView.setOnClickListener {
                        notifyHeaderClicked(rowItem, reminderActive, time, it)
                    }
                }
            }

            // The cast succeeds because this is only called from inside bind's Section check.
            private fun notifyHeaderClicked(item: ActiveMedicationRowItem, reminderActive: Boolean, time: LocalTime, it: View?) {
                clickListener.onHeaderClicked((item as ActiveMedicationRowItem.Section).medicationDaytime, reminderActive, time)
            }
        }

        class SelfAddedSection(itemView: View) : ContentHolder(itemView) {

            override fun bind(
                rowItem: ActiveMedicationRowItem,
                reminderActive: Boolean,
                isMiscItemsOnly: Boolean,
                medicationTimings: MedicationTimings
            ) {
                // do nothing
            }
        }

        /**
         * Binds one medication row. Each text field is shown only when it has a value, and the
         * swipe actions appear depending on the daytime and on whether the entry was self-added.
         */
        open class Medication(
            itemView: View,
            val onClickListener: ActiveMedicationAdapterClickListener
        ) : ContentHolder(itemView) {

            override fun bind(
                rowItem: ActiveMedicationRowItem,
                reminderActive: Boolean,
                isMiscItemsOnly: Boolean,
                medicationTimings: MedicationTimings
            ) {
                // Rows that are not Medication rows return early. Taps go to the SwipeLayout's
                // surface view when the root is a SwipeLayout, and otherwise to the whole row.
                val it = (rowItem as? ActiveMedicationRowItem.Medication)?.item ?: return

                (itemView as? SwipeLayout)?.surfaceView?.setOnClickListener { view ->
                    notifyItemClicked(it, view)
                } ?: itemView.setOnClickListener { view ->
                    notifyItemRowClicked(it, view)
                }

                // Set only when the title falls back to the PZN, and decides whether the PZN hint
                // line is shown.
                var hasPznHint = false

                itemView.findViewById<TextView>(R.id.tv_medication_item_tiny_title).text =
                    it.tinyHeader
                itemView.findViewById<TextView>(R.id.tv_medication_item_tiny_title).visibility =
                    if (!it.tinyHeader.isNullOrEmpty()) View.VISIBLE else View.GONE

                // Picks the title in this order: the title itself, then a fallback string
                // containing the PZN, then nothing. For example, with a null title and PZN "123"
                // the fallback string is shown and hasPznHint becomes true.
                when {
                    !it.title.isNullOrEmpty() -> {
                        itemView.findViewById<TextView>(R.id.tv_medication_item_title).text =
                            it.title
                        hasPznHint = false
                    }
                    !it.pzn.isNullOrEmpty() -> {
                        itemView.findViewById<TextView>(R.id.tv_medication_item_title).text =
                            itemView.context.getString(
                                R.string.ega_active_medication_missing_medication_title_fallback,
                                it.pzn
                            )
                        hasPznHint = true
                    }
                    else -> {
                        itemView.findViewById<TextView>(R.id.tv_medication_item_title).text = null
                        hasPznHint = false
                    }
                }

                // Visibility follows the text just set, so a null title with no PZN leaves empty
                // text and the view is hidden.
                itemView.findViewById<TextView>(R.id.tv_medication_item_title).visibility =
                    if (itemView.findViewById<TextView>(R.id.tv_medication_item_title).text.isNotEmpty()) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(R.id.tv_medication_item_title_alt).text =
                    it.altTitle
                itemView.findViewById<TextView>(R.id.tv_medication_item_title_alt).visibility =
                    if (!it.altTitle.isNullOrEmpty()) View.VISIBLE else View.GONE
                // formatLabel returns null for an empty value, which clears the text; the
                // visibility check right after then hides the view.
                itemView.findViewById<TextView>(R.id.tv_medication_item_substance).text =
                    formatLabel(R.string.ega_medication_substance_label, it.substance)
                itemView.findViewById<TextView>(R.id.tv_medication_item_substance).visibility =
                    if (!it.substance.isNullOrEmpty()) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(R.id.tv_medication_item_form).text =
                    formatLabel(R.string.ega_active_medication_drug_form, it.dosageForm)
                itemView.findViewById<TextView>(R.id.tv_medication_item_form).visibility =
                    if (!it.dosageForm.isNullOrEmpty()) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(R.id.tv_medication_item_dosage).text =
                    formatLabel(R.string.ega_active_medication_dosage, it.displayDosage)
                itemView.findViewById<TextView>(R.id.tv_medication_item_dosage).visibility =
                    if (!it.displayDosage.isNullOrEmpty()) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(R.id.tv_medication_item_hint).text =
                    formatLabel(R.string.ega_active_medication_view_notes, it.displayHint)
                itemView.findViewById<TextView>(R.id.tv_medication_item_hint).visibility =
                    if (!it.displayHint.isNullOrEmpty()) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(R.id.tv_medication_item_pzn_hint).visibility =
                    if (hasPznHint) View.VISIBLE else View.GONE

                val isMisc = it.medicationDaytime == MedicationDaytime.MISC

                // The add-reminder action exists only for MISC items that were not self-added.
                // After the callback the swipe layout is closed, which assumes the row root is a
                // SwipeLayout.
                if (isMisc && !it.isSelfAdded) {
                    itemView.findViewById<AppCompatImageView>(R.id.image_view_add_reminder)
                        .setSafeOnClickListener { _ ->
                            onClickListener.onAddReminderClicked(it)
                            (itemView as SwipeLayout).close(true, false)
                        }
                    itemView.findViewById<AppCompatImageView>(R.id.image_view_add_reminder)
                        .visibility = View.VISIBLE
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.image_view_add_reminder).visibility =
                        View.GONE
                }

                // The remove action shows for self-added items, or for non-MISC items whose
                // isMedPlanMisc is true; a null isMedPlanMisc counts as false.
                if (it.isSelfAdded || (!isMisc && it.isMedPlanMisc == true)) {
                    itemView.findViewById<AppCompatImageView>(R.id.image_view_remove_reminder)
                        .setSafeOnClickListener { _ ->
                            onClickListener.onRemoveClicked(it)
                            (itemView as SwipeLayout).close(true, false)
                        }
                    itemView.findViewById<AppCompatImageView>(R.id.image_view_remove_reminder).visibility =
                        View.VISIBLE

                    // Intake text comes from the dosage timing's repeat. With no period, the
                    // repeat text is shown as is. A self-added item with a period gets the
                    // taking-interval label in front of it. Any other case, or a missing repeat,
                    // gives null.
                    val displayString = it.dosage?.timing?.repeat?.let { repeat ->
                        when {
                            repeat.period == null -> {
                                // Timing A
                                repeat.getDisplayString()
                            }
                            it.isSelfAdded -> {
                                // timing C (Self)
                                "${itemView.context?.getString(R.string.ega_active_medication_taking_interval)}: ${
                                repeat.getDisplayString()
                                }"
                            }
                            else -> {
                                // Timing B
                                null
                            }
                        }
                    }
                    itemView.findViewById<TextView>(R.id.tv_medication_item_intake).text =
                        displayString ?: ""

                    // The comparison with false treats a null string and a blank string alike and
                    // hides the view for both.
                    itemView.findViewById<TextView>(R.id.tv_medication_item_intake).visibility =
                        if (displayString?.isBlank() == false) View.VISIBLE else View.GONE
                } else {
                    // Without the remove action, the intake line is hidden as well, so its old
                    // text from a reused row is not shown.
                    itemView.findViewById<AppCompatImageView>(R.id.image_view_remove_reminder).visibility =
                        View.GONE
                    itemView.findViewById<TextView>(R.id.tv_medication_item_intake).visibility =
                        View.GONE
                }
            }

            /**
             * Builds "label: value" from a string resource, e.g. the substance label followed by
             * ": Ibuprofen"; it returns null for a null or empty value, so the caller can hide the
             * view.
             */
            private fun formatLabel(labelResId: Int, label: String?): String? {
                return if (label.isNullOrEmpty()) {
                    null
                } else {
                    "${itemView.context.getString(labelResId)}: $label"
                }
            }

            /**
             * Used when the root is not a SwipeLayout; it forwards the item exactly as
             * notifyItemClicked does, and the view argument is not used.
             */
            private fun notifyItemRowClicked(it: ActiveMedicationItem, view: View?) {
                onClickListener.onActiveMedicationClicked(it)
            }

            /**
             * Used for taps on the SwipeLayout's surface; the view argument is not used.
             */
            private fun notifyItemClicked(item: ActiveMedicationItem, view: View?) {
                onClickListener.onActiveMedicationClicked(item)
            }
        }
    }
}

/*
 * Shows a flat list of consent presentations in a RecyclerView, mixing month header rows with
 * consent rows. getItemViewType returns the layout id for each entry's subtype, onCreateViewHolder
 * inflates that layout and picks the matching holder, and onBindViewHolder hands the entry to that
 * holder's bind, which casts it back to its own subtype. Only consent rows get a click listener,
 * which finds the current entry by adapter position and passes it to the callback given at
 * construction. The adapter keeps the list it was built with and never calls a notify method.
 */
package com.ibm.health.engine.consents.history

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.engine.R
import com.ibm.health.ui.HuiBadge
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.toDayMonthYearDate

/**
 * Adapter for Consent history entries
 */
internal class ConsentHistoryAdapter(
    private val presentations: List<ConsentItemPresentation>,
    private val itemClickListener: (ConsentItemPresentation.ConsentPresentation) -> Unit
) :
    RecyclerView.Adapter<ConsentHistoryAdapter.BaseConsentViewHolder>() {

    /**
     * Lets onBindViewHolder call bind without knowing the row type; each subclass ignores entries
     * of the other subtype.
     */
    abstract class BaseConsentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(itemPresentation: ConsentItemPresentation)
    }

    override fun getItemCount(): Int = presentations.size

    /**
     * The layout id is also the view type, so onCreateViewHolder can inflate it directly; the when
     * has no else, so it only compiles while it covers every subtype.
     */
    override fun getItemViewType(position: Int): Int = when (presentations.get(position)) {
        is ConsentItemPresentation.ConsentPresentation -> R.layout.engine_consent_list_item
        is ConsentItemPresentation.MonthPresentation -> R.layout.engine_consent_month_header
    }

    override fun onBindViewHolder(viewHolder: BaseConsentViewHolder, position: Int) =
        viewHolder.bind(presentations.get(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseConsentViewHolder {
        val itemView = parent.inflate(viewType)
        // Any view type other than the two layouts falls back to a month header holder.
        val itemViewHolder = when (viewType) {
            R.layout.engine_consent_list_item -> ConsentHistoryItemViewHolder(itemView)
            R.layout.engine_consent_month_header -> MonthItemViewHolder(itemView)
            else -> MonthItemViewHolder(itemView)
        }
        // Header rows get no listener, so tapping them does nothing.
        if (viewType == R.layout.engine_consent_list_item) {
            // Reads adapterPosition at click time, not at creation, because holders are reused for
            // other positions; during a layout change it is -1, getOrNull returns null and the tap
            // is dropped.
            itemView.setOnClickListener { view ->
                presentations.getOrNull(itemViewHolder.adapterPosition)
                    ?.let { it as? ConsentItemPresentation.ConsentPresentation }
                    ?.let {
                        itemClickListener(it)
                    }
            }
        }
        return itemViewHolder
    }

    class ConsentHistoryItemViewHolder(itemView: View) : BaseConsentViewHolder(itemView) {

        /**
         * Looks up each view by id on every bind; an entry that is not a ConsentPresentation
         * leaves the row as it was.
         */
        override fun bind(itemPresentation: ConsentItemPresentation) {
            (itemPresentation as? ConsentItemPresentation.ConsentPresentation)
                ?.also { presentation ->
                    itemView.findViewById<TextView>(R.id.ega_consent_item_title).also { titleTextView ->
                        titleTextView.text = presentation.title
                    }
                    itemView.findViewById<TextView>(R.id.ega_consent_item_text).also { contentTextView ->
                        contentTextView.setOrHideIfEmpty(presentation.content)
                    }
                    itemView.findViewById<TextView>(R.id.ega_consent_item_version).also { versionTextView ->
                        versionTextView.setOrHideIfEmpty(presentation.version)
                    }

                    // A null entry date passes null to setOrHideIfEmpty instead of being
                    // formatted.
                    itemView.findViewById<TextView>(R.id.ega_consent_item_date).also { dateTextView ->
                        dateTextView.setOrHideIfEmpty(
                            presentation.entry.date?.toDayMonthYearDate()
                        )
                    }
                    // The same status badge is looked up twice: first to set its text resource,
                    // then its type.
                    itemView.findViewById<HuiBadge>(R.id.ega_consent_item_status).also { statusTextView ->
                        statusTextView.setText(presentation.statusTypeTextResId)
                    }
                    itemView.findViewById<HuiBadge>(R.id.ega_consent_item_status).also { statusTextView ->
                        statusTextView.setType(presentation.statusType)
                    }
                }
        }
    }

    class MonthItemViewHolder(itemView: View) : BaseConsentViewHolder(itemView) {

        override fun bind(itemPresentation: ConsentItemPresentation) {
            (itemPresentation as? ConsentItemPresentation.MonthPresentation)?.also {
                // The header text is the month presentation's value as given.
                itemView.findViewById<TextView>(R.id.consent_month_header).also { monthTextView: TextView ->
                    monthTextView.text = it.value
                }
            }
        }
    }

}

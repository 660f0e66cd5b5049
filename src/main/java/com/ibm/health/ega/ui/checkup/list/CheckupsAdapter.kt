/*
 * Shows a flat list of CheckupPresentation rows in a RecyclerView, with one layout and one view
 * holder for each kind of row. displayCheckups swaps in a whole new list and redraws every row.
 * getItemViewType returns the layout resource id itself, which onCreateViewHolder inflates and
 * maps back to a holder, so the two when-blocks must list the same four layouts. Each holder's
 * bind casts the presentation to the kind its layout belongs to. Checkup clicks and retry clicks
 * leave the adapter through the two callbacks passed to its constructor.
 */
package com.ibm.health.ega.ui.checkup.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.list.CheckupsAdapter.Companion.CheckupViewHolder
import com.ibm.health.ega.ui.checkup.list.CheckupsAdapter.Companion.CheckupsViewHolder
import com.ibm.health.ega.ui.checkup.list.CheckupsAdapter.Companion.EmptyViewHolder
import com.ibm.health.ega.ui.checkup.list.CheckupsAdapter.Companion.ErrorViewHolder
import com.ibm.health.ega.ui.checkup.list.CheckupsAdapter.Companion.GroupHeaderViewHolder
import com.ibm.health.ui.HuiEmptyList
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.toDayMonthYearDate
import org.threeten.bp.LocalDateTime

/**
 * Every CheckupViewHolder receives onCheckupClickListener, and every ErrorViewHolder receives this
 * adapter's refreshAction.
 */
class CheckupsAdapter(private val onCheckupClickListener: (CheckupPresentation.Checkup) -> Unit,
                      private val refreshAction: () -> Unit = {}) : RecyclerView.Adapter<CheckupsViewHolder>() {
    private var items: List<CheckupPresentation> = emptyList()

    // The new list is stored as given, and notifyDataSetChanged rebinds every visible row without
    // computing a diff.
    fun displayCheckups(items: List<CheckupPresentation>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // The layout id doubles as the view type. For example, a Checkup at position 3 yields
    // R.layout.ega_checkup_checkups_checkup, and onCreateViewHolder inflates exactly that layout.
    // A position past the end of the list throws.
    override fun getItemViewType(position: Int) =
            when (items.getOrNull(position)) {
                is CheckupPresentation.GroupHeader -> R.layout.ega_checkup_checkups_group_header
                is CheckupPresentation.Checkup -> R.layout.ega_checkup_checkups_checkup
                is CheckupPresentation.EmptyView -> R.layout.ega_timeline_empty_view
                is CheckupPresentation.ErrorPresentation -> R.layout.ega_timeline_error
                null -> throw IndexOutOfBoundsException("No item for $position found.")
            }

    override fun onBindViewHolder(holder: CheckupsViewHolder, position: Int) {
        // The position is passed on so that a group header can tell whether it is the first row.
        items.getOrNull(position)?.let { holder.bind(it, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckupsViewHolder {
        val view = parent.inflate(viewType)
        return when (viewType) {
            R.layout.ega_checkup_checkups_group_header -> GroupHeaderViewHolder(view)
            R.layout.ega_checkup_checkups_checkup -> CheckupViewHolder(view, onCheckupClickListener)
            R.layout.ega_timeline_empty_view -> EmptyViewHolder(view)
            R.layout.ega_timeline_error -> ErrorViewHolder(view, refreshAction)
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    companion object {
        class GroupHeaderViewHolder(itemView: View) : CheckupsViewHolder(itemView) {
            override fun bind(presentation: CheckupPresentation, position: Int) {
                // The cast throws if a holder is handed the wrong kind, and it smart-casts
                // presentation for the lines that follow.
                presentation as CheckupPresentation.GroupHeader
                (itemView as TextView).text = itemView.context.getString(presentation.nameStringRes)

                // A header at position 0 gets the smaller top padding, ega_grid_three, and later
                // headers get ega_grid_five. The padding is set again on every bind, so a recycled
                // header never keeps its old value.
                val paddingTopRes = if (position == 0) R.dimen.ega_grid_three else R.dimen.ega_grid_five

                val paddingTop = itemView.context.resources.getDimension(paddingTopRes).toInt()

                itemView.setPadding(
                        itemView.paddingLeft,
                        paddingTop,
                        itemView.paddingRight,
                        itemView.paddingBottom)
            }
        }

        class CheckupViewHolder(itemView: View, private val onClickListener: (CheckupPresentation.Checkup) -> Unit) : CheckupsViewHolder(itemView) {
            /**
             * Holds the last bound checkup, so the click listener that init attaches once can
             * report the current row.
             */
            private var checkup: CheckupPresentation.Checkup? = null
            override fun bind(presentation: CheckupPresentation, position: Int) {
                presentation as CheckupPresentation.Checkup
                this.checkup = presentation
                val context = itemView.context

                itemView.findViewById<TextView>(R.id.ega_checkup_item_title).apply {
                    text = presentation.name
                }

                itemView.findViewById<TextView>(R.id.ega_checkup_item_subtitle).apply {
                    text = subtitleText(context, presentation)
                }

                // The same status TextView is fetched twice: here its left icon is set or cleared,
                // and below its text is set.
                itemView.findViewById<TextView>(R.id.ega_checkup_item_status).apply {
                    setCompoundDrawablesWithIntrinsicBounds(statusIcon(context, presentation.statusType),
                            null, null, null)
                }

                itemView.findViewById<TextView>(R.id.ega_checkup_item_status).apply {
                    // When a checkup has no status, null is passed to setOrHideIfEmpty.
                    setOrHideIfEmpty(presentation.statusType?.let { status ->
                        context.getString(status.statusText)
                    })
                }
            }

            /**
             * A null status or NONE returns no drawable, which clears any icon left over from a
             * recycled row.
             */
            private fun statusIcon(context: Context, item: CheckupPresentation.CheckUpStatusPresentation?): Drawable? = when(item?.statusType) {
                CheckupPresentation.CheckUpStatusType.OK -> ContextCompat.getDrawable(context, R.drawable.ega_ic_status_success_check_small)
                CheckupPresentation.CheckUpStatusType.WARNING -> ContextCompat.getDrawable(context, R.drawable.ega_ic_status_warning_exclamation_mark_small)
                else -> null
            }

            private fun subtitleText(context: Context, item: CheckupPresentation.Checkup): String {
                // A date strictly after now gets the future-appointment wording, and a date at or
                // before now gets the plain appointment wording; each is followed by the formatted
                // date. With no date, the text reads as no appointment.
                item.procedureDate?.let { date ->
                    if (date.isAfter(LocalDateTime.now())) {
                        return "${context.resources.getString(R.string.ega_procedure_service_appointment_future_subtitle)} ${date.toDayMonthYearDate()}"
                    } else {
                        return "${context.resources.getString(R.string.ega_procedure_service_appointment_subtitle)} ${date.toDayMonthYearDate()}"
                    }
                } ?: run {
                    return context.resources.getString(R.string.ega_procedure_no_appointment)
                }
            }

            init {
                // The listener is attached once for each holder and reads checkup only when the
                // row is clicked.
                itemView.setOnClickListener(this::onItemClick)
            }

            private fun onItemClick(view: View) {
                // The !! throws if a click arrives before bind has set checkup.
                checkup!!.let { checkup -> onClickListener(checkup) }
            }
        }

        abstract class CheckupsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The annotation asks overriding subclasses to call this empty base bind.
             */
            @CallSuper
            open fun bind(presentation: CheckupPresentation, position: Int) {
            }
        }

        class EmptyViewHolder(itemView: View) : CheckupsViewHolder(itemView) {
            override fun bind(presentation: CheckupPresentation, position: Int) {
                super.bind(presentation, position)
                // The empty row ignores the fields of its presentation; its title, message and
                // icon all come from fixed resources.
                itemView.findViewById<HuiEmptyList>(R.id.ega_timeline_empty_container).setTitleOrHide(itemView.context.getString(R.string.ega_procedure_empty_entry_title))
                itemView.findViewById<HuiEmptyList>(R.id.ega_timeline_empty_container).setSubtitleOrHide(itemView.context.getString(R.string.ega_procedure_empty_entry_message))
                itemView.findViewById<HuiEmptyList>(R.id.ega_timeline_empty_container).setIcon(R.drawable.ega_ic_checkup_empty_state)
            }
        }

        class ErrorViewHolder(itemView: View, private val refreshAction: () -> Unit) : CheckupsViewHolder(itemView) {
            override fun bind(presentation: CheckupPresentation, position: Int) {
                super.bind(presentation, position)
                // The retry listener sits on the error text view and is set again on each bind; a
                // click runs the adapter's refreshAction.
                itemView.findViewById<View>(R.id.ega_timeline_error_text).setOnClickListener(this::onRetryClick)
            }

            private fun onRetryClick(view: View) {
                refreshAction()
            }
        }
    }
}

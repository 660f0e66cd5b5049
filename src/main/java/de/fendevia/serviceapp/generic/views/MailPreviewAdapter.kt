/*
 * A RecyclerView adapter that lists preview messages as rows showing a title and a received date
 * relative to today, and opens the matching document when a row is tapped. updateData replaces the
 * stored list and redraws every row. Binding reads that list by position. A tap passes the
 * message's document id to the injected Navigator.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.model.PreviewMessage
import de.fendevia.serviceapp.navigation.interfaces.Navigator

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import timber.log.Timber

class MailPreviewAdapter(val navigator: Navigator) : RecyclerView.Adapter<MailPreviewAdapter.ViewHolder>() {

    var messages: List<PreviewMessage> = listOf()

    /**
     * The list is stored reversed, so [A, B, C] shows C first. Because the whole data set changes,
     * every visible row is rebound.
     */
    fun updateData(newItems: List<PreviewMessage>) {
        messages = newItems.reversed()
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleLabel: TextView = itemView.findViewById(R.id.previewMessageTitleLabel)
        val dateLabel: TextView = itemView.findViewById(R.id.previewMessageDateLabel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.hek_mail_preview_view, parent, false)
            )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = messages[position]

        // A null title falls back to a default string. The date label on the next line must be a
        // HEKTextView, or the cast fails, because the date text carries HTML bold tags.
        holder.titleLabel.text = message.title ?: holder.itemView.context.getString(R.string.mailbox_preview_default_item_title)
        (holder.dateLabel as HEKTextView).setHtmlText(createDateString(holder.itemView.context, message.dateReceived))


        // The listener is set again on every bind, so a recycled row always opens the message it
        // currently shows.
        holder.itemView.setOnClickListener {
            val target = Navigator.NavigationTarget.OPEN_MAILBOX_DOCUMENT

            try {
                navigator.navigateTo(
                        target,
                        "Eingang",
                        null,
                        Bundle().apply {
                            putString("DOCUMENT_ID", message.documentId)
                        }
                )
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "unknown navigation target:$target")
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Formatting and re-parsing with "dd.MM.yy" drops the time of day, so only calendar days are
     * compared. For example, 10.05.24 09:00 against 08.05.24 23:30 becomes a 2-day difference.
     */
    private fun createDateString(context: Context, date: Date): String {
        val sdf = SimpleDateFormat("dd.MM.yy", Locale.getDefault())
        val currentDate = sdf.parse(sdf.format(Date()))
        val dateDating = sdf.parse(sdf.format(date))
        val diff = abs(dateDating.time - currentDate.time)
        // Rounding to whole days absorbs daylight-saving shifts, so 23 h and 25 h both become 1 day.
        val diffDays = Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1))

        // Because abs is used, dates in the future are counted the same way. For 2 days, the
        // string receives "<b>2</b>".
        return when (diffDays) {
            0L -> context.getString(R.string.mailbox_preview_received_today)
            1L -> context.getString(R.string.mailbox_preview_received_yesterday)
            else -> context.getString(R.string.mailbox_preview_received_earlier, "<b>$diffDays</b>")
        }
    }
}

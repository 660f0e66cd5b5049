package de.fendevia.serviceapp.modules.settings.mailbox

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxDocument
import java.text.SimpleDateFormat
import java.util.Locale

class MailboxAdapter (private val parentFragment: MailboxFragment) : RecyclerView.Adapter<MailboxAdapter.ViewHolder>() {
    /**
     * Always day.month.year with two-digit day and month, whatever the device locale.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY)
    var items: List<MailboxDocument> = emptyList()
        set(value) {
            field = value
            // Any new list redraws every row.
            notifyDataSetChanged()
        }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val date: TextView = itemView.findViewById(R.id.date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mailbox_item_cell, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.docTitle
        // Unread documents are shown in blue bold, read ones in black regular.
        holder.title.setTextColor(
            parentFragment.resources.getColor(
                if (item.isUnread()) R.color.hek_blue_normal else R.color.hek_black,
                null
            )
        )
        holder.title.typeface =
            if (item.isUnread()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.date.text = dateFormat.format(NetworkCore.getHEKBackendDateIn(item.created))

        // Only rows with both a folder and a document id get the ripple background and open the
        // document.
        if (item.folder != null && item.documentId != null) {
            holder.itemView.background =
                parentFragment.resources.getDrawable(R.drawable.rectangle_ripple_white_blue, null)
            holder.itemView.setOnClickListener {
                parentFragment.showFragment(
                    MailboxDocumentFragment.createInstance(
                        item.folder!!,
                        item.documentId!!
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int = items.size
}

/*
 * Shows a list of chat messages in a RecyclerView, picking one of two row layouts by comparing
 * each message's name with the user's own chat name. Each row shows only the message text.
 */
package de.fendevia.serviceapp.modules.contact.liveChat

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.tools.inflate

class MessagesAdapter(
    val context: Context,
    private var messages: List<Message>
) : RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {

    companion object {
        const val TYPE_SELF = 0
        const val TYPE_OTHER = 1
    }

    /**
     * The own name is computed once, when the adapter is built. It tries the primary insurant's
     * chat name first, then primaryKvNr, and finally a fixed German error text. Later changes in
     * GlobalInsurantRepository are therefore not seen by this adapter.
     */
    private val ownChatName = GlobalInsurantRepository.primaryInsurant?.createChatName(context)
            ?: GlobalInsurantRepository.primaryKvNr
            ?: "Fehler bei der Namensbestimmung"

    override fun getItemViewType(position: Int): Int {
        // A message counts as the user's own only on an exact name match. If ownChatName has
        // fallen back to the error text, practically every message is shown with the other-side
        // layout.
        return if (messages[position].name != ownChatName) {
            TYPE_OTHER
        } else {
            TYPE_SELF
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return when (viewType) {
            TYPE_SELF -> MessageViewHolder(parent.inflate(R.layout.chat_text_item_self))
            else -> MessageViewHolder(parent.inflate(R.layout.chat_text_item_other))
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    override fun getItemCount() = messages.size

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: Message) {
            itemView.findViewById<HEKTextView>(R.id.message).text = item.message
        }
    }
}

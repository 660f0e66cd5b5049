/*
 * Shows messenger messages held by a MessengerRepository in a RecyclerView, as the user's own
 * text, someone else's text, or an attachment row. An attachment row lists each file as an
 * underlined title. Tapping a file checks the network, swaps the title for a progress bar and
 * locks navigation. It then reads the mailbox index from the secure store. On success the index is
 * stored in MailboxRepository and a MailboxDocumentFragment is opened. Success, failure and cancel
 * all first restore the animations, unlock navigation and clear the per-holder busy flag.
 */
package de.fendevia.serviceapp.modules.contact.messenger

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.model.MessengerMessage
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.mail.MailboxRepository
import de.fendevia.serviceapp.data.repository.messenger.MessengerRepository
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.SafeOnClickListener
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.modules.settings.mailbox.MailboxDocumentFragment
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxIndex
import de.fendevia.serviceapp.tools.inflate

class MessagesAdapter(val context: Context, private var messageProvider: MessengerRepository, var baseFragment: BaseFragment) : RecyclerView.Adapter<MessagesAdapter.MessengerViewHolder>() {

    companion object {
        const val TYPE_SELF = 0
        const val TYPE_OTHER = 1
        const val TYPE_ATTACHMENT_OTHER = 2
    }

    /**
     * The !! makes constructing the adapter throw if no primaryKvNr is set.
     */
    private val ownChatName = GlobalInsurantRepository.primaryKvNr!!

    override fun getItemViewType(position: Int): Int {
        val message = messageProvider.sortedMessages[position]

        return when {
            // The attachment check comes first, so an attachment message always uses the
            // attachment layout, even if its sender is the user.
            message.isAttachment -> TYPE_ATTACHMENT_OTHER
            message.sender != ownChatName -> TYPE_OTHER
            else -> TYPE_SELF
        }
    }

    /**
     * RecyclerView uses these message ids only when stable ids are enabled on the adapter.
     */
    override fun getItemId(position: Int) =
            (messageProvider.sortedMessages[position]).id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessengerViewHolder {
        return when (viewType) {
            TYPE_SELF -> MessageViewHolder(parent.inflate(R.layout.chat_text_item_self))
            TYPE_ATTACHMENT_OTHER -> AttachmentViewHolder(parent.inflate(R.layout.chat_attachment_item_other), baseFragment)
            else -> MessageViewHolder(parent.inflate(R.layout.chat_text_item_other))
        }
    }

    override fun onBindViewHolder(holder: MessengerViewHolder, position: Int) {
        holder.bind(messageProvider.sortedMessages[position])
    }

    /**
     * The count comes from getMessageCount, while positions index sortedMessages. Both must agree,
     * or binding runs past the list.
     */
    override fun getItemCount() = messageProvider.getMessageCount().toInt()

    /**
     * The common base lets onCreateViewHolder return either subclass and lets onBindViewHolder
     * call bind without knowing which one it has.
     */
    abstract class MessengerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: MessengerMessage)
    }

    class MessageViewHolder(itemView: View) : MessengerViewHolder(itemView) {
        override fun bind(item: MessengerMessage) {
            itemView.findViewById<HEKTextView>(R.id.message).text = item.messageContent
            itemView.findViewById<HEKTextView>(R.id.time).text = item.displayDate
        }
    }

    class AttachmentViewHolder(itemView: View, val baseFragment: BaseFragment) : MessengerViewHolder(itemView) {

        override fun bind(item: MessengerMessage) {
            itemView.findViewById<HEKTextView>(R.id.attachmentMessage).text = item.messageContent

            // remove all old attachments
            itemView.findViewById<LinearLayout>(R.id.attachmentsContainer).removeAllViews()

            // Null attachments add no rows. Each attachment gets its own inflated row, and that
            // row's title and progress bar are captured for the click.
            item.attachments?.forEach { attachment ->
                val fileId = attachment.fileId
                val container = itemView.findViewById<LinearLayout>(R.id.attachmentsContainer)

                val document = container.inflate(R.layout.chat_attachment_item_other_single_file)
                val title = document.findViewById<HEKTextView>(R.id.title)
                val progress = document.findViewById<ProgressBar>(R.id.progress)
                document.findViewById<HEKTextView>(R.id.title).text = attachment.title
                // OR-ing the underline flag keeps the paint flags the title already had.
                document.findViewById<HEKTextView>(R.id.title).paintFlags = document.findViewById<HEKTextView>(R.id.title).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                itemView.findViewById<LinearLayout>(R.id.attachmentsContainer).addView(document)

                // only attachments with a file id can be opened
                if (fileId != null) {
                    document.setOnClickListener(object : SafeOnClickListener(baseFragment) {
                        override fun safeOnClick(v: View?) {
                            this@AttachmentViewHolder.openAttachment(title, progress, fileId, baseFragment)
                        }
                    })
                }
            }

            itemView.findViewById<HEKTextView>(R.id.time).text = item.displayDate
        }

        /**
         * A busy flag per view holder. It blocks a second read while one is running and is cleared
         * only in stopLoading.
         */
        internal var openingAttachment = false

        /**
         * content is the attachment's title view. The baseFragment parameter shadows the property
         * of the same name.
         */
        fun openAttachment(content: View, progress: ProgressBar, fileId: String, baseFragment: BaseFragment) {
            if (openingAttachment)
                return

            // The busy flag, animations and navigation lock are set only inside this block, so
            // nothing needs undoing if the block does not run.
            NetworkCore.guardNoNetwork(baseFragment) {
                openingAttachment = true
                // The progress bar animates in while the title animates out, each over 300 ms.
                // stopLoading plays the reverse pair.
                YoYo.with(Techniques.Landing)
                        .duration(300)
                        .interpolate(DecelerateInterpolator())
                        .playOn(progress)

                YoYo.with(Techniques.TakingOff)
                        .duration(300)
                        .interpolate(DecelerateInterpolator())
                        .playOn(content)
                baseFragment.lockNavigation()

                // The !! throws if primaryKvNr is null at the moment of the tap.
                SecureStoreService.readMailboxIndex(baseFragment, GlobalInsurantRepository.primaryKvNr!!, object : SecureStoreCallback<MailboxIndex?> {
                    override fun onSuccess(result: MailboxIndex?) {
                        // The loading state is undone before the document is opened.
                        stopLoading()

                        openAttachment(result)
                    }

                    override fun onFailure(error: de.fendevia.serviceapp.network.Error) {
                        stopLoading()

                        // Failure shows an error dialog on the fragment's activity. Cancel only
                        // restores the row.
                        NetworkDialogs.showErrorMessage(baseFragment.activity, error)
                    }

                    override fun onCancel() {
                        stopLoading()
                    }

                    private fun stopLoading() {
                        YoYo.with(Techniques.Landing)
                                .duration(300)
                                .interpolate(DecelerateInterpolator())
                                .playOn(content)

                        YoYo.with(Techniques.TakingOff)
                                .duration(300)
                                .interpolate(DecelerateInterpolator())
                                .playOn(progress)

                        baseFragment.unlockNavigation()
                        // Clearing the flag lets the next tap on this holder start a new read.
                        openingAttachment = false
                    }

                    private fun openAttachment(result: MailboxIndex?) {
                        // A null index restores the row but opens nothing.
                        if (result != null) {
                            // The fetched index becomes shared state in MailboxRepository before
                            // the document fragment is shown.
                            MailboxRepository.index = result
                            // If the index holds no document with this fileId, the folder falls
                            // back to "Messenger". For example, an unknown id opens
                            // createInstance("Messenger", fileId).
                            val folder = result.findDocument(fileId)?.folder ?: "Messenger"
                            baseFragment.showFragment(MailboxDocumentFragment.createInstance(folder, fileId))
                        }
                    }

                })
            }
        }
    }

}

/*
 * Shows the locally stored chat conversation, sends new messages and polls the server for newer
 * ones. The first fetch starts in onActivityCreated. After that, refreshDelayed re-runs a fetch
 * every 10 seconds while the fragment is resumed, and onPause cancels it. A successful fetch or
 * send writes to DatabaseRealm and posts a messenger-changed event. onMessengerChanged receives
 * that event and calls dataToUi, which redraws the list from MessengerRepository. The isSending
 * flag and the hidden send button keep a second send from starting while one request is still
 * pending.
 */
package de.fendevia.serviceapp.modules.contact.messenger

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.messenger.MessengerRepository
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.events.eventObjects.MessengerChangedEvent
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MessengerMessageDto
import de.fendevia.serviceapp.tools.KeyboardUtil
import de.fendevia.serviceapp.tools.Toaster
import de.fendevia.serviceapp.tools.onSubmit

import java.util.Date

import kotlinx.android.synthetic.main.messenger_fragment.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessengerFragment : SecureBaseFragment() {
    /**
     * Holds the handler for the pending poll; it is replaced on each refreshDelayed call and
     * cleared by stopRefreshDelayed.
     */
    private var currentRefreshHandler: Handler? = null
    /**
     * Set while a send request is in flight so repeated taps or submits start no second request;
     * every callback clears it again.
     */
    private var isSending: Boolean = false
    /**
     * Posts one poll 10 seconds ahead, and the posted block re-schedules itself, so the loop
     * continues only while isUiActive() holds. Removing earlier posts first keeps two loops from
     * running at once.
     */
    private fun refreshDelayed() {
        stopRefreshDelayed()
        currentRefreshHandler = Handler()
        currentRefreshHandler?.postDelayed({
            if (isUiActive()) {
                // Skips the poll if a refresh is still running, or shows a no-network notice when
                // offline; the loop is re-armed in either case.
                if (!isRefreshing() && NetworkCore.isNetworkAvailable(activity)) {
                    startRefresh()
                } else if (!NetworkCore.isNetworkAvailable(activity)) {
                    Toaster.showNoNetwork(activity)
                }
                refreshDelayed()
            }
        }, 10000)
    }

    private fun stopRefreshDelayed() {
        currentRefreshHandler?.removeCallbacksAndMessages(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first start happen in onActivityCreated to refresh whenever the activity has been created...
        EventManager.postMessengerChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.messenger_fragment, container, false)
    }

    /**
     * Wires the list, the input and the buttons; the keyboard submit action and the send button
     * both lead to sendMessage.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()
        val layoutManager = LinearLayoutManager(activity)
        chatMessageRecyclerView.layoutManager = layoutManager
        // The adapter reads straight from MessengerRepository, so dataToUi shows new data by
        // notifying the adapter rather than supplying a new list.
        chatMessageRecyclerView.adapter = MessagesAdapter(context, MessengerRepository, this@MessengerFragment)
        KeyboardUtil.filterEmojis(messageInput, this@MessengerFragment)
        messageInput.onSubmit {
            sendMessage()
        }
        send.setOnClickListener {
            sendMessage()
        }

        leftActionIcon.setOnClickListener {
            activity?.onBackPressed()
        }

        // The list stays hidden until a fetch or send succeeds and makes it visible.
        chatMessageRecyclerView.visibility = View.INVISIBLE
    }

    /**
     * Each return to the foreground redraws the stored messages and restarts the 10-second poll
     * loop.
     */
    override fun onResume() {
        super.onResume()
        dataToUi()
        refreshDelayed()
    }

    override fun onPause() {
        super.onPause()
        stopRefreshDelayed()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        startRefresh()
    }

    /**
     * Runs on the main thread because it touches views, and is ignored while the UI is inactive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessengerChanged(event: MessengerChangedEvent) {
        if (isUiActive()) {
            dataToUi()
        }
    }

    override val titleResource: Int get() {
        return R.string.messenger_title
    }

    override val isTitleBarVisible: Boolean get() {
        return false
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }

    /**
     * Sends the trimmed input; blank input or a call while isSending is set does nothing. For
     * example, "  hi " is sent as "hi".
     */
    private fun sendMessage() {
        if (!isSending) {
            EventManager.postTimeoutReset()
            val messageString = messageInput.text.toString().trim()
            if (messageString.isNotEmpty()) {
                val insurant = GlobalInsurantRepository.primaryInsurant
                val inquirerFirstName = insurant?.firstName
                val inquirerLastName = insurant?.lastName
                // Falls back to primaryKvNr when there is no primary insurant or its number is
                // null.
                val kvNr = insurant?.insurantNumber ?: GlobalInsurantRepository.primaryKvNr
                val localTimestamp = NetworkCore.getHEKBackendDateIn(Date())
                val message = MessengerMessageDto(
                    dateInString = localTimestamp,
                    owner = "hek",
                    kvNr = kvNr,
                    message = messageString,
                    inquirerFirstname = inquirerFirstName,
                    inquirerSurname = inquirerLastName)
                isSending = true
                // Hiding the button marks the pending request; each of the three callbacks shows
                // it again.
                send.visibility = View.INVISIBLE
                SecureStoreService.sendInstantMessage(this, message, object : SecureStoreCallback<ResponseBody?> {
                    override fun onSuccess(result: ResponseBody?) {
                        isSending = false
                        send.visibility = View.VISIBLE
                        if (result == null ) {
                            NetworkDialogs.showServiceNotAvailable(activity)
                        } else {
                            chatMessageRecyclerView.visibility = View.VISIBLE
                            // The response body is parsed as the new message's id for local
                            // storage; the changed event then makes dataToUi display the message.
                            val messageId = result.string().toLong()
                            DatabaseRealm.saveMessage(messageId, message)
                            EventManager.postMessengerChanged()
                            // The input is cleared only on success, so a failed send keeps the
                            // typed text.
                            messageInput.setText("")
                        }
                    }

                    override fun onFailure(error: Error) {
                        NetworkDialogs.showErrorMessage(activity, error)
                        isSending = false
                        send.visibility = View.VISIBLE
                    }

                    override fun onCancel() {
                        isSending = false
                        send.visibility = View.VISIBLE
                    }
                })
            }
        }
    }

    /**
     * Requests only messages after the highest stored id, so each poll returns just newer ones,
     * and all of them are saved as read.
     */
    override fun onRefreshStart() {
        NetworkCore.guardNoNetwork(this) {
            val lastMessageId = DatabaseRealm.maxMessageId
            SecureStoreService.getInstantMessages(this@MessengerFragment, GlobalInsurantRepository.primaryKvNr!!, lastMessageId, object : SecureStoreCallback<List<MessengerMessageDto>?> {
                override fun onSuccess(result: List<MessengerMessageDto>?) {
                    endRefresh()
                    // A null result, a cancel or a failure each lead the user off this screen.
                    if (result == null) {
                        showServiceNotAvailableForceBackNotice()
                    } else {
                        // An empty list means nothing new: nothing is saved and no event is
                        // posted, but the list is still made visible.
                        if (result.isNotEmpty()) {
                            EventManager.postTimeoutReset()
                            DatabaseRealm.saveMessages(result, isAllRead = true)
                            EventManager.postMessengerChanged()
                        }
                        chatMessageRecyclerView.visibility = View.VISIBLE
                    }
                }

                override fun onCancel() {
                    endRefresh()
                    activity?.onBackPressed()
                }

                override fun onFailure(error: Error) {
                    endRefresh()
                    NetworkDialogs.showErrorMessage(activity, error, forceBack = true)
                }
            })
        }
    }

    /**
     * The dialog cannot be dismissed except through its button, which navigates back.
     */
    fun showServiceNotAvailableForceBackNotice() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.generic_note)
        builder.setMessage(R.string.generic_service_not_available)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.generic_back) { _, _ ->
            activity?.onBackPressed()
        }
        builder.show()
    }

    /**
     * Marking all messages read happens immediately, while the redraw waits 200 ms on the list's
     * queue. With 5 messages, the redraw scrolls to position 4.
     */
    fun dataToUi() {
        chatMessageRecyclerView.postDelayed({
            val messageCount = MessengerRepository.getMessageCount()
            if (messageCount > 0) {
                chatMessageRecyclerView.adapter?.notifyDataSetChanged()
                chatMessageRecyclerView.scrollToPosition((messageCount - 1).toInt())
            }
        }, 200)
        MessengerRepository.setAllMessagesRead()
    }

    /**
     * Returns true so the base class treats this screen as refreshable.
     */
    override val isRefreshable: Boolean get() {
        return true
    }
}

/*
 * Shows a text-only live chat on top of the shared chat base activity. Incoming messages reach
 * onReceivedTextMessage, are appended on the UI thread to a list that the RecyclerView adapter
 * also holds, and the list then scrolls to the newest entry. Outgoing text goes out through
 * sendMessage, from either the keyboard submit action or the send button, and only while the call
 * state is AgentConnected. Microphone and camera are switched off in onCreate, and no camera or
 * audio permissions are requested. Back navigation asks for confirmation only while an agent is
 * connected and forceExit is false.
 */
package de.fendevia.serviceapp.modules.contact.liveChat

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.network.service.secureStore.dto.GetEmpathyEndpointResponse
import de.fendevia.serviceapp.tools.Vibrator
import de.fendevia.serviceapp.tools.onSubmit
import de.eltavan.empathy.sdk.EmpathyCallState
import kotlinx.android.synthetic.main.contact_live_chat_text_activity.*
import java.util.Locale

class ContactLiveChatTextActivity : ContactEmpathyChatActivity() {

    var inflater: LayoutInflater? = null
    /**
     * MessagesAdapter receives this same list instance in onCreate, so messages must be added to
     * it in place; assigning a new list would leave the adapter showing the old one.
     */
    private var messages = ArrayList<Message>()

    override fun getGroupHash(endpoint: GetEmpathyEndpointResponse): String {
        // Throws a NullPointerException if the endpoint response carries no text group hash.
        return endpoint.textGroupHash!!
    }

    override fun getContentViewId(): Int {
        return R.layout.contact_live_chat_text_activity
    }

    override val isCameraAndAudioPermissionsRequired: Boolean get() {
        return false
    }

    override val connectingOverlayView: View get() {
        return connectingOverlay
    }

    override fun onReceivedTextMessage(name: String, message: String) {
        // The sender name is lowercased and trimmed before the check, so " System " is dropped
        // before it is logged or shown.
        if (name.lowercase(Locale.getDefault()).trim() == "system") {
            // ignore
            return
        }

        Log.d(LOG_TAG, "onReceivedTextMessage name: $name, message: $message")
        // Appending to the list and refreshing the adapter both run on the UI thread, the same
        // thread the RecyclerView reads the list from.
        runOnUiThread {
            // Resolves the user's own chat name by trying createChatName on the primary insurant,
            // then primaryKvNr, then a fixed fallback string.
            var chatName: String? = GlobalInsurantRepository.primaryInsurant?.createChatName(this)
            if (chatName == null) {
                chatName = GlobalInsurantRepository.primaryKvNr
                if (chatName == null) {
                    chatName = "Fehler bei der Namensbestimmung"
                }
            }
            // Messages sent under the user's own resolved chat name don't vibrate; any other
            // sender name does.
            if (name != chatName) {
                Vibrator.vibrateShort(this)
            }
            messages.add(Message(name, message))
            // The whole adapter is refreshed after each append. Scrolling to size - 1 shows the
            // newest message, for example position 2 after the third message.
            chatMessageRecyclerView.adapter?.notifyDataSetChanged()
            chatMessageRecyclerView.scrollToPosition(messages.size - 1) // scroll to bottom
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // If empathy is null, callState is null and differs from AgentConnected, so back
        // navigation proceeds without a dialog.
        if (empathy?.callState != EmpathyCallState.AgentConnected) {
            // if its not connected with a agent, there is no need to ask the user for ending the chat
            super.onBackPressed()
        } else {
            if (!forceExit) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.contact_live_chat_generic_really_leave_chat)
                // "Yes" calls shutdown instead of super.onBackPressed, so leaving the screen
                // depends on shutdown.
                builder.setPositiveButton(R.string.generic_yes) { _, _ ->
                    shutdown() // make sure to leave the empathy room
                }
                builder.setNegativeButton(R.string.generic_cancel, null)
                builder.show()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both calls are skipped when empathy is null.
        empathy?.disableMicrophone()
        empathy?.disableCamera()

        val layoutManager =  LinearLayoutManager(this)

        chatMessageRecyclerView.layoutManager = layoutManager
        chatMessageRecyclerView.adapter = MessagesAdapter(this, messages)

        // send the message when the keyboard's submit action is triggered
        messageInput.onSubmit {
            sendMessage()
        }

        send.setOnClickListener {
            sendMessage()
        }

        leftActionIcon.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onConnected() {
        // can be ignored
    }

    private fun sendMessage() {
        // The emptiness check uses trimmed text, but the untrimmed text is sent. For example, "
        // hi " goes out with its spaces, while whitespace-only input is neither sent nor cleared.
        if (messageInput.text.toString().trim().isNotEmpty()) {
            if (empathy?.callState == EmpathyCallState.AgentConnected) {
                // only send messages if we are already connected with a agent
                empathy?.sendTextMessage(messageInput.text.toString())
                // The field is cleared only after a send, so text typed before an agent connects
                // stays in the field.
                messageInput.setText("")
            }
        }
    }
}

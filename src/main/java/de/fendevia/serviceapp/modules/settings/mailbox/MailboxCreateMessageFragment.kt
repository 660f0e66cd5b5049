/*
 * Shows a form for writing a mailbox message and sends it, along with the id of a document looked
 * up from the fragment arguments. The subject and text typed in are mirrored into a parcelable
 * MailboxCreateMessage draft. The draft is read from the inputs on pause, on view destruction and
 * before sending, and is written back on resume. It is stored with putParameter when the view is
 * destroyed and read back with getParameter in onViewCreated. The submit button is enabled only
 * while both fields have non-blank text. The sending flag shows progress and locks navigation
 * until one of the request callbacks clears it.
 */
package de.fendevia.serviceapp.modules.settings.mailbox

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.mail.MailboxRepository
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.SecureBaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxDocument
import okhttp3.ResponseBody

class MailboxCreateMessageFragment : SecureBaseFragment() {

    /**
     * Looked up once in onCreate; if it stays null, the send passes a null document id.
     */
    private var document: MailboxDocument? = null

    override val isLeftActionButtonVisible: Boolean get() {
        return false
    }

    override val titleResource: Int get() {
        return R.string.mailbox_create_message_title
    }

    override val rightActionTextResource: Int get() {
        return R.string.cancel_button
    }

    /**
     * Asks for confirmation before leaving: Yes triggers the activity's back handling, and No only
     * closes the dialog.
     */
    override fun onRightActionClick() {

        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(R.string.mailbox_create_message_cancel_title)
        alertDialog.setMessage(R.string.mailbox_create_message_cancel_description)
        alertDialog.setPositiveButton(R.string.generic_yes) { dl, which -> requireActivity().onBackPressed() }
        alertDialog.setNegativeButton(R.string.generic_no, null)
        alertDialog.show()
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }

    /**
     * Captures the current input so that the dataToUi call in onResume writes back this text, not
     * an older draft.
     */
    override fun onPause() {
        super.onPause()
        dataFromUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either argument may be missing; the lookup then gets null for it.
        document = MailboxRepository.getMailboxDocument(arguments?.getString(PARAM_FOLDER_NAME, null), arguments?.getString(PARAM_DOCUMENT_ID, null))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.mailbox_create_message_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataFromUi()
        // Runs after dataFromUi so the stored draft holds the latest input; onViewCreated reads it
        // back with getParameter under the same class.
        putParameter(mailboxCreateMessage)
    }

    /**
     * Uses requireView, so calling it when there is no view throws IllegalStateException.
     */
    private fun dataFromUi() {
        mailboxCreateMessage.subject = requireView().findViewById<HEKTextInput>(R.id.subject).getText()
        mailboxCreateMessage.message = requireView().findViewById<HEKTextInput>(R.id.textArea).getText()
    }

    /**
     * Hands the sending flag to the base class, so the answer is true only while a request is in
     * flight.
     */
    override fun onBackPressed(): Boolean {
        return sending
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the initial enabled state; after this, every edit of either field recomputes it
        // through the watchers below.
        updateButtonState()

        requireView().findViewById<HEKTextInput>(R.id.subject).inputEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }

            override fun afterTextChanged(p0: Editable?) {
                updateButtonState()
            }
        })

        requireView().findViewById<HEKTextInput>(R.id.textArea).inputEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // do nothing
            }

            override fun afterTextChanged(p0: Editable?) {
                updateButtonState()
            }
        })

        requireView().findViewById<HEKButton>(R.id.submitButton).setOnClickListener {
            // The inputs are copied first because send validates the draft, not the views.
            dataFromUi()
            send()
        }

        // A stored draft from an earlier view replaces the empty default and is shown right away.
        var parameterChat : MailboxCreateMessage? = getParameter(MailboxCreateMessage::class.java)

        if (parameterChat != null) {
            mailboxCreateMessage = parameterChat
            dataToUi()
        }

        // Focus the subject field and show the keyboard once the view has settled
        Handler().postDelayed({
            // The delayed block may run after the fragment has left the screen, so it checks that
            // the UI is active and the view still exists before it touches the field.
            if (isUiActive()) {
                if (this.view?.findViewById<HEKTextInput>(R.id.subject) != null) {
                    if (requireView().findViewById<HEKTextInput>(R.id.subject).requestFocus()) {
                        val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(this.view?.findViewById<HEKTextInput>(R.id.subject), InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }
        }, 400)
    }

    /**
     * Example: subject "Hi" with text "  " disables the button, because the blank text fails the
     * isBlank check.
     */
    private fun updateButtonState() {
        val button = requireView().findViewById<HEKButton>(R.id.submitButton)
        button.isEnabled = (requireView().findViewById<HEKTextInput>(R.id.subject).getText().isBlank() == false
                && requireView().findViewById<HEKTextInput>(R.id.textArea).getText().isBlank() == false)
    }

    override fun onResume() {
        super.onResume()

        dataToUi()
    }

    fun send() {
        // Stops a second request while one is running, for example after a repeated tap.
        if (sending) {
            return;
        }
        // The text is checked before the subject, so if both are empty only the missing-text error
        // appears.
        if (mailboxCreateMessage.message.isNullOrBlank()) {
            showAlertDialog(R.string.mailbox_create_message_no_text_error)
            return
        }
        if (mailboxCreateMessage.subject.isNullOrBlank()) {
            showAlertDialog(R.string.mailbox_create_message_no_subject_error)
            return
        }
        NetworkCore.guardNoNetwork(this) {
            // The non-null assertion throws if no primary insurant number is set.
            val primaryKvNr = GlobalInsurantRepository.primaryKvNr!!
            // Set before the request so the button shows progress and navigation is locked; each
            // of the three callbacks sets it back to false.
            sending = true
            SecureStoreService.sendMailboxMessage(this, primaryKvNr,
                mailboxCreateMessage.message!!, mailboxCreateMessage.subject, null, document?.documentId,
                object: SecureStoreCallback<ResponseBody?> {
                override fun onCancel() {
                    sending = false
                }

                override fun onFailure(error: de.fendevia.serviceapp.network.Error) {
                    sending = false
                    val alertDialog = AlertDialog.Builder(context)
                    alertDialog.setTitle(R.string.mailbox_create_message_sending_failed_title)
                    alertDialog.setMessage(R.string.mailbox_create_message_sending_failed_description)
                    alertDialog.setPositiveButton(R.string.generic_ok, null)
                    alertDialog.show()
                }

                override fun onSuccess(result: ResponseBody?) {
                    sending = false
                    val alertDialog = AlertDialog.Builder(context)
                    alertDialog.setTitle(R.string.mailbox_create_message_sending_success_title)
                    alertDialog.setMessage(R.string.mailbox_create_message_sending_success_description)
                    // Leaves the screen only if the fragment is still attached, but posts the
                    // reload event in either case.
                    alertDialog.setPositiveButton(R.string.generic_ok) { dl, which ->
                        if (activity != null) {
                            requireActivity().onBackPressed()
                        }
                        EventManager.postMailboxReloadRequiredChanged()
                    }
                    alertDialog.show()
                }
            }
            )
        }
    }

    /**
     * Shows a simple message with an OK button that only closes it; send uses it for validation
     * errors.
     */
    private fun showAlertDialog(messageToShow: Int) {
        AlertDialog.Builder(activity)
            .setMessage(messageToShow)
            .setPositiveButton(R.string.generic_ok, null)
            .show()
    }

    /**
     * Called on every resume, so with the default empty draft it clears both fields.
     */
    fun dataToUi() {
        requireView().findViewById<HEKTextInput>(R.id.textArea).setText(mailboxCreateMessage.message)
        requireView().findViewById<HEKTextInput>(R.id.subject).setText(mailboxCreateMessage.subject)
    }

    var sending: Boolean = false
        set(value) {
            field = value
            requireView().findViewById<HEKButton>(R.id.submitButton).setProgressShowing(value)
            if (value) {
                lockNavigation()
            } else {
                unlockNavigation()
            }
        }

    override fun usesEventbusForSelectionCallbacks(): Boolean {
        return true
    }

    /**
     * Starts with empty strings; both fields are nullable because Parcel.readString can return
     * null.
     */
    private var mailboxCreateMessage : MailboxCreateMessage = MailboxCreateMessage("", "")

    /**
     * writeToParcel and createFromParcel must keep the same order, subject then message, or the
     * fields are swapped when restored.
     */
    class MailboxCreateMessage(var subject: String?, var message: String?) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(subject)
            parcel.writeString(message)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
        // contract looks up.
        companion object CREATOR : Parcelable.Creator<MailboxCreateMessage> {
            override fun createFromParcel(parcel: Parcel): MailboxCreateMessage {
                return MailboxCreateMessage(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<MailboxCreateMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val PARAM_FOLDER_NAME = "PARAM_FOLDER_NAME"
        const val PARAM_DOCUMENT_ID = "PARAM_DOCUMENT_ID"

        /**
         * Either value may be null; they are stored under the keys that onCreate reads.
         */
        fun createInstance(folderName: String?, documentId: String?): MailboxCreateMessageFragment {
            val msgFragment = MailboxCreateMessageFragment()
            val args = Bundle()
            args.putString(PARAM_DOCUMENT_ID, documentId)
            args.putString(PARAM_FOLDER_NAME, folderName)
            msgFragment.arguments = args
            return msgFragment
        }
    }
}

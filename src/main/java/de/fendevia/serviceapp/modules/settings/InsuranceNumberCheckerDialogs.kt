/*
 * Shows modal dialogs that let the user type an insurant number, checks it, and passes the trimmed
 * result to an InsurantNumberCallback, or reports a rejected number in a separate dialog. The
 * entering and correction dialogs inflate the same layout and attach format enforcement whose
 * errors open the error dialog. Both pick their button text from the CheckOrigin and anchor the
 * window at the bottom of the screen. The positive button gets its real listener only after
 * show(), so validateInsuranceNumberEditText runs first and a failing number keeps the dialog
 * open. Validation trims the text and asks InsuranceNumberCheckLogic for a format error; on an
 * error it shows the rejected number and clears the field.
 */
package de.fendevia.serviceapp.modules.settings

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.SafeOnClickListener

/**
 * Provides different utility methods to check the validity of insurant numbers.
 */
class InsuranceNumberCheckerDialogs {
    /**
     * Receives the outcome of the entering and correction dialogs: onNumberReturned with the
     * trimmed number once the check passes, or onCancel after the cancel button.
     */
    interface InsurantNumberCallback {
        fun onNumberReturned(insurantNumber: String)
        fun onCancel()
    }

    /**
     * Selects the button and message texts. Both document origins share the "send" texts, and
     * REQUEST_CERTIFICATE uses the "request" texts.
     */
    enum class CheckOrigin {
        SCAN_DOCUMENT,
        PFD_DOCUMENT,
        REQUEST_CERTIFICATE
    }

    companion object {
        /**
         * This utility method displays a dialog, in which the user will be informed, that the
         * entered insurant number does not pass the check and can not be processed.
         * @param context The current context.
         * @param wrongInsurantNumber The wrong insurant number to be shown in the dialog.
         */
        private fun showWrongInsurantNumberDialog(
            context: Context,
            wrongInsurantNumber: String?
        ) {
            // The dialog is not cancelable, so the user must acknowledge it with OK. The rejected
            // number is inserted into the message template with String.format.
            val ab = AlertDialog.Builder(context)
            ab.setCancelable(false)
            ab.setTitle(R.string.settings_insurant_number_error_title)
            ab.setMessage(
                String.format(
                    context.getString(R.string.settings_insurant_number_error_message),
                    wrongInsurantNumber
                )
            )
            ab.setPositiveButton(R.string.generic_ok) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            ab.show()
        }

        /**
         * Takes a ready-made message resource instead of a number. Both entry dialogs use it as
         * the error sink for format enforcement while the user types.
         */
        @JvmStatic
        fun showWrongInsuranceNumberDialog(context: Context, messageResId: Int) {
            val ab = AlertDialog.Builder(context)

            ab.setCancelable(false)

            ab.setTitle(R.string.settings_insurant_number_error_title)
            ab.setMessage(messageResId)

            ab.setPositiveButton(R.string.generic_ok) { dialog: DialogInterface, _: Int -> dialog.dismiss() }

            ab.show()
        }

        @JvmStatic
        fun showInsurantNumberEnteringDialog(
            fragment: BaseFragment,
            kvnr: String?,
            origin: CheckOrigin,
            callback: InsurantNumberCallback
        ) {
            // A fragment without an activity cannot host a dialog, so nothing is shown and the
            // callback is never invoked.
            val activity = fragment.activity ?: return

            val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(activity)
            dialogBuilder.setTitle(R.string.insurant_number_dialog_title)
            dialogBuilder.setCancelable(false)

            val inputLayoutView = LayoutInflater.from(fragment.activity)
                .inflate(R.layout.insurant_number_entering_dialog, null, false)
            inputLayoutView.findViewById<View>(R.id.insurant_number_background).elevation = 0.0f

            // The message view is looked up through com.ibm.epa.R, not through the app's own R
            // class.
            val messageText = inputLayoutView.findViewById<TextView>(com.ibm.epa.R.id.message)
            val insurantNumberLayout = inputLayoutView.findViewById<TextInputLayout>(R.id.insurantNumberLayout)
            val insurantNumberEditText = inputLayoutView.findViewById<TextInputEditText>(R.id.insurantNumber)

            // Format errors raised while typing open a second dialog over this one. onOk needs no
            // action because the decisive check runs on the positive button.
            InsuranceNumberCheckLogic.enforceInsuranceNumberFormat(
                insurantNumberLayout,
                object : InsuranceNumberCheckLogic.InputListener {
                    override fun onError(messageResId: Int) {
                        showWrongInsuranceNumberDialog(activity, messageResId)
                    }

                    override fun onOk() {
                        // Nothing to do
                    }
                })

            // The dialog is dismissed before onCancel, so the callback always runs with the dialog
            // already closed.
            dialogBuilder.setNegativeButton(
                R.string.generic_cancel
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                callback.onCancel()
            }

            // Determine the positive button text depending on where the message is coming from
            var positiveButtonTextResId = R.string.generic_ok
            // Example: origin SCAN_DOCUMENT gives the "send" label and REQUEST_CERTIFICATE gives
            // "request". The generic_ok default stays only if neither branch assigns a label.
            when (origin) {
                CheckOrigin.SCAN_DOCUMENT, CheckOrigin.PFD_DOCUMENT -> positiveButtonTextResId = R.string.generic_send
                CheckOrigin.REQUEST_CERTIFICATE -> positiveButtonTextResId = R.string.generic_request
            }

            // Initially set an empty listener. The real one is attached after show() so that a wrong insurant number does not dismiss the dialog.
            dialogBuilder.setPositiveButton(positiveButtonTextResId) { _: DialogInterface?, _: Int ->
                //empty intentionally
            }

            // Determine what message and insurant number are used for the dialog.
            val insurantsInformation = GlobalInsurantRepository.getInsurantByKvnr(kvnr)
            // There are six message variants. A found insurant with a non-empty title string picks
            // the primary or family-member text. An unknown kvnr or an empty title picks the
            // "without insurant" text. Each case is split by origin, so REQUEST_CERTIFICATE with
            // no repository match gives request_certificate_without_insurant.
            var messageText_resId = 0
            if (insurantsInformation != null && !insurantsInformation.createTitleString().isEmpty()) {
                if (insurantsInformation.isPrimaryInsurant) {
                    when (origin) {
                        CheckOrigin.SCAN_DOCUMENT, CheckOrigin.PFD_DOCUMENT -> {
                            messageText_resId = R.string.insurant_number_dialog_message_send_document_with_primary_insurant
                        }
                        CheckOrigin.REQUEST_CERTIFICATE -> {
                            messageText_resId = R.string.insurant_number_dialog_message_request_certificate_with_primary_insurant
                        }
                    }
                } else {
                    when (origin) {
                        CheckOrigin.SCAN_DOCUMENT, CheckOrigin.PFD_DOCUMENT -> {
                            messageText_resId = R.string.insurant_number_dialog_message_send_document_with_family_member_insurant
                        }
                        CheckOrigin.REQUEST_CERTIFICATE -> {
                            messageText_resId = R.string.insurant_number_dialog_message_request_certificate_with_family_member_insurant
                        }
                    }
                }
            } else {
                when (origin) {
                    CheckOrigin.SCAN_DOCUMENT, CheckOrigin.PFD_DOCUMENT -> {
                        messageText_resId = R.string.insurant_number_dialog_message_send_document_without_insurant
                    }
                    CheckOrigin.REQUEST_CERTIFICATE -> {
                        messageText_resId = R.string.insurant_number_dialog_message_request_certificate_without_insurant
                    }
                }
            }
            messageText.setText(messageText_resId)

            dialogBuilder.setView(inputLayoutView)
            val dialog = dialogBuilder.create()
            // window is taken right after create() and dereferenced with !!, so a dialog without a
            // window would throw here.
            val window = dialog.window!!
            val windowAttributes =
                window.attributes
            // Writing the modified attributes back through window.attributes applies the bottom
            // gravity to the dialog window.
            windowAttributes.gravity = Gravity.BOTTOM
            window.attributes = windowAttributes

            // AlertDialog creates its buttons during show(), so getButton must come after it. The
            // listener set here replaces the builder's handler, which would otherwise dismiss the
            // dialog on every click.
            dialog.show()
            dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(object : SafeOnClickListener(fragment) {
                    override fun safeOnClick(v: View?) {
                        // allowEmpty is false, so an empty field does not take the early return
                        // and goes through the format check.
                        val newValid = validateInsuranceNumberEditText(insurantNumberLayout, false)

                        if (newValid) {
                            dialog.dismiss()
                            // trim { it <= ' ' } strips leading and trailing spaces and control
                            // characters before handing the number to the caller.
                            callback.onNumberReturned(insurantNumberEditText.text!!.toString().trim { it <= ' ' })
                        }
                    }
                })
        }

        /**
         * Works like the entering dialog, with a different title and no repository lookup. It uses
         * a single message template and also sets the input type whenever the field gains focus.
         */
        @JvmStatic
        fun showInsurantNumberCorrectionDialog(
            fragment: BaseFragment,
            origin: CheckOrigin,
            callback: InsurantNumberCallback
        ) {
            val activity = fragment.activity ?: return

            val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(activity)
            dialogBuilder.setTitle(R.string.insurant_number_correction_dialog_title)
            dialogBuilder.setCancelable(false)

            val inputLayoutView = LayoutInflater.from(fragment.activity)
                .inflate(R.layout.insurant_number_entering_dialog, null, false)
            inputLayoutView.findViewById<View>(R.id.insurant_number_background).elevation = 0.0f

            val messageText = inputLayoutView.findViewById<TextView>(com.ibm.epa.R.id.message)
            val insurantNumberLayout = inputLayoutView.findViewById<TextInputLayout>(R.id.insurantNumberLayout)
            val insurantNumberEditText = inputLayoutView.findViewById<TextInputEditText>(R.id.insurantNumber)

            InsuranceNumberCheckLogic.enforceInsuranceNumberFormat(
                insurantNumberLayout,
                object : InsuranceNumberCheckLogic.InputListener {
                    override fun onError(messageResId: Int) {
                        showWrongInsuranceNumberDialog(activity, messageResId)
                    }

                    override fun onOk() {
                        // Nothing to do
                    }
                })

            // The input type is applied again each time the field gains focus, not just once at
            // setup.
            insurantNumberEditText.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    // Set the insurance number input type when the field gains focus
                    InsuranceNumberCheckLogic.setInsuranceNumberInputType(insurantNumberLayout.editText!!)
                }
            }

            dialogBuilder.setNegativeButton(
                R.string.generic_cancel
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                callback.onCancel()
            }

            // Determine the positive button text depending on where the message is coming from
            var positiveButtonTextResId = R.string.generic_ok
            when (origin) {
                CheckOrigin.SCAN_DOCUMENT, CheckOrigin.PFD_DOCUMENT -> positiveButtonTextResId = R.string.generic_send
                CheckOrigin.REQUEST_CERTIFICATE -> positiveButtonTextResId = R.string.generic_request
            }

            // Initially set an empty listener. The real one is attached after show() so that a wrong insurant number does not dismiss the dialog.
            dialogBuilder.setPositiveButton(positiveButtonTextResId) { _: DialogInterface?, _: Int ->
                //empty intentionally
            }

            // The template is filled with the field's text at build time. orEmpty turns null text
            // into an empty string before formatting.
            val messageTemplate =
                fragment.getString(R.string.insurant_number_correction_dialog_message)
            val message = String.format(messageTemplate, insurantNumberEditText.text?.toString().orEmpty())

            messageText.setText(message)

            dialogBuilder.setView(inputLayoutView)
            val dialog = dialogBuilder.create()
            val window = dialog.window!!
            val windowAttributes = window.attributes
            windowAttributes.gravity = Gravity.BOTTOM
            window.attributes = windowAttributes

            dialog.show()
            // As in the entering dialog, the listener is attached only after show(), so an invalid
            // number leaves the dialog open.
            dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(object : SafeOnClickListener(fragment) {
                    override fun safeOnClick(v: View?) {
                        val newValid = validateInsuranceNumberEditText(insurantNumberLayout, false)

                        if (newValid) {
                            dialog.dismiss()

                            // trim() here is Kotlin's, which removes every character for which
                            // isWhitespace is true. The entering dialog instead trims characters
                            // up to ' '.
                            callback.onNumberReturned(insurantNumberEditText.getText()!!.toString().trim())
                        }
                    }
                })
        }

        /**
         * A layout without an attached EditText counts as invalid and produces no dialog.
         * Otherwise the call delegates to the EditText overload.
         */
        @JvmStatic
        fun validateInsuranceNumberEditText(
            textInputLayout: TextInputLayout,
            allowEmpty: Boolean
        ): Boolean {
            val editText = textInputLayout.editText ?: return false
            return validateInsuranceNumberEditText(editText, allowEmpty)
        }

        @JvmStatic
        fun validateInsuranceNumberEditText(
            editText: EditText,
            allowEmpty: Boolean
        ): Boolean {
            // Any exception during the check is printed and treated as an invalid number.
            try {
                // If the insurance number is empty... Return when the insurance number is allowed to be empty. otherwise generate alert because insurance number is needed
                if (allowEmpty && editText.getText().toString().trim()
                        .isEmpty()) {
                    // With allowEmpty true, empty or whitespace-only text passes without
                    // consulting the format check. Example: "   " trims to "" and returns true.
                    return true
                }

                val wrongInsurantNumber = editText.getText().toString().trim()

                // A non-null result means the number is invalid. The dialog shows the rejected
                // number itself, not the specific error returned by the check.
                if (InsuranceNumberCheckLogic.getInsuranceNumberFormatError(
                        wrongInsurantNumber,
                        allowEmpty
                    ) != null
                ) {
                    val context = editText.getContext()
                    showWrongInsurantNumberDialog(context, wrongInsurantNumber)
                    // The field is cleared only after the dialog has already received the rejected
                    // string, so the user still sees what was refused.
                    editText.setText("")
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            // Reached only when the format check returned null, or when allowEmpty allowed an
            // empty field earlier.
            return true
        }
    }
}

/*
 * Shows a dialog with a custom text layout, filled from an EgaDialog.Text stored as a Serializable
 * argument. onCreateDialog inflates the layout and uses the model's style when a model exists. It
 * always adds a positive button (custom string, resource or a default OK) and binds the title, the
 * messages and an optional Lottie animation into the inflated view. Any other EgaDialog subtype,
 * or a missing argument, yields no model: the dialog then shows the empty layout with the default
 * style and an OK button. Button colours are set from a show listener.
 */
package com.ibm.health.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ibm.health.ui.R

class TextDialogFragment : DialogFragment() {

    companion object {

        /**
         * Accepts any EgaDialog, but only an EgaDialog.Text is read back by getDialogModel;
         * isCancelable is copied so back presses and outside touches follow the model.
         */
        fun newInstance(dialog: EgaDialog): TextDialogFragment {
            val dialogFragment = TextDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(INTENT_KEY_DIALOG, dialog)
                }
            }
            dialogFragment.isCancelable = dialog.isCancelable
            return dialogFragment

        }

        private const val INTENT_KEY_DIALOG = "arg_ega_text_dialog"

        /**
         * Dismisses, then runs positiveAction with the builder's context rather than the
         * fragment's.
         */
        private fun onPositiveClick(
            fragment: TextDialogFragment,
            text: EgaDialog.Text,
            dialogBuilder: MaterialAlertDialogBuilder,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            fragment.dismiss()
            text.positiveAction?.invoke(dialogBuilder.context)
        }

        /**
         * Backs the fallback button, so the model may be null, and then only the dismiss happens.
         */
        private fun onDefaultPositiveClick(
            fragment: TextDialogFragment,
            text: EgaDialog.Text?,
            dialogBuilder: MaterialAlertDialogBuilder,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            fragment.dismiss()
            text?.positiveAction?.invoke(dialogBuilder.context)
        }

        /**
         * Does nothing without a model; the neutral button is not coloured here.
         */
        private fun applyButtonColors(
            dialogModel: EgaDialog?,
            dialog: AlertDialog,
            dialogInterface: DialogInterface
        ) {
            if (dialogModel != null) {
                dialog
                    .getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(dialog.context, dialogModel.positiveActionColor))
                dialog
                    .getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(dialog.context, dialogModel.negativeActionColor))
            }
        }
    }

    /**
     * Dismissed on every pause, so it is not brought back on resume.
     */
    override fun onPause() {
        dismiss()
        super.onPause()
    }

    fun show(supportFragmentManager: FragmentManager) {
        // A fixed-tag guard: a second show while a TEXT_DIALOG fragment exists is ignored.
        if (supportFragmentManager.findFragmentByTag("TEXT_DIALOG") == null) {
            show(supportFragmentManager, "TEXT_DIALOG")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        val layoutInflater: LayoutInflater? = activity?.layoutInflater
        // The view is null without an activity; setView(null) then adds no custom content and
        // nothing is bound.
        val dialogView: View? = if (activity != null && layoutInflater != null) layoutInflater.inflate(
            R.layout.ega_common_dialog_text,
            null
        ) else null
        val dialogModel: EgaDialog.Text? = getDialogModel()

        // Example: no model but a context gives a default-style builder; no context at all gives
        // null here and the super fallback below.
        val dialogBuilder: MaterialAlertDialogBuilder? =
            dialogModel?.let { model -> getContext()?.let { context -> MaterialAlertDialogBuilder(context, model.styleRes) } }
                ?: getContext()?.let { context -> // Need to assign again since above condition might not be true.
                    MaterialAlertDialogBuilder(context)
                }

        // setupButtons always adds a positive button, so any dialog created here has one.
        val dialog: AlertDialog? = dialogBuilder?.setView(dialogView)?.let { setupButtons(it, dialogModel) }
            ?.create()?.apply { attachShowListener(this, dialogModel) }

        // Binding after create still works, because it only touches the inflated views, which the
        // dialog already holds as its content.
        if (dialogView != null && dialogModel != null) {
            bindContent(dialogView, dialogModel)
        }

        return dialog ?: super.onCreateDialog(savedInstanceState)
    }

    @Suppress("DEPRECATION")
    private fun applyTextStyles(dialogView: View?) {
        // API 23 and up use the setTextAppearance overload without a context; older versions need
        // the deprecated one that takes a context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialogView?.findViewById<TextView>(R.id.ega_alert_text_1)
                ?.setTextAppearance(R.style.EgaText_Body_Text_02)
            dialogView?.findViewById<TextView>(R.id.ega_alert_text_2)
                ?.setTextAppearance(R.style.EgaText_Semibold)
        } else {
            dialogView?.findViewById<TextView>(R.id.ega_alert_text_1)
                ?.setTextAppearance(context, R.style.EgaText_Body_Text_02)
            dialogView?.findViewById<TextView>(R.id.ega_alert_text_2)
                ?.setTextAppearance(context, R.style.EgaText_Semibold)
        }
    }


    /**
     * Null both when there are no arguments and when the stored value is another EgaDialog
     * subtype.
     */
    private fun getDialogModel(): EgaDialog.Text? = arguments?.getSerializable(INTENT_KEY_DIALOG)
        .let { serializable ->
            if (serializable is EgaDialog.Text) {
                serializable
            } else null
        }

    private fun bindContent(dialogView: View, dialogModel: EgaDialog.Text) {
        dialogModel.titleRes?.toInt()?.let { titleRes ->
            dialogView.findViewById<TextView>(R.id.ega_alert_title)?.text =
                dialogView.context?.getText(titleRes)
        }
        dialogView.findViewById<TextView>(R.id.ega_alert_text_1)?.text =
            dialogView.context?.getText(dialogModel.message1Res)
        // Re-applies the model's cancelable flag to the fragment each time the dialog is created.
        isCancelable = dialogModel.isCancelable
        // A literal message2 wins over message2Res; when both are null, the second text view keeps
        // its layout visibility.
        if(dialogModel.message2 != null) {
            dialogView.findViewById<TextView>(R.id.ega_alert_text_2)?.text =
                dialogModel.message2
            dialogView.findViewById<TextView>(R.id.ega_alert_text_2)?.visibility = View.VISIBLE
        }
        else {
            dialogModel.message2Res?.toInt()?.let {message2Res ->
                dialogView.findViewById<TextView>(R.id.ega_alert_text_2)?.text =
                    dialogView.context?.getText(message2Res)
                dialogView.findViewById<TextView>(R.id.ega_alert_text_2)?.visibility = View.VISIBLE
            }
        }

        // Restyles both text views, not only the second one.
        if(dialogModel.message2Bold) {
            applyTextStyles(dialogView)
        }

        // The animation view is made visible only when lottieAnimation is set, then loaded from
        // that raw resource id.
        dialogModel.lottieAnimation?.toInt()?.let { animationRawId ->
            dialogView.findViewById<LottieAnimationView>(R.id.ega_alert_animation)?.visibility = View.VISIBLE
            dialogView.findViewById<LottieAnimationView>(R.id.ega_alert_animation)?.setAnimation(animationRawId)
        }
    }

    private fun setupButtons(
        dialogBuilder: MaterialAlertDialogBuilder,
        dialogModel: EgaDialog.Text?
    ): MaterialAlertDialogBuilder {
        // Holds the builder when positiveButtonTextString was used, else null, which triggers the
        // resource fallback below.
        val dialogHasPositiveText =
            dialogModel?.positiveButtonTextString
                ?.let {
                    dialogModel?.let { dialogModel ->
                        dialogBuilder.setPositiveButton(
                            it
                        ) { dialog, which ->
                            onPositiveClick(
                                fragment = this,
                                text = dialogModel,
                                dialogBuilder = dialogBuilder,
                                dialogInterface = dialog,
                                which = which
                            )
                        }
                    }
                }

        if (dialogHasPositiveText == null) {
            // Example: with positiveButtonTextString and positiveButtonText both null, the button
            // shows R.string.ega_ok and uses onDefaultPositiveClick.
            dialogBuilder.setPositiveButton(
                dialogModel?.positiveButtonText?.toInt()
                    ?: R.string.ega_ok
            ) { dialog, which ->
                onDefaultPositiveClick(
                    fragment = this,
                    text = dialogModel,
                    dialogBuilder = dialogBuilder,
                    dialogInterface = dialog, which = which
                )
            }
        }
        return dialogBuilder
    }

    private fun attachShowListener(dialog: AlertDialog, dialogModel: EgaDialog?) {
        // Buttons exist only once the dialog is shown, so colours are applied here.
        dialog.setOnShowListener { dialogInterface ->
            applyButtonColors(dialogModel, dialog, dialogInterface)
        }
    }
}

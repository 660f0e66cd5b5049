/*
 * Shows an alert built from a serializable EgaDialog.Alert model that travels in the fragment
 * arguments. newInstance stores the model and copies its cancelability. onCreateDialog reads the
 * model back, inflates a custom layout and fills its texts, then builds a Material dialog. The
 * buttons take their labels from the model, or default yes and cancel strings when it has none.
 * Button colours and the bold font are applied from a show listener once the dialog is displayed,
 * and each click dismisses the fragment before running the model's action with the builder's
 * context.
 */
package com.ibm.health.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ibm.health.ui.R
import com.ibm.health.ui.util.setOrHideIfEmpty

class AlertDialogFragment : DialogFragment() {

    companion object {

        /**
         * Dismisses first, then runs the model's positive action, if one is set, with the
         * builder's context; the interface and index are unused. With a null model only the
         * dismissal happens.
         */
        private fun onPositiveClick(
            alertDialogFragment: AlertDialogFragment,
            dialogModel: EgaDialog.Alert?,
            dialogBuilder: MaterialAlertDialogBuilder,
            di: DialogInterface?,
            i: Int
        ) {
            alertDialogFragment.dismiss()
            dialogModel?.positiveAction?.invoke(dialogBuilder.context)
        }

        /**
         * Negative-button counterpart of onPositiveClick, running negativeAction after the
         * dismissal.
         */
        private fun onNegativeClick(
            alertDialogFragment: AlertDialogFragment,
            dialogModel: EgaDialog.Alert?,
            dialogBuilder: MaterialAlertDialogBuilder,
            di: DialogInterface?,
            i: Int
        ) {
            alertDialogFragment.dismiss()
            dialogModel?.negativeAction?.invoke(dialogBuilder.context)
        }

        /**
         * Accepts any EgaDialog, but onCreateDialog reads it back only as an Alert, so any other
         * subtype yields a null model there and a dialog with default theme and labels.
         */
        fun newInstance(dialog: EgaDialog): AlertDialogFragment {
            val alertDialogFragment = AlertDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("arg_ega_alert_dialog", dialog)
            alertDialogFragment.arguments = bundle

            // Bind cancelability to the dialog model
            alertDialogFragment.isCancelable = dialog.isCancelable

            return alertDialogFragment
        }

        /**
         * Runs from the show listener. Colours are resource ids resolved through ContextCompat.
         * The semibold font is applied only when the model is an Alert whose
         * isPositiveButtonBold() returns true.
         */
        private fun styleButtons(dialog: AlertDialog, dialogModel: EgaDialog, di: DialogInterface?) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        dialogModel.positiveActionColor
                    )
                )
                if (dialogModel is EgaDialog.Alert && dialogModel.isPositiveButtonBold()) {
                    typeface = ResourcesCompat.getFont(context, R.font.ega_ibmplexsans_semibold)
                }
            }

            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                setTextColor(
                    ContextCompat.getColor(
                        dialog.context,
                        dialogModel.negativeActionColor
                    )
                )
            }
        }
    }

    /**
     * The title is replaced only when titleRes is non-null; otherwise the layout's own text stays.
     * For the second message a literal message2 wins over message2Res, and when both are null,
     * null is passed to setOrHideIfEmpty.
     */
    private fun bindTexts(view: View, dialogModel: EgaDialog.Alert, dialogView: View?) {
        dialogModel.titleRes?.also {
            dialogView?.findViewById<TextView>(R.id.ega_alert_title)?.text = view.context.getText(it)
        }

        dialogView?.findViewById<TextView>(R.id.ega_alert_text1)?.setOrHideIfEmpty(
            view.context.getString(
                dialogModel.message1Res
            )
        )
        dialogView?.findViewById<TextView>(R.id.ega_alert_text2)?.setOrHideIfEmpty(dialogModel.message2
            ?: dialogModel.message2Res?.let { view.context.getString(it) })

        // Both text views get new appearances here, not only the second one.
        if (dialogModel.message2Bold) {
            applyTextAppearance(dialogView)
        }
    }

    /**
     * The model is null when the argument is missing or is not an Alert; the dialog then gets the
     * default builder theme and default button labels, and the layout texts are left untouched.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogModel = arguments?.getSerializable("arg_ega_alert_dialog") as? EgaDialog.Alert
        val view = activity?.layoutInflater?.inflate(
            R.layout.ega_common_dialog_alert,
            null
        )
        // The model's styleRes is used as the theme for the builder.
        val dialogBuilder = (dialogModel?.let {
            MaterialAlertDialogBuilder(requireActivity(), it.styleRes)
        } ?: MaterialAlertDialogBuilder(requireActivity()))
        dialogBuilder.setView(view)
            .configureButtons(dialogModel)
            .create()

        if (dialogModel != null) {
            view?.also {
                bindTexts(
                    it,
                    dialogModel,
                    view
                )
            }
        }

        // The show listener is attached only when a model exists, so without one the buttons keep
        // their theme colours.
        return dialogBuilder.create().apply {
            if (dialogModel != null) {
                attachShowListener(
                    this,
                    dialogModel
                )
            }
        }
    }

    /**
     * Dismissing on every pause means the dialog never survives the host being backgrounded or
     * recreated; callers must show it again.
     */
    override fun onPause() {
        dismiss()
        super.onPause()
    }

    /**
     * The fixed tag keeps at most one such alert attached to this manager; a call while one is
     * found does nothing.
     */
    fun show(supportFragmentManager: FragmentManager) {
        if (supportFragmentManager.findFragmentByTag("ALERT_DIALOG") == null) {
            show(supportFragmentManager, "ALERT_DIALOG")
        }
    }

    /**
     * Labels are string resource ids. The builder passed to the click handlers supplies the
     * context later given to the model's actions.
     */
    private fun MaterialAlertDialogBuilder.configureButtons(dialogModel: EgaDialog.Alert?): MaterialAlertDialogBuilder {
        return this
            .setPositiveButton(
                dialogModel?.positiveButtonText
                    ?: R.string.ega_entry_delete_confirmation_yes_label
            ) { di, i -> onPositiveClick(
                this@AlertDialogFragment,
                dialogModel,
                this,
                di,
                i
            ) }
            .setNegativeButton(
                dialogModel?.negativeButtonText
                    ?: R.string.ega_cancel
            ) { di, i -> onNegativeClick(
                this@AlertDialogFragment,
                dialogModel,
                this,
                di,
                i
            ) }
    }

    /**
     * Despite its name, dialogBuilder is the created AlertDialog, whose buttons are styled when it
     * is shown.
     */
    private fun attachShowListener(
        dialogBuilder: AlertDialog,
        dialogModel: EgaDialog
    ) {
        dialogBuilder.setOnShowListener { styleButtons(dialogBuilder, dialogModel, it) }
    }

    /**
     * From API 23 the context-free overload is used; older versions need the deprecated overload
     * that takes a context, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun applyTextAppearance(view: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view?.findViewById<TextView>(R.id.ega_alert_text1)?.setTextAppearance(R.style.EgaText_Body_Text_02)
            view?.findViewById<TextView>(R.id.ega_alert_text2)?.setTextAppearance(R.style.EgaText_Semibold)
        } else {
            view?.findViewById<TextView>(R.id.ega_alert_text1)?.setTextAppearance(
                context,
                R.style.EgaText_Body_Text_02
            )
            view?.findViewById<TextView>(R.id.ega_alert_text2)?.setTextAppearance(
                context,
                R.style.EgaText_Semibold
            )
        }
    }
}

/*
 * Shows an alert dialog whose content and behaviour come from an EgaDialog carried in the
 * fragment's arguments through InfoDialogFragmentNav. onCreateDialog reads those arguments once
 * and builds a Material alert with icon, title, message and up to three buttons. It falls back to
 * a plain Dialog when there is no EgaDialog or no activity. Every button click dismisses, then
 * calls forwardDialogClickAction with DIALOG_TAG unless shouldIgnoreClose is set, then runs the
 * matching action with the activity. Button colours are set from a show listener, because the
 * alert's buttons only exist once it is shown.
 */
package com.ibm.health.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ibm.health.common.navigation.android.getOptionalArgs
import com.ibm.health.ui.R

class InfoDialogFragment : DialogFragment() {

    companion object {

        /**
         * Used by show() both as the fragment tag and as the duplicate check, and passed to
         * forwardDialogClickAction from clicks and cancel.
         */
        const val DIALOG_TAG = "ega_info_dialog"

        /**
         * Goes through InfoDialogFragmentNav so the EgaDialog lands in the arguments and the
         * fragment's isCancelable is copied from it.
         */
        fun newInstance(egaDialog: EgaDialog): InfoDialogFragment {
            return InfoDialogFragmentNav(egaDialog).build()
        }

        /**
         * Dismisses before forwarding and before running positiveAction; a null action is skipped,
         * but the forward still happens unless shouldIgnoreClose is true.
         */
        private fun onPositiveClick(
            fragment: InfoDialogFragment,
            dialog: EgaDialog,
            activity: FragmentActivity,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            fragment.dismiss()
            if (!dialog.shouldIgnoreClose) {
                fragment.forwardDialogClickAction(DIALOG_TAG)
            }
            dialog.positiveAction?.invoke(activity)
        }

        /**
         * Same sequence as onPositiveClick, ending with negativeAction.
         */
        private fun onNegativeClick(
            fragment: InfoDialogFragment,
            dialog: EgaDialog,
            activity: FragmentActivity,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            fragment.dismiss()
            if (!dialog.shouldIgnoreClose) {
                fragment.forwardDialogClickAction(DIALOG_TAG)
            }
            dialog.negativeAction?.invoke(activity)
        }

        /**
         * Same sequence again, ending with neutralAction.
         */
        private fun onNeutralClick(
            fragment: InfoDialogFragment,
            dialog: EgaDialog,
            activity: FragmentActivity,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            fragment.dismiss()
            if (!dialog.shouldIgnoreClose) {
                fragment.forwardDialogClickAction(DIALOG_TAG)
            }
            dialog.neutralAction?.invoke(activity)
        }

        /**
         * Each colour field is a colour resource id resolved against the dialog's context; only a
         * Message dialog can get the semibold positive typeface, and only when
         * isPositiveButtonBold() returns true.
         */
        private fun applyButtonColors(
            dialog: AlertDialog,
            dialogFragment: EgaDialog,
            dialogInterface: DialogInterface
        ) {
            dialog
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(
                    ContextCompat.getColor(
                        dialog.context,
                        dialogFragment.positiveActionColor
                    )
                )
            if (dialogFragment is EgaDialog.Message && dialogFragment.isPositiveButtonBold()) {
                dialog
                    .getButton(AlertDialog.BUTTON_POSITIVE)
                    .typeface = ResourcesCompat.getFont(dialog.context, R.font.ega_ibmplexsans_semibold)
            }
            dialog
                .getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(
                    ContextCompat.getColor(
                        dialog.context,
                        dialogFragment.negativeActionColor
                    )
                )
            dialog
                .getButton(AlertDialog.BUTTON_NEUTRAL)
                .setTextColor(
                    ContextCompat.getColor(
                        dialog.context,
                        dialogFragment.neutralActionColor
                    )
                )
        }

    }

    /**
     * Null when the fragment has no matching arguments; lazy, so the lookup runs once, on first
     * access after the arguments are attached.
     */
    private val argsLazy: InfoDialogFragmentNav? by lazy { getOptionalArgs<InfoDialogFragmentNav>() }
    val args: InfoDialogFragmentNav? get() = argsLazy

    /**
     * Any pause dismisses the dialog, so it is not shown again on resume.
     */
    override fun onPause() {
        dismiss()
        super.onPause()
    }

    /**
     * Runs when a cancelable dialog is backed out of or touched outside; cancelAction gets the
     * context, and the forward here always happens, with no shouldIgnoreClose check.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        context?.let { ctx ->
            args?.egaDialog?.cancelAction?.invoke(ctx)
        }
        forwardDialogClickAction(DIALOG_TAG)
    }

    fun show(supportFragmentManager: FragmentManager) {
        // Skips showing if a fragment with DIALOG_TAG is already in the manager, so a second call
        // while one is up shows nothing.
        if (supportFragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(supportFragmentManager, DIALOG_TAG)
        }
    }

    /**
     * A null args, a null egaDialog or a null createDialog result (no activity) all fall back to
     * the default DialogFragment dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        args?.egaDialog?.let { dialogData ->
            createDialog(dialogData)
        } ?: super.onCreateDialog(savedInstanceState)

    private fun createDialog(egaDialog: EgaDialog): AlertDialog? =
        activity?.let { activity ->
            MaterialAlertDialogBuilder(activity, egaDialog.styleRes)
                .setIcon(egaDialog.iconRes.takeIf { it.toInt() > 0 }?.toInt().let {
                    // Only an iconRes above zero is looked up as a drawable; 0 gives
                    // setIcon(null), so no icon is shown.
                    it?.let {
                        getActivity()?.let { context ->
                            ContextCompat.getDrawable(context, it)
                        }
                    }
                })
                .setTitle(
                    egaDialog.titleRes?.toInt()?.let {
                        // The title is left unset when titleRes is null; titleParameter is the
                        // format argument for the string.
                        getString(it, egaDialog.titleParameter)
                    }
                )
                .setMessage(
                    getString(
                        egaDialog.messageRes,
                        egaDialog.messageParameter
                    )
                )
                .setPositiveButton(
                    egaDialog.positiveButtonText?.toInt()?.let {
                        // A null button text resource gives a null label, and an alert button
                        // without text is not shown.
                        getString(it)
                    }
                ) { dialog, which ->
                    onPositiveClick(
                        fragment = this,
                        dialog = egaDialog,
                        activity = activity,
                        dialogInterface = dialog,
                        which = which
                    )
                }
                .setNegativeButton(
                    egaDialog.negativeButtonText?.toInt()?.let {
                        getString(it)
                    }
                ) { dialog, which ->
                    onNegativeClick(
                        fragment = this,
                        dialog = egaDialog,
                        activity = activity,
                        dialogInterface = dialog,
                        which = which
                    )
                }
                .setNeutralButton(
                    egaDialog.neutralButtonText?.toInt()?.let {
                        getString(it)
                    }
                ) { dialog, which ->
                    onNeutralClick(
                        fragment = this,
                        dialog = egaDialog,
                        activity = activity,
                        dialogInterface = dialog,
                        which = which
                    )
                }
                .setCancelable(egaDialog.isCancelable)
                .create()
                .apply {
                    // The listener is attached before the fragment shows the dialog, so the
                    // colouring happens on the first show.
                    attachShowListener(this, egaDialog)
                }
        }

    private fun attachShowListener(dialog: AlertDialog, egaDialog: EgaDialog) {
        dialog.setOnShowListener { dialogInterface ->
            applyButtonColors(dialog, egaDialog, dialogInterface)
        }
    }
}

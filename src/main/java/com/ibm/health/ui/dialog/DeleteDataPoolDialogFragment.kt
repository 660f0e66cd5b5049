/*
 * Shows a delete confirmation built from an EgaDialog.DeleteDataPool model passed in the fragment
 * arguments. onCreateDialog inflates a layout and fills the title, message, two further text lines
 * and an optional tinted icon. It then builds a Material dialog with labels from the model or
 * default yes and cancel strings, plus a show listener that colours the buttons. Each click
 * dismisses the fragment first and then runs the model's action with the builder's context.
 */
package com.ibm.health.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ibm.health.ui.R

class DeleteDataPoolDialogFragment : DialogFragment() {

    companion object {

        /**
         * Dismisses first, then runs the model's positive action, if any; the interface and index
         * are unused.
         */
        private fun onPositiveClick(
            deleteDataPoolDialogFragment: DeleteDataPoolDialogFragment,
            dialogModel: EgaDialog.DeleteDataPool?,
            dialogBuilder: MaterialAlertDialogBuilder,
            di: DialogInterface?,
            i: Int
        ) {
            deleteDataPoolDialogFragment.dismiss()
            dialogModel?.positiveAction?.invoke(dialogBuilder.context)
        }

        /**
         * Negative-button counterpart of onPositiveClick.
         */
        private fun onNegativeClick(
            deleteDataPoolDialogFragment: DeleteDataPoolDialogFragment,
            dialogModel: EgaDialog.DeleteDataPool?,
            dialogBuilder: MaterialAlertDialogBuilder,
            di: DialogInterface?,
            i: Int
        ) {
            deleteDataPoolDialogFragment.dismiss()
            dialogModel?.negativeAction?.invoke(dialogBuilder.context)
        }

        /**
         * The model is stored under this fragment's own key, which onCreateDialog reads back.
         */
        fun newInstance(dialog: EgaDialog.DeleteDataPool): DeleteDataPoolDialogFragment {
            val deleteDataPoolDialogFragment = DeleteDataPoolDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("arg_ega_delete_dialog", dialog)
            deleteDataPoolDialogFragment.arguments = bundle
            return deleteDataPoolDialogFragment
        }

        /**
         * Returns early with no model, so the buttons keep their theme colours.
         */
        private fun styleButtons(dialogModel: EgaDialog?, dialog: AlertDialog, di: DialogInterface?) {
            dialogModel ?: return

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
                setTextColor(
                    ContextCompat.getColor(
                        dialog.context,
                        dialogModel.positiveActionColor
                    )
                )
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
     * Each lookup uses a safe call, so a layout without one of these ids simply skips that field.
     * getText keeps any styling in the string resources.
     */
    private fun bindViews(view: View, dialogModel: EgaDialog.DeleteDataPool) {
        dialogModel.titleRes?.also {
            view.findViewById<TextView>(R.id.ega_title)?.text = view.context.getText(it)
        }

        view.findViewById<TextView>(R.id.ega_copySmall)?.text = view.context.getText(dialogModel.messageRes)

        view.findViewById<TextView>(R.id.ega_relevant)?.text =
            view.context.getText(dialogModel.relevantRes)

        view.findViewById<TextView>(R.id.ega_data_pool)?.text =
            view.context.getText(dialogModel.dataPoolRes)

        view.findViewById<ImageView>(R.id.ega_icon)?.apply {
            // An iconRes of 0 or less means no icon, and the layout's image is left as is.
            // Otherwise the SRC_IN filter keeps the icon's shape and paints it entirely in the
            // danger colour.
            if (dialogModel.iconRes > 0) {
                setImageResource(dialogModel.iconRes)
                setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(view.context, R.color.ega_hui_danger),
                        PorterDuff.Mode.SRC_IN
                    )
                )
            }
        }
    }

    /**
     * Without an attached activity the builder is null and the chain falls back to
     * super.onCreateDialog, a plain dialog without this layout. Texts are bound only when both the
     * view and the model exist.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity?.layoutInflater?.inflate(R.layout.ega_common_dialog_delete, null)
        val dialogBuilder = activity?.let { MaterialAlertDialogBuilder(it) }
        val dialogModel = arguments?.getSerializable("arg_ega_delete_dialog") as? EgaDialog.DeleteDataPool

        if (dialogModel != null && view != null) {
            bindViews(view, dialogModel)
        }

        return dialogBuilder?.setView(view)
            ?.configureButtons(dialogModel)
            ?.create()
            ?.attachShowListener(dialogModel)
            ?: super.onCreateDialog(savedInstanceState)
    }

    /**
     * Dismissing on pause means this dialog never outlives the host being backgrounded or
     * recreated.
     */
    override fun onPause() {
        dismiss()
        super.onPause()
    }

    /**
     * The fixed tag keeps at most one delete dialog attached to this manager at a time.
     */
    fun show(supportFragmentManager: FragmentManager) {
        if (supportFragmentManager.findFragmentByTag("DELETE_DIALOG") == null) {
            show(supportFragmentManager, "DELETE_DIALOG")
        }
    }

    /**
     * Labels are string resource ids; the builder is handed to the click handlers for its context.
     */
    private fun MaterialAlertDialogBuilder.configureButtons(dialogModel: EgaDialog.DeleteDataPool?): MaterialAlertDialogBuilder {
        return this
            .setPositiveButton(
                dialogModel?.positiveButtonText
                    ?: R.string.ega_entry_delete_confirmation_yes_label
            ) { di, i ->
                onPositiveClick(
                    this@DeleteDataPoolDialogFragment,
                    dialogModel,
                    this,
                    di,
                    i
                )
            }
            .setNegativeButton(
                dialogModel?.negativeButtonText
                    ?: R.string.ega_cancel
            ) { di, i ->
                onNegativeClick(
                    this@DeleteDataPoolDialogFragment,
                    dialogModel,
                    this,
                    di,
                    i
                )
            }
    }

    /**
     * Returns the same dialog so it can end the builder chain in onCreateDialog.
     */
    private fun AlertDialog.attachShowListener(dialogModel: EgaDialog?): AlertDialog {
        this.setOnShowListener { styleButtons(dialogModel, this, it) }
        return this
    }
}

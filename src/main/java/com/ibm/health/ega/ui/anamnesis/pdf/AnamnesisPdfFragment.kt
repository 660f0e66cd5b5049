/*
 * Shows the generated anamnesis PDF as one attachment inside a bottom sheet and reports the user's
 * choice through the callback given to createInstance. onViewCreated configures the sheet and
 * fills the attachment view. Tapping the attachment reports OPEN, while the sheet's FAB opens a
 * confirmation dialog whose positive button reports SHARE. Opening or sharing the file itself is
 * left to the callback.
 */
package com.ibm.health.ega.ui.anamnesis.pdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.HuiAttachment.Attachment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog

class AnamnesisPdfFragment :
    BaseFragment(),
    BottomSheetDelegate {

    companion object {

        /**
         * This is the only place resultCallback is set. It is lateinit, so an instance created any
         * other way does not report results.
         */
        fun createInstance(callback: (ResultAction) -> Unit) =
            AnamnesisPdfFragment().also { fragment ->
                fragment.resultCallback = callback
            }
    }

    /**
     * The left title is a fixed label and the right title is the raw type of the attachment's
     * icon, which is the PDF type here.
     */
    private fun createAttachmentType(attachment: Attachment): HuiAttachment.AttachmentType =
        HuiAttachment.AttachmentType(
            leftTitle = getString(R.string.ega_document_attachment_label),
            rightTitle = attachment.icon.rawType
        )

    private fun attachPdf() {
        val attachment = getLoadingDialogManager()

        // requireView throws before the view exists, so this must run from onViewCreated or later.
        requireView().findViewById<HuiAttachment>(R.id.ega_anamnese_pdf_attachment).apply {
            setAttachmentType(createAttachmentType(attachment))
            setAttachments(listOf(attachment))
        }
    }

    private fun showShareDialog() {
        // Only the positive button reports SHARE; cancelling the dialog reports nothing.
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_share_alert_title,
                messageRes = R.string.ega_share_alert_message,
                positiveButtonText = R.string.ega_ok,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = {
                    if (::resultCallback.isInitialized) resultCallback(ResultAction.SHARE)
                }
            )
        )
    }

    private lateinit var resultCallback: (ResultAction) -> Unit

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        showShareDialog()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_anamnesis_pdf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(this, BottomSheet.BottomBarState.Text(getString(R.string.ega_anamnese_send_PDF)))

        attachPdf()
    }

    /**
     * Builds the single PDF attachment, named with the same string the drawer uses as the PDF
     * heading; it has no action icon and its action click does nothing.
     */
    private fun getLoadingDialogManager() =
        Attachment(
            icon = HuiAttachment.IconType.getIconType(HuiAttachment.IconType.PDF.rawType),
            actionIcon = null,
            fileName = getString(R.string.ega_anamnese_action_card_title),
            onClickListener = {
                if (::resultCallback.isInitialized) resultCallback(ResultAction.OPEN)
            },
            onActionClickListener = NoOpAttachmentListener
        )

    private object NoOpAttachmentListener : (HuiAttachment) -> Unit {
        override fun invoke(attachment: HuiAttachment) {
        }
    }

    /**
     * Values passed to resultCallback: SHARE after the share dialog is confirmed, OPEN when the
     * attachment is tapped.
     */
    enum class ResultAction {
        SHARE,
        OPEN
    }
}

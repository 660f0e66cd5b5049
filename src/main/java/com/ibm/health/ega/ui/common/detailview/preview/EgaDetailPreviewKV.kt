package com.ibm.health.ega.ui.common.detailview.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.ega.document.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.kvconnect.KvConnectWrapperDetailActivity
import com.ibm.health.ega.ui.practitioner.detail.PractitionerDetailActivity
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.MessageType
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.filepicker.FilePickerType
import com.ibm.health.ui.util.FileUtils
import com.ibm.health.ui.util.HuiMimeType
import com.ibm.health.ui.util.toVisibility
import java.io.File

/**
 * View for showing a KV message with the possibility to show all attachments within the [ConstraintLayout]
 */
class EgaDetailPreviewKV @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The listener is captured per row when setMessages runs. Assigning it later does not reach
     * rows that already exist until setMessages is called again.
     */
    var messageClickListener: MessageClickListener? = null

    init {
        inflate(context, R.layout.ega_common_detailview_preview_kv, this)
        // The view fills the parent's width and wraps its height. A parent that adds it with its
        // own params replaces these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Open single pdf file from [File]
     *
     * @param file [File] containing the actual pdf data
     */
    private fun openPdf(file: File) {
        // when there is a viewer app installed: openFileInExternalViewer
        // otherwise show a popup that no actual pdf viewer is found
        if (FileUtils.canShowFile(context, file, HuiMimeType(FilePickerType.PDF.mimeType))) {
            // If no viewer handles PDF, the fallback dialog appears only when the context is a
            // DialogView. In any other context the tap has no visible effect.
            FileUtils.openFileInExternalViewer(context, file, HuiMimeType(FilePickerType.PDF.mimeType))
        } else (context as? DialogView)?.showDialog(EgaDialog.Message(
                titleRes = R.string.ega_error_no_pdf_viewer_title,
                messageRes = R.string.ega_error_no_pdf_viewer_message,
                isCancelable = true)
        )
    }

    /**
     * Open single image from [File]
     *
     * @param file [File] containing the actual image data
     */
    private fun openImage(file: File) {
        // Unlike PDFs, images are opened without first checking for a viewer.
        FileUtils.openFileInExternalViewer(context, file, HuiMimeType(FilePickerType.IMAGE.mimeType))
    }

    /**
     * Start the [KvConnectWrapperDetailActivity]
     *
     * @param message the message to show details of
     * @param context the context to start the activity from
     */
    private fun openKvConnectDetail(message: Message, context: Context) {
        context.startActivity(KvConnectWrapperDetailActivity.createIntent(message.id, context))
    }

    /**
     * Add attachments to the views.
     *
     * @param message attachment of a [KV] message that should be shown
     * @param listener to notify about the clicked view
     */
    private fun addAttachmentView(message: Message, listener: MessageClickListener?) {
        // The view's context must be a PractitionerDetailActivity, or this cast throws. The parent
        // is passed only for layout params; attachToRoot is false because the row is added
        // explicitly at the end.
        val view = (context as PractitionerDetailActivity).layoutInflater.inflate(
                R.layout.ega_common_attachment_preview, findViewById(R.id.ega_kv_documents_list), false)

        val fileNameTextView = view.findViewById<TextView>(R.id.ega_attachment_filename)
        val creationDateTextView = view.findViewById<TextView>(R.id.ega_attachment_created)
        val isNewTextView = view.findViewById<TextView>(R.id.ega_attachment_is_new)
        val actionImageView = view.findViewById<ImageView>(R.id.ega_attachment_action_icon)

        fileNameTextView.text = message.title
        // The action icon is always hidden in this preview.
        actionImageView.visibility = false.toVisibility()
        creationDateTextView.text = message.creationDate
        // The creation date and the "new" badge are mutually exclusive: new messages show only the
        // badge.
        creationDateTextView.visibility = (!message.isNew).toVisibility()
        isNewTextView.visibility = (message.isNew).toVisibility()

        view.setOnClickListener {
            // KV_CONNECT messages open their own detail activity and bypass the listener. Other
            // types do nothing on tap when the listener is null.
            if (message.vendorType == MessageType.KV_CONNECT) {
                openKvConnectDetail(message, it.context)
            } else listener?.onMessageClicked(message) { readyMessage ->
                readyMessage.file?.run {
                    // Any type other than the PDF MIME type is opened as an image.
                    if (message.fileType == FileType.PDF.mimeType) {
                        openPdf(this)
                    } else {
                        openImage(this)
                    }
                }
            }
        }

        findViewById<LinearLayout>(R.id.ega_kv_documents_list).addView(view)
    }

    /**
     * Sets the preview attachments provided. Also changes the header based on if any attachments are provided.
     *
     * @param attachments attachment of a [KV] message that should be shown
     */
    fun setMessages(attachments: List<Message>) {
        findViewById<AppCompatTextView>(R.id.ega_kv_preview_left_title).visibility =
                View.VISIBLE
        if (attachments.isEmpty()) {
            findViewById<AppCompatTextView>(R.id.ega_kv_preview_left_title).text =
                    context.getText(R.string.ega_doctors_no_documents_section_label)
        } else {
            findViewById<AppCompatTextView>(R.id.ega_kv_preview_left_title).text =
                    context.getText(R.string.ega_doctors_documents_section_label)
        }

        // Clearing first keeps repeated calls from duplicating rows.
        findViewById<LinearLayout>(R.id.ega_kv_documents_list).removeAllViews()
        attachments.forEach {
            addAttachmentView(it, messageClickListener)
        }

        val messageCount = findViewById<TextView>(R.id.ega_kv_message_count)
        // For example, three attachments with two new show "2"; with none new the counter is
        // hidden.
        messageCount.visibility = attachments.any { it.isNew }.toVisibility()
        messageCount.text = attachments.filter { it.isNew }.size.toString()
    }

}

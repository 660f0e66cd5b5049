package com.ibm.health.ega.ui.document.detail

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.contract.receiver.UIReceiverView
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.LoadingView
import org.threeten.bp.ZonedDateTime

/**
 * View contract for displaying the document detail view
 */
interface DocumentDetailView : BaseEvents, MedicalCaseTagsView, UIReceiverView, LoadingView {

    /**
     * Trigger for closing the view.
     */
    fun close()

    /**
     * Request document open through open fragment
     */
    fun openDocument(documentId: String)

    /**
     * Sets the date shown on this view
     */
    fun setDateValue(value: String)

    /**
     * Sets the medical id shown on this view
     */
    fun setMedicalIdValue(id: Int?)

    /**
     * Sets the source shown on this view
     */
    fun setSourceValue(value: String)

    /**
     * Sets the note shown on this view
     */
    fun setNoteValue(value: String)

    /**
     * Sets the document type shown on this view
     */
    fun setDocTypeValue(value: String)

    /**
     * Displays the document edit bottom sheet
     */
    fun showDocumentEditSheet(documentId: String)

    /**
     * Requests consent for the given document attachment
     */
    fun requestDocumentConsent(documentId: String)

    /**
     * Updates linked attachments in the view
     */
    fun setAttachments(attachments: List<HuiAttachment.SlimAttachment>)

    /**
     * Set label for attachments
     */
    fun setAttachmentsInfoLabel(label: String)

    /**
     * Shows button for transfer document to epa
     */
    fun showTransferButton()

    /**
     * Displays transfer status for document to epa
     *
     * @param copyDate Date of successful transfer
     */
    fun showTransferStatus(copyDate: ZonedDateTime)

    /**
     * Tell the activity to display the loading
     */
    fun displayLoading(enabled: Boolean)

    /**
     * Shows the given dialog
     */
    fun showDialog(model: EgaDialog)

    /**
     * Set the header information of the document
     *
     * @param title Title of the document
     * @param authorResId String resource shown as author
     */
    fun setDetailViewHeaderInfo(title: String, authorResId: Int)
}

/*
 * Shows a bottom-sheet screen that turns the medication intake history of one composition into a
 * PDF and lets the user open or share it. The fragment reads the composition id from its arguments
 * and builds the presenter lazily from egaDeps. In onStart it computes the dated file name and
 * then binds the presenter; in onStop it unbinds it. The presenter loads and draws the document,
 * then calls back setLoading and setupPdfAttachment. Tapping the attachment asks the presenter to
 * save and show the file, while the bottom-sheet action button first asks for confirmation and
 * then saves and shares it.
 */
package com.ibm.health.ega.ui.medication.protocol.pdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.ega.document.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.filepicker.FilePickerType
import com.ibm.health.ui.util.FileUtils
import com.ibm.health.ui.util.HuiMimeType
import com.ibm.health.ui.util.toStandardDateString
import java.io.File
import org.threeten.bp.LocalDate

class MedicationProtocolPdfFragment : BaseFragment(), MedicationProtocolPdfView {

    /**
     * Lazy so that getCompositionId reads the arguments only on the first getPresenter call, which
     * happens in onStart after createInstance has set them.
     */
    private val presenterLazy = lazy {
        MedicationProtocolPdfPresenter(
            compositionId = getCompositionId(),
            pdfSaver = egaDeps.pdfSaver(),
            pdfDrawer = egaDeps.medication.protocolPdfDrawer(),
            getMedicationProtocolUseCase = egaDeps.medication.getMedicationProtocolUseCase(),
            scheduler = egaDeps.schedulerProvider
        )
    }

    /**
     * Set at every onStart before bind, so the attachment click and export read the current name;
     * reading it before the first onStart throws UninitializedPropertyAccessException.
     */
    lateinit var fileName: String

    companion object {
        /**
         * Stores the id under the same key that getCompositionId reads; a fragment created without
         * it throws IllegalStateException when the presenter is first built.
         */
        fun createInstance(compositionId: String): MedicationProtocolPdfFragment {
            return MedicationProtocolPdfFragment().apply {
                arguments = Bundle().apply {
                    putString("COMPOSITION_ID", compositionId)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ega_medication_protocol_pdf, container, false)
    }

    /**
     * While loading, the bottom bar shows the loading state; otherwise it shows the send-PDF label
     * text.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            bottomSheetBarState(this, BottomSheet.BottomBarState.Loading)
        } else {
            bottomSheetBarState(
                this,
                BottomSheet.BottomBarState.Text(getString(R.string.ega_medication_plan_export_intake_history_send_PDF))
            )
        }
    }

    /**
     * Called by the presenter once the document is drawn; if there is no context or view yet,
     * nothing is shown.
     */
    override fun setupPdfAttachment() {
        context?.let {
            val openPdfAttachment = HuiAttachment.Attachment(
                HuiAttachment.IconType.getIconType(HuiAttachment.IconType.PDF.rawType),
                null,
                fileName,
                {
                    // fileName is read at click time, so it matches the name computed at the
                    // latest start.
                    getPresenter().onShowPdfClicked(fileName = fileName)
                },
                { }
            )
            // The right title is the PDF icon's raw type, taken from the attachment itself.
            view?.findViewById<HuiAttachment>(R.id.ega_medication_protocol_pdf_attachment)?.apply {
                setAttachmentType(
                    HuiAttachment.AttachmentType(
                        leftTitle = getString(R.string.ega_document_attachment_label),
                        rightTitle = openPdfAttachment.icon.rawType
                    )
                )
                setAttachments(listOf(openPdfAttachment))
            }
        }
    }

    override fun getYesString(): String {
        return getString(R.string.ega_yes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // MATCH_PARENT lets the sheet content fill the available height.
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The export starts only from the dialog's positive action, not directly from this click.
        showShareAlert()
        return true
    }

    override fun showPDF(file: File) {
        openFileInExternalViewer(file, HuiMimeType(mimeType = FilePickerType.PDF.mimeType))
    }

    override fun onExportPdfReady() {
        // This path must match where the presenter's PdfSaver wrote fileName; otherwise a
        // different or missing file would be shared.
        val exportFile = File(Constants.getCacheDir(requireContext()), "$fileName.pdf")
        FileUtils.shareFile(requireActivity(), exportFile, FileType.PDF.mimeType)
    }

    private fun getCompositionId(): String {
        // Fails fast when the fragment was not created through createInstance.
        return arguments?.getString("COMPOSITION_ID")
            ?: throw IllegalStateException("No composition id was passed to MedicationProtocolFragment")
    }

    override fun onStart() {
        super.onStart()
        // The file name embeds today's date and is recomputed on every start, so a screen resumed
        // on a later day gets a new name.
        fileName = requireContext().getString(
            R.string.ega_medication_plan_intake_history_report_file_name,
            LocalDate.now().toStandardDateString()
        )
        // Binding triggers afterBind, which reloads and redraws the protocol on each start.
        getPresenter().bind(this)
    }

    override fun onStop() {
        // Unbinding disposes the presenter's subscriptions before the fragment stops.
        getPresenter().unbind()
        super.onStop()
    }

    private fun getPresenter() = presenterLazy.value

    private fun showShareAlert() {
        // Cancel only closes the dialog; OK runs exportPdf.
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_share_alert_title,
                messageRes = R.string.ega_share_alert_message,
                positiveButtonText = R.string.ega_ok,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = {
                    exportPdf()
                }
            )
        )
    }

    private fun exportPdf() {
        getPresenter().onExportPdfClicked(fileName = fileName)
    }
}

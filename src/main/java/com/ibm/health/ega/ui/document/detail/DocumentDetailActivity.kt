/*
 * Displays one document's details and routes user actions back to a DocumentDetailPresenter. The
 * activity builds the presenter lazily from the entry id in its launching intent, binds it in
 * onStart and unbinds it in onStop. While bound, the presenter fills the screen through the
 * DocumentDetailView methods: fields, header, attachments, medical case tags, the transfer card or
 * status, and bottom sheets. Menu, attachment, tag and transfer clicks call back into the
 * presenter or start other screens. Opening a document is delegated to a DocumentOpenFragment,
 * which is added in onCreate.
 */
package com.ibm.health.ega.ui.document.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ega.ui.document.consent.DocumentConsentBottomSheet
import com.ibm.health.ega.ui.document.edit.DocumentEditBottomSheet
import com.ibm.health.ega.ui.document.open.DocumentOpenFragment
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ui.HuiActionCard
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.HuiMedicalCase
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.addFragmentToManager
import com.ibm.health.ui.util.setMargins
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.health.ui.util.toggleFragment
import org.threeten.bp.ZonedDateTime

/**
 * View activity for opened or downloaded documents
 */
class DocumentDetailActivity(
    private val documentOpenFragment: DocumentOpenFragment = DocumentOpenFragment()
) : BaseActivity(), DocumentDetailView, BottomSheetActivity {
    /**
     * The header popup menu has edit first, then delete. The click listener below identifies an
     * item only by its textRes, so these string resources must match the ones it checks.
     */
    private val menuItems: List<EgaPopupMenu.Item> =
        listOf(
            EgaPopupMenu.Item(
                R.string.ega_entry_edit_label,
                R.drawable.ega_ic_menu_edit
            ),
            EgaPopupMenu.Item(
                R.string.ega_entry_delete_label,
                R.drawable.ega_ic_menu_delete
            )
        )

    /**
     * Throws IllegalStateException when the intent has no "EntryId" string extra. It is only
     * called when the presenter is first built.
     */
    private fun getEntryId() =
        intent.extras?.getString("EntryId")
            ?: throw IllegalStateException("No document id was passed to Document DetailView")

    /**
     * An item whose textRes is neither the edit nor the delete label is ignored.
     */
    private val menuItemClickListener: (EgaPopupMenu.Item) -> Unit = { item: EgaPopupMenu.Item ->
        when (item.textRes) {
            R.string.ega_entry_edit_label -> presenter.onEditAction()
            R.string.ega_entry_delete_label -> presenter.onDeleteAction()
        }
    }

    /**
     * Built on first access, which is normally presenter.bind in onStart, so a missing entry id
     * fails there. One instance serves the activity's whole lifetime and is rebound on each start.
     */
    private val presenter by lazy {
        val entryId = getEntryId()
        val mapper = getEgaDeps().document.dataEntityMapper()
        val documentUseCase = getEgaDeps().document.getDocumentUseCase()
        val interactor = getEgaDeps().document.interactor()
        val downloadDocumentUseCase = getEgaDeps().useCases.downloadDocumentUseCase()
        val documentDetailPresentationUseCase =
            getEgaDeps().document.getDocumentDetailPresentationUseCase()
        val createOrUpdateDocumentUseCase = getEgaDeps().document.createOrUpdateDocumentUseCase()
        val saveAsDocumentDataEntityUseCase = getEgaDeps().document.saveAsDocumentDataEntityUseCase()
        val schedulerProvider = getEgaDeps().schedulerProvider
        val epaModuleDataReceiver = contractDeps.healthEngine.epaModuleDataReceiver
        val epaModuleDataProvider = contractDeps.healthEngine.epaModuleDataProvider
        val egaFeatureConfigProvider = getEgaDeps().app.egaFeatureConfigProvider
        val deleteDocumentUseCase = getEgaDeps().document.deleteDocumentUseCase()

        DocumentDetailPresenter(
            entryId, mapper, documentUseCase, interactor, downloadDocumentUseCase, documentDetailPresentationUseCase,
            deleteDocumentUseCase, createOrUpdateDocumentUseCase, saveAsDocumentDataEntityUseCase, schedulerProvider,
            epaModuleDataReceiver, epaModuleDataProvider, egaFeatureConfigProvider
        )
    }

    override fun close() {
        finish()
    }

    override fun displayLoading(enabled: Boolean) {
        toggleFragment(enabled, R.id.ega_loading_fragment)
    }

    /**
     * Looked up again on every access rather than cached, and it is the same view that
     * showMedicalCaseTags fills.
     */
    override val medicalCaseContainer: View
        get() = findViewById<HuiMedicalCase>(R.id.ega_medical_case_container)

    /**
     * Handle bottom sheets backpress
     */
    override fun onBackPressed() {
        // The fragment added last is treated as the topmost one. The default back behaviour runs
        // only when the matching handler reports that it did not consume the press.
        if (supportFragmentManager.fragments.size > 0) {
            when (val fragment = supportFragmentManager.fragments.last()) {
                is HuiBottomSheet -> {
                    // A HuiBottomSheet handles back itself. Any other top fragment falls through
                    // to the shared bottom sheet handler.
                    if (!fragment.handleBackPress(supportFragmentManager)) {
                        super.onBackPressed()
                    }
                }

                else -> {
                    if (!BaseBottomSheetFragment.handleBackPress(supportFragmentManager)) {
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_document_detail_activity)
        // Added here so that openDocument can delegate to this fragment for the rest of the
        // activity's life.
        addFragmentToManager(documentOpenFragment, "DocumentOpenFragment")

        findViewById<HuiAttachment>(R.id.ega_document_detail_attachment).apply {
            setMargins(topMarginRes = R.dimen.ega_grid_eighth)
            // Tapping an attachment passes its documentId to the presenter. The presenter may in
            // turn call requestDocumentConsent with that id.
            onClickListener = { slim -> presenter.onAttachmentAction(slim.documentId) }
        }
    }

    override fun onError(error: Throwable) {
        // Shown by the shared error handler with close() as its callback, so that path finishes
        // the activity.
        SharedErrorHandler.onError(supportFragmentManager, error, { close() })
    }

    override fun onRequestRefresh() {
        presenter.onRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unbind in onStop, so the presenter only talks to this view between start and
        // stop.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before super.onStop, the reverse of the order used in onStart.
        presenter.unbind()
        super.onStop()
    }

    override fun openDocument(documentId: String) {
        documentOpenFragment.openDocument(documentId)
    }

    override fun receiveHuiBottomSheetFragment(fragment: HuiBottomSheetFragment) {
        navigator.push(fragment)
    }

    override fun requestDocumentConsent(documentId: String) {
        // The documentId is captured in the success callback, so granting consent reports back for
        // the same attachment that asked for it.
        DocumentConsentBottomSheet()
            .apply { setOnSuccess { presenter.onAttachmentConsentGranted(documentId) } }
            .also { BaseBottomSheetFragment.showBottomSheet(supportFragmentManager, it) }
    }

    override fun setAttachments(attachments: List<HuiAttachment.SlimAttachment>) {
        findViewById<HuiAttachment>(R.id.ega_document_detail_attachment)
            .setSlimAttachments(attachments)
    }

    override fun setAttachmentsInfoLabel(label: String) {
        findViewById<HuiAttachment>(R.id.ega_document_detail_attachment)
            .setInfoLabel("$label${getString(R.string.ega_document_generic_title)}")
    }

    override fun setDateValue(value: String) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_document_detail_date).setValueOrHide(value)
    }

    override fun setDetailViewHeaderInfo(title: String, authorResId: Int) {
        // The toolbar is set up again each time the header info is set, and only then is the
        // header given its title, author and menu.
        findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupToolbar(this, true)
        findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupHeader(
            title, getString(authorResId), menuItems, menuItemClickListener
        )
    }

    override fun setDocTypeValue(value: String) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_document_detail_doc_type).setValueOrHide(value)
    }

    override fun setMedicalIdValue(id: Int?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_document_detail_medical_id).setValueOrHide(id)
    }

    override fun setNoteValue(value: String) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_document_detail_note).setValueOrHide(value)
    }

    override fun setSourceValue(value: String) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_document_detail_source).setValueOrHide(value)
    }

    override fun showDocumentEditSheet(documentId: String) {
        DocumentEditBottomSheet.createInstance(documentId)
            .also { BaseBottomSheetFragment.showBottomSheet(supportFragmentManager, it) }
    }

    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        MedicalCaseLinkBottomSheet.createInstance(entry)
            .also { BaseBottomSheetFragment.showBottomSheet(supportFragmentManager, it) }
    }

    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        findViewById<HuiMedicalCase>(R.id.ega_medical_case_container).apply {
            // The container is made visible before its tags are set. Tapping a tag opens that
            // medical case in its own activity.
            isVisible = true
            setMedicalCaseTags(tags) { medicalCaseId -> openMedicalCase(medicalCaseId) }
        }
    }

    override fun showTransferButton() {
        // Reveals the action card and attaches it as the frame's bottom view. A click on it starts
        // a transfer through the presenter.
        val cardView = findViewById<HuiActionCard>(R.id.ega_document_action_card)
            .apply {
                isVisible = true
            }

        findViewById<HuiActionHeaderViewFrame>(R.id.frameView).apply { setBottomView(cardView) }
        cardView.setClickAction { presenter.transferDocument() }
    }

    override fun showTransferStatus(copyDate: ZonedDateTime) {
        // Hides the transfer card and shows the info block instead, with the copy date formatted
        // as day, month and year in the success message.
        findViewById<HuiActionCard>(R.id.ega_document_action_card).isVisible = false
        findViewById<ConstraintLayout>(R.id.ega_document_detail_info).isVisible = true
        findViewById<TextView>(R.id.ega_info_block_text).text =
            getString(
                R.string.ega_exchange_document_with_epa_success_status_message,
                copyDate.toDayMonthYearDate()
            )
        // The info block's button starts another transfer through the same presenter call as the
        // card.
        findViewById<TextView>(R.id.ega_info_block_button).setOnClickListener { onTransferClick() }
    }

    private fun openMedicalCase(medicalCaseId: String) {
        startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, this))
    }

    private fun onTransferClick() {
        presenter.transferDocument()
    }

    companion object {
        fun createIntent(documentId: String, context: Context): Intent {
            // The document id and this class are handed to DetailActivityUtil to build the
            // launching intent.
            return DetailActivityUtil.intent(
                documentId,
                DocumentDetailActivity::class.java,
                context
            )
        }
    }
}

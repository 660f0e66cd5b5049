/*
 * Shows one ePA document's metadata and wires up its delete, open, share and permission actions. A
 * DocumentDetailState is built from the document in the navigation arguments. onViewCreated sets
 * up accessibility labels once, then starts three autoRun blocks: one re-renders the header and
 * detail sections when state.document changes, one updates the attachment row, and one swaps the
 * bottom card when sharing availability changes. Export, permission and activity-result callbacks
 * are passed to DocumentExportEventsMixin through qualified super calls. XML exports of a
 * recognised type go to the in-app info screen instead of the mixin's default handling.
 */
package com.ibm.health.epa.ui.document.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.common.navigation.android.triggerBackPress
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.contract.export.DocumentExportEventsMixin
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaAttachment
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.detail.share.ShareDocumentConsentBottomSheet
import com.ibm.health.epa.ui.document.mapper.AuthorPresentation
import com.ibm.health.epa.ui.document.mapper.DocumentType
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.navigator.DocumentNavigator
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import com.ibm.health.epa.ui.util.toHuiMimeType
import com.ibm.health.epa.ui.util.toStringResId
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiExpandableLayout
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.HuiMimeType
import com.ibm.health.ui.util.listOfNotBlank
import com.ibm.health.ui.util.removeActionLabel
import com.ibm.health.ui.util.setActionLabel
import com.ibm.health.ui.util.toDayMonthYearDate
import kotlinx.android.synthetic.main.epa_document_detail_fragment.*
import java.io.File
import kotlin.lazy

/**
 * Fragment to show the document details.
 */
internal class DocumentDetailFragment : CommonBaseFragment(),
    DocumentExportEventsMixin<DocumentDetailEvents>,
    DocumentDetailEvents, PermissionHandler {

    /**
     * Required by PermissionHandler, and tied to this fragment so permission requests and their
     * results go through it.
     */
    override val permissionManager: PermissionManager = PermissionManager(this)

    /**
     * listOfNotNull gets one non-null item, so the popup menu always holds just the delete entry.
     */
    private val popupMenuItems = listOfNotNull(
        EgaPopupMenu.Item(R.string.epa_alert_button_delete,
            R.drawable.epa_ic_delete_dark))

    /**
     * Items are told apart by their icon resource, so any new item needs its own icon to get its
     * own branch. Delete asks for confirmation in a dialog, and only its confirm action calls
     * state.deleteDocument.
     */
    private val popupMenuItemClickListener: (EgaPopupMenu.Item) -> Unit = { item ->
        when (item.iconRes) {
            R.drawable.epa_ic_delete_dark -> showDialog(EpaDialogHelper.getDeleteDocumentDialog({
                state.deleteDocument()
            }))
        }
    }

    /**
     * The navigator is built on first access and then cached, so findNavigator runs only when a
     * document navigation is actually needed.
     */
    private val documentNavigatorLazy = lazy {
        epaDeps.navigators.documentNavigator(findNavigator())
    }

    private val documentNavigator: DocumentNavigator
        get() = documentNavigatorLazy.value

    /**
     * Same lazy pattern as the document navigator; it satisfies the mixin's consentNavigator
     * contract.
     */
    private val consentNavigatorLazy = lazy {
        epaDeps.navigators.consentNavigator(findNavigator())
    }

    override val consentNavigator: ConsentNavigator
        get() = consentNavigatorLazy.value

    /**
     * Lazily built popup navigator, exposed as the override the mixin requires.
     */
    private val documentPopupNavigatorLazy = lazy {
        epaDeps.navigators.documentPopupNavigator(findNavigator())
    }

    override val documentPopupNavigator: DocumentPopupNavigator
        get() = documentPopupNavigatorLazy.value

    /**
     * reactiveState builds the state with its own scope and the document passed in
     * DocumentDetailFragmentNav; the value is created on first access of state.
     */
    private val stateLazy = reactiveState {
        DocumentDetailState(scope, getArgs<DocumentDetailFragmentNav>().document)
    }

    override val state: DocumentDetailState
        get() = stateLazy.value

    /**
     * Opens the document info screen for a file already written to disk, identified by its
     * absolute path.
     */
    private fun showDocumentInfo(
        filepath: String,
        document: EpaDocumentPresentation.EpaDocument
    ) =
        documentNavigator.openDocumentInfo(filepath, document)

    /**
     * The sheet gets the state's attachment data and the document value at the moment of the
     * click, then is pushed like any other screen.
     */
    private fun showShareConsentSheet() {
        val sheet = ShareDocumentConsentBottomSheet
            .newInstance(state.attachmentData, state.document.value)
        findNavigator().push(sheet)
    }

    /**
     * Shown when the share card is tapped for a MIME type other than JPEG or PDF; the positive
     * action runs no code of its own.
     */
    private fun showUnsupportedDocumentDialog() {
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.epa_document_details_load_document_not_supported_title,
                messageRes = R.string.epa_doc_file_not_supported,
                positiveButtonText = R.string.epa_settings_change_pin_success_button,
                positiveAction = {})
        )
    }

    private fun setNote(note: String) {
        epa_document_note.setValueOrHide(note)
    }

    /**
     * These qualified super calls choose DocumentExportEventsMixin's implementation for members
     * this class overrides from several supertypes.
     */
    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        super<DocumentExportEventsMixin>.onActivityResultHook(requestCode, resultCode, data)
    }

    override fun canShowFile(file: File, type: HuiMimeType) = super<DocumentExportEventsMixin>.canShowFile(file, type)

    override fun openFileInExternalViewer(file: File, type: HuiMimeType, requestCode: Int?) {
        super<DocumentExportEventsMixin>.openFileInExternalViewer(file, type, requestCode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.epa_document_detail_fragment, container, false)

    /**
     * After the state reports a completed delete, the screen closes by simulating a back press.
     */
    override fun onDocumentDeleted(deletedDocument: EpaDocumentPresentation.EpaDocument) {
        triggerBackPress()
    }

    override fun onDocumentExportedSuccessfully() {
        super<DocumentExportEventsMixin>.onDocumentExportedSuccessfully()
    }

    /**
     * The two nested exception types each get their own close-only dialog; any other error goes to
     * the base fragment's handler.
     */
    override fun onError(error: Throwable) {
        when (error) {
            is XMLParsingError -> showDialog(
                EpaDialogHelper.getSimpleCloseDialog(R.string.epa_documents_error_xml_corrupted))
            is EmptyDocumentException -> showDialog(
                EpaDialogHelper.getSimpleCloseDialog(R.string.epa_documents_error_file_empty))
            else -> super.onError(error)
        }
    }

    /**
     * Example: an exported XML file whose attachment xmlType is MEDICATION_PLAN opens the info
     * screen with the temp file's path. A PDF, or an XML file typed OTHER, goes on to the mixin's
     * default handling.
     */
    override fun onExportDocumentTempFileCreated(
        file: File,
        mimeType: HuiMimeType,
        exportType: DocumentExportType
    ) {
        if (mimeType == MimeType.XML.toHuiMimeType() && state.attachment.value.xmlType != DocumentType.OTHER) {
            showDocumentInfo(file.absolutePath, state.document.value)
        } else {
            super<DocumentExportEventsMixin>.onExportDocumentTempFileCreated(file, mimeType,
                exportType)
        }
    }

    override fun onPermissionResponse(response: PermissionResponse) {
        super<DocumentExportEventsMixin>.onPermissionResponse(response)
    }

    override fun onRequestPermissionsResultHook(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super<DocumentExportEventsMixin>.onRequestPermissionsResultHook(requestCode, permissions,
            grantResults)
    }

    /**
     * setupAccessibility runs once. Each autoRun re-runs only when a value it read through get()
     * changes, so a change to the attachment does not re-render the whole document.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAccessibility()
        autoRun {
            get(state.document).apply {
                // subtitle and text fill the header's two subtitle lines, which setupHeader takes
                // as author and specialization.
                setupHeader(title, subtitle, text)
                setCreationDate(creationTime.toDayMonthYearDate())
                setDetailInfoVisible(showInfoBlock)
                // The persons count feeds both the single permission card and the badge in the
                // two-card layout.
                setupPermissionCard(persons)
                setNote(comments)
                setupAuthors(authors)
                setupDocumentType(classCode, typeCode, language)
                setupSource(facilityTypeCode, settingCode, eventCodeList, servicePeriod)
            }
        }
        autoRun {
            setupAttachment(get(state.attachment))
        }
        autoRun {
            updateShareCard(get(state.canShareDataToEga))
        }
    }

    /**
     * Casting the host activity to AppCompatActivity throws if it is any other kind. Blank lines
     * are dropped before joining: author "" and specialization "Cardiology" give just
     * "Cardiology".
     */
    private fun setupHeader(title: String, author: String, specialization: String) {
        frameView.setupToolbar(activity as AppCompatActivity)
        frameView.setupHeader(title,
            listOfNotBlank(author, specialization).joinToString("\n"),
            popupMenuItems,
            popupMenuItemClickListener)
    }

    private fun setCreationDate(date: String) = epa_document_creation_date.setValueOrHide(date)

    /**
     * Runs on every document update and reassigns both click listeners. The view!! calls throw if
     * the view has already been destroyed.
     */
    private fun setupActionCards(permissionCount: Int) {
        view!!.findViewById<ConstraintLayout>(R.id.ega_doc_left_action_view).setOnClickListener {
            state.documentPermissionClicked()
        }
        view!!.findViewById<ConstraintLayout>(R.id.ega_doc_right_action_view).setOnClickListener {
            // Only JPEG and PDF documents can be shared
            when (state.mimeType.value) {
                MimeType.JPEG, MimeType.PDF -> {
                    showShareConsentSheet()
                }
                else -> {
                    showUnsupportedDocumentDialog()
                }
            }
        }
        // The badge count is hidden at zero; for a count of 2 it shows the text "2".
        view!!.findViewById<View>(R.id.ega_action_card_message_badge_component_count_text)
            .isVisible = permissionCount > 0
        view!!.findViewById<TextView>(R.id.ega_action_card_message_badge_component_count_text)
            .text = permissionCount.toString()
    }

    /**
     * The four known structured types get a fixed title; every other type, OTHER included, shows
     * the file name.
     */
    private fun setupAttachment(attachmentEntity: AttachmentEntity) {
        val attachmentTitle = when (attachmentEntity.xmlType) {
            DocumentType.MEDICATION_PLAN -> getString(R.string.epa_medicationplan_open)
            DocumentType.DOCTOR_LETTER -> getString(R.string.epa_doctor_letter_record_title)
            DocumentType.PERSONAL_DATA -> getString(R.string.epa_personal_statements_data_record_title)
            DocumentType.EMERGENCY_DATA -> getString(R.string.epa_emergency_data_record_title)
            else -> attachmentEntity.fileName
        }
        epa_document_detail_attachment.setAttachments(listOf(
            EpaAttachment.Attachment(attachmentTitle) {
                // Tapping the attachment starts an OPEN export, and its result comes back through
                // onExportDocumentTempFileCreated.
                state.onExportDocumentClicked(DocumentExportType.OPEN)
            }))
        // The info label text comes from the attachment's MIME type.
        epa_document_detail_attachment.setInfoLabel(getString(attachmentEntity.mimeType.toStringResId()))
    }

    /**
     * The count is put into the subtitle format string, so 3 persons fill the string's placeholder
     * with 3.
     */
    private fun setupPermissionCard(permissionCount: Int) {
        epa_document_action_card.apply {
            setBadgeCount(permissionCount)
            setSubtitle(String.format(getString(R.string.epa_documents_detail_bottom_view_subtitle),
                    permissionCount))
            setOnClickListener { state.documentPermissionClicked() }
        }
        setupActionCards(permissionCount)
    }

    private fun setDetailInfoVisible(visible: Boolean) {
        epa_document_detail_info.isVisible = visible
    }

    class EmptyDocumentException : Throwable()

    /* Helper methods */

    private fun setupDocumentType(classCode: String, typeCode: String, code: String) {
        /**
         * The blank check below uses the resolved language name rather than the raw code.
         */
        val language = epaDeps.document.languagesProvider().getLanguageByCode(code)
        /**
         * The whole type section is hidden only when all three values are blank; otherwise each
         * row hides or shows on its own.
         */
        if (classCode.isBlank() && typeCode.isBlank() && language.isBlank()) {
            epa_document_type_layout.isVisible = false
        } else {
            epa_document_type_layout.isVisible = true
            epa_document_class_code.setValueOrHide(classCode)
            epa_document_type_code.setValueOrHide(typeCode)
            epa_document_language.setValueOrHide(language)
        }
    }

    private fun setupSource(
        facilityTypeCode: String,
        settingCode: String,
        eventCode: String,
        period: String
    ) {
        // The arguments are passed by position in the same order isSourceEmpty declares, even
        // though the first parameter has a different name there.
        if (isSourceEmpty(facilityTypeCode, settingCode, eventCode, period)) {
            epa_document_source_layout.isVisible = false
        } else {
            epa_document_source_layout.isVisible = true
            epa_document_healthcare_facility_type_code.setValueOrHide(facilityTypeCode)
            epa_document_practice_setting_code.setValueOrHide(settingCode)
            epa_document_healthcare_event_code.setValueOrHide(eventCode)
            epa_document_treatment_period.setValueOrHide(period)
        }
    }

    /**
     * Exactly one of the two cards is visible, and that same card is set as the frame's bottom
     * view.
     */
    private fun updateShareCard(canShare: Boolean) {
        epa_document_action_card.isVisible = !canShare
        epa_two_action_card.isVisible = canShare
        frameView.setBottomView(if (canShare) epa_two_action_card
        else epa_document_action_card)
    }

    /**
     * Each author becomes a new text row. A bottom margin from dimension resources spaces the
     * rows.
     */
    private fun addAuthorRow(author: AuthorPresentation) {
        val row = EgaDetailViewTextRow(requireActivity())
        row.setTitle(author.title)
        // Two newline-joined strings with blank parts dropped: one from subtitle plus
        // textDescription, one from subtitle plus text; the row receives both.
        val subtitleDescription =
            listOfNotBlank(author.subtitle, author.textDescription).joinToString("\n")
        val subtitleList = listOfNotBlank(author.subtitle, author.text)
        val contentDescription = subtitleList.joinToString("\n")
        row.setSubtitleOrHide(contentDescription, subtitleDescription)
        val params = LinearLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0,
            resources.getDimensionPixelSize(R.dimen.epa_document_detail_label_vertical_margin))
        epa_document_author_layout.addView(row, params)
    }

    /**
     * A null list skips the empty check, because null?.isEmpty() == true is false, so the section
     * stays visible with no rows. An empty list hides it. A non-empty list first clears earlier
     * rows, so repeated autoRun passes do not duplicate authors.
     */
    private fun setupAuthors(authors: List<UploadDocumentAuthorEntity>?) {
        val authorsPresentationList = authors?.map {
            epaDeps.document.authorPresentationMapper().toDocumentAuthorPresentation(it)
        }
        epa_document_author_layout.setTitle(getString(R.string.epa_document_upload_general_authors_title))
        if (authorsPresentationList?.isEmpty() == true) {
            epa_document_author_layout.isVisible = false
        } else {
            epa_document_author_layout.removeAllViews()
            authorsPresentationList?.forEach(::addAuthorRow)
            epa_document_author_layout.isVisible = true
        }
    }

    /**
     * True only when all four values are blank; a single non-blank value keeps the source section
     * visible.
     */
    private fun isSourceEmpty(
        typeCode: String,
        settingCode: String,
        eventCode: String,
        period: String
    ): Boolean {
        return typeCode.isBlank() && settingCode.isBlank() && eventCode.isBlank() &&
            period.isBlank()
    }

    /**
     * Runs once, before the autoRun blocks first render the content.
     */
    private fun setupAccessibility() {
        frameView.setBackButtonAccessibility(
            getString(R.string.epa_document_detail_back_navigation_accessibility),
            getString(R.string.ega_accessibility_activate_label))
        epa_document_action_card.setActionLabel(R.string.ega_accessibility_activate_label)
        epa_document_detail_attachment.setActionLabel(
            R.string.epa_document_detail_expand_open_accessibility)
        setupExpandableLayout(epa_document_author_layout)
        setupExpandableLayout(epa_document_type_layout)
        setupExpandableLayout(epa_document_source_layout)
    }

    /**
     * The title starts with the expand label and switches between expand and collapse on each
     * title click, based on isExpanded. The label is then removed from the layout itself, leaving
     * the title view as the only one that carries it.
     */
    private fun setupExpandableLayout(expandableLayout: HuiExpandableLayout) {
        expandableLayout.findViewById<View>(R.id.ega_title).setActionLabel(
            R.string.epa_document_detail_expand_open_accessibility)
        expandableLayout.addTitleClickCallback {
            // Keep the accessibility action label in sync with the expanded state
            expandableLayout.findViewById<View>(R.id.ega_title).setActionLabel(
                if (expandableLayout.isExpanded) R.string.epa_document_detail_collapse_close_accessibility
                else R.string.epa_document_detail_expand_open_accessibility)
        }
        expandableLayout.removeActionLabel()
    }

    /**
     * Reported through onError, which shows the corrupted-XML dialog for it.
     */
    class XMLParsingError : Throwable()
}

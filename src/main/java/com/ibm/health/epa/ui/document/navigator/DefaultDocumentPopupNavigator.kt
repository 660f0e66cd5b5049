/*
 * Opens the popups of the document upload flow through one fragment navigator. Most bottom sheets
 * are built directly, and their inputs are placed in a Bundle under fixed string keys. Each
 * receiving sheet must read the same key names. The remaining popups are pushed as Nav or Args
 * objects that carry their parameters in their constructors. The ePA2 methods are kept only to
 * satisfy the interface and open nothing.
 */
package com.ibm.health.epa.ui.document.navigator

import androidx.core.os.bundleOf
import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.datepicker.DatePickerBottomSheet
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.document.filter.DocumentFilterFragmentNav
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentKindEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentSourceEntity
import com.ibm.health.epa.ui.document.upload.author.AddAuthorBottomSheet
import com.ibm.health.epa.ui.document.upload.authors.DocumentAuthorsBottomSheet
import com.ibm.health.epa.ui.document.upload.confirm.DocumentUploadConfirmBottomSheet
import com.ibm.health.epa.ui.document.upload.confirmation.DoctorsListConfirmationArgs
import com.ibm.health.epa.ui.document.upload.confirmation.FlowOwn
import com.ibm.health.epa.ui.document.upload.general.DocumentUploadGeneralArgs
import com.ibm.health.epa.ui.document.upload.kind.DocumentUploadKindBottomSheet
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet
import com.ibm.health.epa.ui.document.upload.source.DocumentUploadSourceBottomSheet
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * Used to navigate within the flow of document upload feature
 */
open class DefaultDocumentPopupNavigator(private val navigator: Navigator) : DocumentPopupNavigator {
    /**
     * This is a no-op, so a caller gets no popup and no callback.
     */
    @Deprecated("This is an ePA2 method. Do not use in ePA1 code")
    override fun openDocumentTypeSelectionPopUp() {
        // Not used in ePA1
    }

    override fun openAddAuthorPopup() = navigator.push(AddAuthorBottomSheet())

    /**
     * The list is stored as-is under "CURRENT_AUTHORS_LIST". Renaming the key here without
     * renaming it in the sheet leaves the sheet without its current authors.
     */
    override fun openAuthorsListPopup(authorsList: ArrayList<UploadDocumentAuthorEntity>) {
        val arguments = bundleOf(
            "CURRENT_AUTHORS_LIST" to authorsList
        )
        // The arguments are set inside apply before the push, so the sheet already has them when
        // it is created. The explicit this is needed because the local val has the same name as
        // the property.
        navigator.push(DocumentAuthorsBottomSheet().apply { this.arguments = arguments })
    }

    /**
     * The whole entity travels in the bundle under "UPLOAD_DOCUMENT_ENTITY", so the sheet works on
     * a bundled copy, not on a reference shared with the caller.
     */
    override fun openConfirmationPopup(uploadDocumentEntity: UploadDocumentEntity) {
        val arguments = bundleOf(
            "UPLOAD_DOCUMENT_ENTITY" to uploadDocumentEntity
        )
        navigator.push(DocumentUploadConfirmBottomSheet().apply { this.arguments = arguments })
    }

    /**
     * The range parameters are renamed on the way: startRangeDate becomes startDate and
     * endRangeDate becomes endDate. Null values are passed through unchanged.
     */
    override fun openDatePickerPopup(
        selectedDate: LocalDate?,
        startRangeDate: LocalDate?,
        endRangeDate: LocalDate?,
        popupTitle: Int?,
        dateType: DatePickerDateType
    ) = navigator.push(
        DatePickerBottomSheet.getInstance(
            startDate = startRangeDate,
            endDate = endRangeDate,
            selectedDate = selectedDate,
            title = popupTitle,
            dateType = dateType,
        )
    )

    /**
     * A null entity is still put in the bundle under "SOURCE_ENTITY", as a null value.
     */
    override fun openDocumentSourcePopup(entity: UploadDocumentSourceEntity?) {
        val arguments = bundleOf(
            "SOURCE_ENTITY" to entity
        )
        navigator.push(DocumentUploadSourceBottomSheet().apply { this.arguments = arguments })
    }

    /**
     * UploadDocumentKindEntity is Parcelable, so it is stored in the bundle as a parcel under
     * "KIND_ENTITY". A null value is stored under the key as well.
     */
    override fun openDocumentTypePopup(documentKindEntity: UploadDocumentKindEntity?) {
        val arguments = bundleOf(
            "KIND_ENTITY" to documentKindEntity
        )
        navigator.push(DocumentUploadKindBottomSheet().apply { this.arguments = arguments })
    }

    /**
     * The filter travels inside the Nav object instead of a bundle.
     */
    override fun openFilterDocumentsPopup(filter: EpaDocumentFilterEntity) =
        navigator.push(DocumentFilterFragmentNav(filter))

    /**
     * The four values are passed by position, so their order must match the
     * DocumentUploadGeneralArgs constructor.
     */
    override fun openGeneralUploadPopup(
        fileExtension: String,
        filePath: String,
        fileDateCreated: ZonedDateTime,
        isCombined: Boolean
    ) =
        navigator.push(
            DocumentUploadGeneralArgs(
                fileExtension,
                filePath,
                fileDateCreated,
                isCombined
            )
        )

    /**
     * The back content description is always the source upload string resource id, stored as an
     * Int, whatever the selectionType is.
     */
    override fun openSelectionPopup(
        selectionType: SelectionBottomSheet.Companion.SelectionType,
        selectedItem: String
    ) {
        val arguments = bundleOf(
            "SELECTION_TYPE" to selectionType,
            "SELECTED_ITEM" to selectedItem,
            "BACK_CONTENT_DESCRIPTION" to R.string.epa_document_upload_source_back_content_description
        )
        navigator.push(SelectionBottomSheet().apply { this.arguments = arguments })
    }

    /**
     * The permission items, the self-access flag and the owning flow are passed by position to
     * DoctorsListConfirmationArgs.
     */
    override fun openPermissionConfirmationPopup(
        items: List<PermissionEntity>,
        isSelfAccess: Boolean,
        flowOn: FlowOwn
    ) = navigator.push(
        DoctorsListConfirmationArgs(
            items,
            isSelfAccess,
            flowOn,
        )
    )

    /**
     * This is a no-op that neither pushes a popup nor reports back.
     */
    @Deprecated("This is an ePA2 method. Do not use in ePA1 code")
    override fun openAddWhitelistEntrySearchLeiPopup(epaDocument: EpaDocumentPresentation.EpaDocument) {
        // Navigation to "Suche nach Arztpraxis oder medizinischer Einrichtung" is not
        // implemented in ePA 1
    }

    @Deprecated("This is an ePA2 method. Do not use in ePA1 code")
    override fun openAddWhitelistEntrySuggestedLeisPopup(epaDocument: EpaDocumentPresentation.EpaDocument) {
        // Navigation to "Bitte Arztpraxis oder medizinische Einrichtung auswählen" is not
        // implemented in ePA 1
    }

    /**
     * All three arguments are ignored, so any upload entity passed here is not shown.
     */
    @Deprecated("This is an ePA2 method. Do not use in ePA1 code")
    override fun openDocumentConfidentialityPopup(
        documentTitle: String,
        confidentialityCodes: List<ConfidentialityCode>,
        uploadDocumentEntity: UploadDocumentEntity?
    ) {
        // uploading with confidentiality is not implemented in ePA 1
    }

    /**
     * The upload entity is ignored, and nothing is pushed.
     */
    @Deprecated("This is an ePA2 method. Do not use in ePA1 code")
    override fun openDocumentConfidentialityExcludePopup(uploadDocumentEntity: UploadDocumentEntity) {
        // uploading with confidentiality is not implemented in ePA 1
    }
}

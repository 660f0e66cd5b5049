/*
 * Declares every popup the document screens can ask to open, each as one call that carries the
 * data the popup starts with. Callers pass selections, filters, dates, authors, permissions and
 * upload entities through these methods. How each popup is shown is left to the implementing
 * class. Default arguments let callers leave out a filter, a title, a date type or an upload
 * entity.
 */
package com.ibm.health.epa.ui.document.navigator

import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentKindEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentSourceEntity
import com.ibm.health.epa.ui.document.upload.confirmation.FlowOwn
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

interface DocumentPopupNavigator {
    fun openSelectionPopup(
        selectionType: SelectionBottomSheet.Companion.SelectionType,
        selectedItem: String
    )

    fun openConfirmationPopup(uploadDocumentEntity: UploadDocumentEntity)

    /**
     * With no argument, the filter popup opens with a newly built EpaDocumentFilterEntity that
     * holds only that class's default values.
     */
    fun openFilterDocumentsPopup(filter: EpaDocumentFilterEntity = EpaDocumentFilterEntity())
    /**
     * All three dates may be null. popupTitle is null unless the caller gives one, and dateType is
     * START unless the caller sets it.
     */
    fun openDatePickerPopup(
        selectedDate: LocalDate?,
        startRangeDate: LocalDate?,
        endRangeDate: LocalDate?,
        popupTitle: Int? = null,
        dateType: DatePickerDateType = DatePickerDateType.START
    )

    fun openDocumentTypePopup(documentKindEntity: UploadDocumentKindEntity?)
    fun openAuthorsListPopup(authorsList: ArrayList<UploadDocumentAuthorEntity>)
    fun openAddAuthorPopup()
    fun openDocumentConfidentialityExcludePopup(uploadDocumentEntity: UploadDocumentEntity)
    /**
     * The upload entity is optional and null by default, so this call also works when the caller
     * has only a title and confidentiality codes.
     */
    fun openDocumentConfidentialityPopup(
        documentTitle: String,
        confidentialityCodes: List<ConfidentialityCode>,
        uploadDocumentEntity: UploadDocumentEntity? = null
    )
    fun openPermissionConfirmationPopup(
        items: List<PermissionEntity>,
        isSelfAccess: Boolean,
        flowOn: FlowOwn
    )
    fun openGeneralUploadPopup(
        fileExtension: String,
        filePath: String,
        fileDateCreated: ZonedDateTime,
        isCombined: Boolean,
    )
    fun openDocumentTypeSelectionPopUp()
    fun openDocumentSourcePopup(entity: UploadDocumentSourceEntity?)
    fun openAddWhitelistEntrySearchLeiPopup(epaDocument: EpaDocumentPresentation.EpaDocument)
    fun openAddWhitelistEntrySuggestedLeisPopup(epaDocument: EpaDocumentPresentation.EpaDocument)
}

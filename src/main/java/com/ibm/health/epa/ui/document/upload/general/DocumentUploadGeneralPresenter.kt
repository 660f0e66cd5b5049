/*
 * Drives the general-details step of uploading a document: it holds the chosen authors, kind and
 * source, keeps the action button enabled only while the title has text, and opens popups through
 * the view's navigator. Results come back through the *Confirmed methods, which store the value
 * and push it to the view. For a combined view, each date change builds a new file name with the
 * date as a suffix, and the file is renamed on disk only when an UploadDocumentEntity is built.
 * The action button leads either straight to the confidentiality popup or, after a permission
 * refresh, to the permission confirmation popup.
 */
package com.ibm.health.epa.ui.document.upload.general

import android.net.Uri
import com.ibm.health.epa.ui.BuildConfig
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentKindEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentSourceEntity
import com.ibm.health.epa.ui.document.qualifier.AccessAreaQualifier
import com.ibm.health.epa.ui.document.upload.confirmation.FlowOwn
import com.ibm.health.epa.ui.document.usecase.UploadDocumentDefaultEntityProvider
import com.ibm.health.epa.ui.permission.usecase.GetFilteredPermissionsUseCase
import com.ibm.health.epa.ui.permission.usecase.GetPermissionsUseCase
import com.ibm.health.epa.ui.util.getFileExtension
import com.ibm.health.epa.ui.util.getFileNameWithoutExtension
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.health.ui.util.toZoneDateTime
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

class DocumentUploadGeneralPresenter(
    private val coroutineScope: CoroutineScope,
    private val permissionsUseCase: GetPermissionsUseCase,
    private val filteredPermissionsUseCase: GetFilteredPermissionsUseCase,
    private val defaultEntityProvider: UploadDocumentDefaultEntityProvider,
    private val accessAreaQualifier: AccessAreaQualifier
) : BasePresenter<DocumentUploadGeneralView>() {

    /**
     * Replaced as a whole by newAuthorsConfirmed, and showAuthorsPopup hands this same list to the
     * popup.
     */
    private var authorEntities: ArrayList<UploadDocumentAuthorEntity> = arrayListOf()
    private var kindEntity: UploadDocumentKindEntity =
        defaultEntityProvider.getDefaultUploadDocumentKindEntity().copy()
    private var sourceEntity: UploadDocumentSourceEntity =
        defaultEntityProvider.getDefaultUploadDocumentSourceEntity().copy()
    /**
     * Stays empty until renameFileForDate runs on a combined view, and getRenamedFilePath uses it
     * as the rename target.
     */
    private var newFileName: String = ""
    /**
     * Where the file lies on disk after the last successful rename, or null before any rename.
     */
    private var renamedFilePath: String? = null

    private fun renameFileForDate(selectedDate: LocalDate) {
        // A null view also returns here, so files that are not combined keep their name.
        if (view?.isCombined != true){
            return
        }
        val filePath = view?.filePath ?: ""
        val file = Uri.parse(filePath)
        val fileNameWithoutExtension = file.getFileNameWithoutExtension()
        val formattedDate = selectedDate.toDayMonthYearDate()
        val fileExtension = file.getFileExtension()
        // For example, "/dir/scan.pdf" gives "scan_" + the formatted date + ".pdf". Nothing is
        // renamed yet; the name is only shown as the popup title.
        newFileName = "${fileNameWithoutExtension}${"_"}${formattedDate}${"."}${fileExtension}"
        view?.setPopupTitle(newFileName)
    }

    private fun openConfidentialityPopup() {
        view?.run {
            documentPopupNavigator.openDocumentConfidentialityPopup(
                title,
                emptyList(),
                UploadDocumentEntity(
                    getRenamedFilePath(),
                    fileDateCreated,
                    title.trim(),
                    note.trim(),
                    authorEntities,
                    kindEntity,
                    sourceEntity
                )
            )
        }
    }

    private fun loadPermissionsAndOpenPopup() {
        // The launched job is handed to cancelOnUnbind, which ties it to the presenter's binding.
        cancelOnUnbind(
            coroutineScope.launch {
                // This runs before the filter in the same coroutine, so the filtered list is built
                // only after refresh returns.
                permissionsUseCase.refresh()
                val defaultConfidentialityCode = defaultEntityProvider.getDefaultConfidentialityCode()
                view?.documentPopupNavigator?.openPermissionConfirmationPopup(
                    filteredPermissionsUseCase.execute(listOf(defaultConfidentialityCode)),
                    accessAreaQualifier.isSelfAccess(defaultConfidentialityCode),
                    FlowOwn.DOCUMENT_UPLOAD_FLOW
                )
            }
        )
    }

    /**
     * A null view, or a title made only of spaces, gives false.
     */
    private fun isTitleValid() = !view?.title?.trim().isNullOrBlank()

    /**
     * Has a side effect: when the view is combined, renames the file on disk to newFileName in the
     * same directory, starting from where the last rename put it. If the rename fails or the view
     * is not combined, the file's current path is returned. Example: "/dir/scan.pdf" becomes
     * "/dir/" followed by newFileName.
     */
    private fun getRenamedFilePath(): String {
        val isCombined = view?.isCombined ?: false
        // Falls back to "" when there is neither an earlier rename nor a view path.
        val filePath = renamedFilePath ?: view?.filePath ?: ""
        if (isCombined) {
            val newFilePath = "${File(filePath).parent}${"/"}${newFileName}"
            if (File(filePath).renameTo(File(newFilePath))){
                renamedFilePath = newFilePath
                return newFilePath
            }
        }
        return filePath
    }

    fun doctorsListConfirmed() {
        view?.run {
            documentPopupNavigator.openConfirmationPopup(
                UploadDocumentEntity(
                    getRenamedFilePath(),
                    fileDateCreated,
                    title.trim(),
                    note.trim(),
                    authorEntities,
                    kindEntity,
                    sourceEntity
                )
            )
        }
    }

    fun kindEntityConfirmed(kindEntity: UploadDocumentKindEntity) {
        this.kindEntity = kindEntity

        view?.setKind(kindEntity.classCode)
    }

    fun newAuthorsConfirmed(authorsList: ArrayList<UploadDocumentAuthorEntity>) {
        authorEntities = authorsList
    }

    fun onActionButtonClicked() {
        // At EPA_VERSION 2 or above, the permission refresh is skipped and the confidentiality
        // popup opens at once.
        if (BuildConfig.EPA_VERSION >= 2) {
            openConfidentialityPopup()
        } else loadPermissionsAndOpenPopup()
    }

    fun onInputDataChanged() {
        view?.setActionButtonEnable(isEnable = isTitleValid())
    }

    fun showAuthorsPopup() {
        view?.documentPopupNavigator?.openAuthorsListPopup(authorsList = authorEntities)
    }

    fun showDatePickerPopup() {
        view?.apply {
            documentPopupNavigator.openDatePickerPopup(
                startRangeDate = null,
                selectedDate = fileDateCreated?.toLocalDate() ?: ZonedDateTime.now().toLocalDate(),
                endRangeDate = ZonedDateTime.now().toLocalDate(),
                dateType = DatePickerDateType.START
            )
        }
    }

    fun showDocumentSourcePopup() {
        // The popup gets the result of copy(), and the field changes only when
        // sourceEntityConfirmed runs.
        view?.documentPopupNavigator?.openDocumentSourcePopup(sourceEntity.copy())
    }

    fun showKindOfDocumentPopup() {
        view?.documentPopupNavigator?.openDocumentTypePopup(kindEntity.copy())
    }

    fun sourceEntityConfirmed(sourceEntity: UploadDocumentSourceEntity) {
        this.sourceEntity = sourceEntity
        view?.setSource(sourceEntity.healthCareFacilityTypeCode)
    }

    fun updateDocumentDate(selectedDate: LocalDate) {
        // The date is stored on the view before the new name is built from it.
        view?.fileDateCreated = selectedDate.toZoneDateTime()
        renameFileForDate(selectedDate)
    }

    override fun afterBind(view: DocumentUploadGeneralView) {
        // Replays the stored authors, kind and source so that a newly bound view shows them, and
        // starts the file name suffix from today's date.
        newAuthorsConfirmed(authorEntities)
        kindEntityConfirmed(kindEntity)
        sourceEntityConfirmed(sourceEntity)
        view.setActionButtonEnable(isEnable = isTitleValid())
        renameFileForDate(LocalDate.now())
    }
}

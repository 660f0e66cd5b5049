/*
 * Drives a form for a document's source details: facility type, practice setting, event codes and
 * a start/end time range. On bind it takes the view's entity once and pushes its values into the
 * view. Selection and date callbacks then write each change into both that entity and the view.
 * Date pickers answer later, so each show*Popup call records which bound is pending, and
 * retrieveSelectedDate applies the picked day to it. closeAndPassEntity hands the edited entity
 * back to the view.
 */
package com.ibm.health.epa.ui.document.upload.source

import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.document.mapper.UploadDocumentSourceEntity
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet
import com.ibm.health.ui.util.toZoneDateTime
import org.threeten.bp.LocalDate

class DocumentUploadSourcePresenter : BasePresenter<DocumentUploadSourceView>() {

    /**
     * Taken from the view only on the first bind, so later binds keep this instance and its edits
     * rather than re-reading view.entity.
     */
    private var sourceEntity: UploadDocumentSourceEntity? = null
    /**
     * Says which bound the next picked date belongs to. It is null when no picker is open, and
     * then a delivered date is ignored.
     */
    private var pendingDateType: DateType? = null

    override fun afterBind(view: DocumentUploadSourceView) {
        if (sourceEntity == null) {
            sourceEntity = view.entity
        }
        sourceEntity?.let { entity ->
            updateFacilityTypeCode(entity.healthCareFacilityTypeCode)
            updatePracticeSettingCode(entity.practiceSettingCode)
            updateEventCodeList(entity.eventCodeList.orEmpty())
            view.startTime = entity.startTime
            view.endTime = entity.endTime
        }
        // The button needs both facility type and practice setting; event codes and times are
        // optional. A facility code with an empty practice code keeps it disabled.
        view.setActionButtonEnable(isFormValid())
    }

    /**
     * Checks the view's fields, not the entity, and yields false when no view is bound.
     */
    private fun isFormValid() =
        view?.run { selectedHealthCareFacilityTypeCode.isNotEmpty() && selectedPracticeSettingCode.isNotEmpty() }
            ?: false

    fun newItemSelected(selectionType: SelectionBottomSheet.Companion.SelectionType?, selectedItem: String) {
        when (selectionType) {
            SelectionBottomSheet.Companion.SelectionType.HEALTH_CARE_FACILITY -> {
                sourceEntity?.healthCareFacilityTypeCode = selectedItem
                updateFacilityTypeCode(selectedItem)
            }
            SelectionBottomSheet.Companion.SelectionType.PRACTICE_SETTING -> {
                sourceEntity?.practiceSettingCode = selectedItem
                updatePracticeSettingCode(selectedItem)
            }
            SelectionBottomSheet.Companion.SelectionType.EVENT_LIST -> {
                // An empty selection is stored as null in the entity, while the view gets the
                // empty string and shows the prompt title.
                sourceEntity?.eventCodeList = selectedItem.ifEmpty { null }
                updateEventCodeList(selectedItem)
            }
            else -> Unit
        }
        // A null or other selection type changes nothing but still refreshes the button state.
        view?.setActionButtonEnable(isFormValid())
    }

    /**
     * Like the two updaters below, a blank code (including whitespace only) shows the prompt
     * title; any other code shows the field title.
     */
    private fun updateEventCodeList(code: String) {
        view?.run {
            selectedEventCodeList = code
            setEventCodeListTitle(
                if (code.isNotBlank()) R.string.epa_document_healthcare_event_code_title
                else R.string.epa_document_source_event_code_select
            )
        }
    }

    private fun updateFacilityTypeCode(code: String) {
        view?.run {
            selectedHealthCareFacilityTypeCode = code
            setHealthCareFacilityTypeCodeTitle(
                if (code.isNotBlank()) R.string.epa_document_upload_author_add_institution
                else R.string.epa_choose_document_upload_author_add_institution
            )
        }
    }

    private fun updatePracticeSettingCode(code: String) {
        view?.run {
            selectedPracticeSettingCode = code
            setPracticeSettingCodeTitle(
                if (code.isNotBlank()) R.string.epa_document_upload_source_practice
                else R.string.epa_choose_document_upload_source_practice
            )
        }
    }

    fun closeAndPassEntity() {
        // Does nothing if no entity was ever obtained from the view.
        sourceEntity?.also { view?.onSourceEntityConfirmed(it) }
    }

    fun retrieveSelectedDate(selectedDate: LocalDate) {
        val zonedDate = selectedDate.toZoneDateTime()
        when (pendingDateType) {
            DateType.START -> {
                sourceEntity?.startTime = zonedDate
                view?.startTime = zonedDate
            }
            DateType.END -> {
                sourceEntity?.endTime = zonedDate
                view?.endTime = zonedDate
            }
            null -> Unit
        }
        // Reset so that a second date callback without a newly opened picker changes nothing.
        pendingDateType = null
    }

    fun showEndTimePopup() {
        view?.apply {
            // The end picker gets the current end first and the start date second, while the start
            // picker passes the end date third, so each picker is given the opposite bound.
            documentPopupNavigator?.openDatePickerPopup(
                view?.endTime?.toLocalDate(),
                view?.startTime?.toLocalDate(),
                null,
                R.string.epa_document_upload_source_end_time,
                DatePickerDateType.END
            )
        }
        // Set after the open call because the chosen date arrives later through
        // retrieveSelectedDate.
        pendingDateType = DateType.END
    }

    fun showStartTimePopup() {
        view?.apply {
            documentPopupNavigator?.openDatePickerPopup(
                view?.startTime?.toLocalDate(),
                null,
                view?.endTime?.toLocalDate(),
                R.string.epa_document_source_start_time_headline,
                DatePickerDateType.START
            )
        }
        pendingDateType = DateType.START
    }

    fun clearStartTime() {
        sourceEntity?.startTime = null
        view?.startTime = null
    }

    fun clearEndTime() {
        sourceEntity?.endTime = null
        view?.endTime = null
    }

    fun clearEvents() {
        // Matches the empty-selection path in newItemSelected: null in the entity, empty string
        // and prompt title in the view. The button is not re-evaluated because events do not
        // affect validity.
        sourceEntity?.eventCodeList = null
        updateEventCodeList("")
    }

    fun showFacilityPopup() {
        view?.documentPopupNavigator?.openSelectionPopup(
            SelectionBottomSheet.Companion.SelectionType.HEALTH_CARE_FACILITY,
            view?.selectedHealthCareFacilityTypeCode.orEmpty()
        )
    }

    fun showPracticePopup() {
        view?.documentPopupNavigator?.openSelectionPopup(
            SelectionBottomSheet.Companion.SelectionType.PRACTICE_SETTING,
            view?.selectedPracticeSettingCode.orEmpty()
        )
    }

    fun showEventListPopup() {
        view?.documentPopupNavigator?.openSelectionPopup(
            SelectionBottomSheet.Companion.SelectionType.EVENT_LIST,
            view?.selectedEventCodeList.orEmpty()
        )
    }

    enum class DateType {
        START,
        END
    }
}

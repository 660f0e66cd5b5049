/*
 * Provides the form for a document's source details: facility type, practice setting, events, and
 * start and end dates. The fragment is a passive view. Clicks and clear actions go to
 * DocumentUploadSourcePresenter, which writes titles, selected values, dates and the action button
 * state back through the DocumentUploadSourceView members. The presenter is bound in onStart and
 * unbound in onStop. The sheet's action button calls closeAndPassEntity. onSourceEntityConfirmed
 * then pops navigation until a DocumentSourceEntityListener destination takes the entity.
 */
package com.ibm.health.epa.ui.document.upload.source

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.common.datepicker.DatePickerListener
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.mapper.UploadDocumentSourceEntity
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import com.ibm.health.epa.ui.document.upload.selection.SelectedItemListener
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.toDayMonthYearDate
import kotlinx.android.synthetic.main.epa_document_upload_source.*
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

class DocumentUploadSourceFragment : BaseFragment(), DocumentUploadSourceView, SelectedItemListener, DatePickerListener, HuiBottomSheetDelegate {

    /**
     * Re-read from the arguments on every access. It falls back to
     * UploadDocumentSourceEntity.default() when there are no arguments or no SOURCE_ENTITY entry.
     */
    override val entity: UploadDocumentSourceEntity
        get() = arguments?.getParcelable<UploadDocumentSourceEntity>(DocumentUploadSourceBottomSheet.SOURCE_ENTITY)
            ?: UploadDocumentSourceEntity.default()

    /**
     * Built on first use, so findNavigator runs then rather than when the fragment is constructed.
     */
    override val documentPopupNavigator: DocumentPopupNavigator by lazy {
        baseEpaDeps.navigators.documentPopupNavigator(findNavigator())
    }

    /**
     * One presenter per fragment instance. It survives stop and start and is rebound each time.
     */
    private val presenter: DocumentUploadSourcePresenter by lazy {
        DocumentUploadSourcePresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.epa_document_upload_source, container, false)
    }

    /**
     * Binding is tied to the visible lifetime, so the presenter drives the view only between
     * onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    /**
     * Hands confirmation to the presenter and reports false back to the sheet's delegate call.
     */
    override fun onActionButtonClicked(): Boolean {
        presenter.closeAndPassEntity()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Function references adapt the click listener; the handlers ignore the clicked View.
        epa_document_upload_facility.setOnClickListener(::onFacilityClicked)
        epa_document_upload_practice.setOnClickListener(::onPracticeClicked)
        epa_document_upload_events.setOnClickListener(::onEventsClicked)
        epa_document_upload_start_time.setOnClickListener(::onStartTimeClicked)
        epa_document_upload_end_time.setOnClickListener(::onEndTimeClicked)

        // Clearing a field resets it in the presenter, which is then responsible for updating the
        // subtitle.
        epa_document_upload_events.setOnClearAction { presenter.clearEvents() }
        epa_document_upload_start_time.setOnClearAction { presenter.clearStartTime() }
        epa_document_upload_end_time.setOnClearAction { presenter.clearEndTime() }

        (parentFragment as? HuiBottomSheet)?.let { sheet ->
            sheet.setContentView(epa_document_upload_source_root_view, epa_document_upload_source_bottom_view)
        }
    }

    /**
     * Reached through DocumentUploadSourceBottomSheet, which relays selections from the selection
     * sheet.
     */
    override fun onNewItemSelected(
        selectionType: SelectionBottomSheet.Companion.SelectionType?,
        selectedItem: String
    ) = presenter.newItemSelected(selectionType, selectedItem)

    override fun setPracticeSettingCodeTitle(@StringRes titleResourceId: Int) {
        epa_document_upload_practice.title = getString(titleResourceId)
    }

    override fun setEventCodeListTitle(@StringRes titleResourceId: Int) {
        epa_document_upload_events.title = getString(titleResourceId)
    }

    override fun setHealthCareFacilityTypeCodeTitle(@StringRes titleResourceId: Int) {
        epa_document_upload_facility.title = getString(titleResourceId)
    }

    /**
     * The subtitle view itself stores the selected value; no separate field backs it.
     */
    override var selectedPracticeSettingCode: String
        get() = epa_document_upload_practice.subtitle
        set(selectedCode) {
            epa_document_upload_practice.subtitle = selectedCode
        }

    /**
     * Setting null writes an empty subtitle, so reading back after a null gives the empty string.
     */
    override var selectedEventCodeList: String?
        get() = epa_document_upload_events.subtitle
        set(selectedCodes) {
            epa_document_upload_events.subtitle = selectedCodes ?: ""
        }

    override var selectedHealthCareFacilityTypeCode: String
        get() = epa_document_upload_facility.subtitle
        set(selectedCode) {
            epa_document_upload_facility.subtitle = selectedCode
        }

    /**
     * The backing field keeps the full ZonedDateTime, while the subtitle shows only the
     * day-month-year form, or is empty when null.
     */
    override var endTime: ZonedDateTime? = null
        set(endTime) {
            field = endTime
            epa_document_upload_end_time.subtitle = endTime?.toDayMonthYearDate() ?: ""
        }

    override var startTime: ZonedDateTime? = null
        set(startTime) {
            field = startTime
            epa_document_upload_start_time.subtitle = startTime?.toDayMonthYearDate() ?: ""
        }

    /**
     * Does nothing when the parent fragment is not a HuiBottomSheetFragment.
     */
    override fun setActionButtonEnable(isEnable: Boolean) {
        (parentFragment as? HuiBottomSheetFragment)?.setActionButtonEnabled(isEnable)
    }

    override fun onSourceEntityConfirmed(uploadDocumentSourceEntity: UploadDocumentSourceEntity) {
        // Pops back until a destination accepts the confirmed source entity
        findNavigator().popUntil { destination ->
            (destination as? DocumentSourceEntityListener)?.also {
                // The lambda is true only for a listener, after it has received the entity, which
                // ends popUntil; destinations that do not implement the listener do not stop the
                // popping.
                it.sourceEntityConfirmed(uploadDocumentSourceEntity)
            } != null
        }
    }

    private fun onPracticeClicked(view: View) = presenter.showPracticePopup()
    private fun onEventsClicked(view: View) = presenter.showEventListPopup()
    private fun onStartTimeClicked(view: View) = presenter.showStartTimePopup()
    private fun onEndTimeClicked(view: View) = presenter.showEndTimePopup()
    private fun onFacilityClicked(view: View) = presenter.showFacilityPopup()

    /**
     * The date type is dropped, so the presenter receives only the date.
     */
    override fun onDateSelected(selectedDate: LocalDate, type: DatePickerDateType) =
        presenter.retrieveSelectedDate(selectedDate)

}

/*
 * Shows a bottom sheet where the user edits a document filter made of a start date, an end date
 * and an issuer choice. A reactive DocumentFilterState holds the working filter and whether it
 * differs from the one passed in the navigation arguments. Clicks, date picks and list taps go to
 * that state. Two autoRun blocks redraw the action button, the reset button, the date fields and
 * the list selection whenever the state changes. Confirming hands the current filter to the
 * nearest DocumentFilterListener found below the sheet on the navigation stack.
 */
package com.ibm.health.epa.ui.document.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.datepicker.DatePickerDateType
import com.ibm.health.epa.ui.common.datepicker.DatePickerListener
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity
import com.ibm.health.ui.HuiSelectableList
import com.ibm.health.ui.HuiSingleSelectableList
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.toDayMonthYearDate
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * This screen allows the user to specify a filter using a bottom sheet dialog.
 *
 * The user can enter a start and end date within which to filter documents. An additional filter option
 * lets the user decide who should be the issuer of the document: the user itself (confidential) or Doctors.
 *
 * If the filter configuration has been changed and the user confirms the changes, then a [EpaDocumentFilterEntity]
 * object is created with the new settings and sent back as a result.
 */
class DocumentFilterFragment : HuiBottomSheetFragment(), HuiBottomSheetDelegate, DatePickerListener {
    /**
     * Built lazily from the navigation arguments, so the unchanged starting filter is what later
     * edits are compared against to decide whether the filter has changed.
     */
    private val state by reactiveState {
        DocumentFilterState(
            scope = scope,
            originalFilter = getArgs<DocumentFilterFragmentNav>().filter
        )
    }

    /**
     * Wraps the filter layout in the shared bottom sheet frame by adding it to the sheet's content
     * container; if the parent returns no view, nothing is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bottomSheetView = super.onCreateView(inflater, container, savedInstanceState)
        bottomSheetView?.let {
            val contentView: View = inflater.inflate(R.layout.epa_document_filter_fragment, container, false)

            val content = it.findViewById<ViewGroup>(R.id.ega_hui_bottom_sheet_content)
            content.addView(contentView)
        }

        return bottomSheetView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list gets its items and click handler in configureAccessibility before the autoRun
        // below sets its selected position.
        observeLayoutChanges()
        configureAccessibility()
        setupStartDateClickListener()
        setupEndDateClickListener()
        setupResetButtonClickListener()
        // autoRun runs again whenever an observed value changes, so the confirm button is enabled
        // only while the filter differs from the original one.
        autoRun {
            setActionButtonEnabled(get(state.isFilterChanged))
        }
        // Redraws the whole form from the state, so date picks, list taps and resets only need to
        // update the state.
        autoRun {
            val filter = get(state.filter)
            requireView().findViewById<TextView>(R.id.epa_document_filter_reset_button).isEnabled =
                filter.isFilterSet()
            showEndDate(filter.endDate)
            showStartDate(filter.startDate)
            selectListItem(filter.source.index)
        }
    }

    private fun selectListItem(code: Int) {
        // The source index is used directly as the list position, so it must match the order of
        // confidentialityTitles.
        requireView().findViewById<HuiSingleSelectableList>(R.id.epa_document_filter_list).selectedPosition = code
    }

    private fun setupEndDateClickListener() {
        // The picker opens on the end date, or on the start date if no end date is set; the start
        // date is its lower bound and there is no upper bound. For example, with only a start date
        // of 3 March, it opens on 3 March and allows nothing earlier.
        requireView().findViewById<TextInputEditText>(R.id.epa_document_filter_enddate_edit).setOnClickListener {
            // The end date may not lie before the start date
            documentPopupNavigator.openDatePickerPopup(
                (endDate ?: startDate)?.toLocalDate(),
                startDate?.toLocalDate(),
                null,
                R.string.epa_document_filter_end_date_title,
                DatePickerDateType.END
            )
        }
    }

    private fun DocumentFilterFragment.setupResetButtonClickListener() {
        requireView().findViewById<TextView>(R.id.epa_document_filter_reset_button).setOnClickListener {
            delegate.resetFilter()
        }
    }

    private fun showEndDate(date: ZonedDateTime?) {
        // A missing date is shown as an empty field, and the empty text also decides which content
        // description is used.
        val formattedDate = date?.toDayMonthYearDate() ?: ""
        val documentFilterEndDate = requireView().findViewById<TextInputLayout>(R.id.epa_document_filter_enddate)
        documentFilterEndDate.editText?.contentDescription = getString(
            if (formattedDate.isEmpty()) R.string.epa_document_filter_end_date_title
            else R.string.epa_documents_filter_dates_end_headline
        )
        documentFilterEndDate.editText?.setText(formattedDate)
    }

    override fun onDateSelected(selectedDate: LocalDate, dateType: DatePickerDateType) {
        // Only updates the state; the second autoRun then writes the new date into its field.
        delegate.updateSelectedDate(selectedDate, dateType)
    }

    /**
     * The sheet closes and the current filter goes to the first DocumentFilterListener below it (the
     * tab's documents list). If there is none, the result is dropped.
     */
    override fun onActionButtonClicked(): Boolean {
        findNavigator().popUntilFound { it as? DocumentFilterListener }
            ?.onNewFilterSet(filter)

        return false
    }

    private fun showStartDate(date: ZonedDateTime?) {
        val formattedDate = date?.toDayMonthYearDate() ?: ""
        val documentFilterStartDate = requireView().findViewById<TextInputLayout>(R.id.epa_document_filter_startdate)
        documentFilterStartDate.editText?.contentDescription = getString(
            if (formattedDate.isEmpty()) R.string.epa_documents_filter_dates_start_text
            else R.string.epa_document_filter_start_date_title_selected
        )
        documentFilterStartDate.editText?.setText(formattedDate)
    }

    private fun configureAccessibility() {
        val accessibilityListItems: MutableList<HuiSelectableList.ListItem> = mutableListOf()
        requireView().findViewById<HuiSingleSelectableList>(R.id.epa_document_filter_list).run {
            confidentialityTitles.forEach { text ->
                accessibilityListItems.add(HuiSelectableList.ListItem(getString(text)))
            }
            items = accessibilityListItems
            setNoClearSelection()
            // List taps go straight to the state with the tapped position.
            onItemClickListener = delegate::updateSource
        }
    }

    private fun setupStartDateClickListener() {
        // Mirrors the end date picker: it opens on the start date, or on the end date if none is
        // set, and the end date is its upper bound with no lower bound.
        requireView().findViewById<TextInputEditText>(R.id.epa_document_filter_startdate_edit).setOnClickListener {
            // The start date may not lie after the end date
            documentPopupNavigator.openDatePickerPopup(
                (startDate ?: endDate)?.toLocalDate(),
                null,
                endDate?.toLocalDate(),
                R.string.epa_documents_filter_dates_start_text,
                DatePickerDateType.START
            )
        }
    }

    private fun observeLayoutChanges() {
        configureTopView(getString(R.string.epa_document_filter_title))
        configureActionButtonText(R.string.epa_change_email_button)
        setActionButtonVisibility(true)
        setState(1)
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        // A confirmation prompt appears on cancel or back only when there are changes that would
        // be lost.
        return delegate.isFilterChanged.value
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return delegate.isFilterChanged.value
    }

    /**
     * Lazy, so the navigator is created on the first date field click rather than when the
     * fragment is constructed.
     */
    private val documentPopupNavigator by lazy {
        epaDeps.navigators.documentPopupNavigator(findNavigator())
    }
    /**
     * These getters read the state on every access, so click handlers always use the latest dates
     * instead of values captured when the listener was set.
     */
    private val filter get() = delegate.filter.value
    private val startDate get() = filter.startDate
    private val endDate get() = filter.endDate
    private val delegate get() = state

    companion object {
        /**
         * List positions follow this order: position 0 is the user and position 1 is doctors.
         */
        private val confidentialityTitles = listOf(
            R.string.epa_confidentiality_me_text,
            R.string.epa_documents_filter_confidentiality_doctors_text
        )
    }
}

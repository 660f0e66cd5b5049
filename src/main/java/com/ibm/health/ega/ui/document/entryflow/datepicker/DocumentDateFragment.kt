/*
 * Hosts a calendar inside a bottom sheet for picking a document's date. Calendar changes, FAB
 * clicks and sheet dismissal go to DocumentDatePresenter, which reads and writes the shared
 * document store. The presenter is bound in onStart and unbound in onStop, so it pushes the header
 * and date only while the fragment is started. Confirming the date pops this screen off the
 * sheet's back stack and presents the summary screen.
 */
package com.ibm.health.ega.ui.document.entryflow.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.getSelectedCalendarDate
import com.ibm.health.ui.util.localDate
import com.ibm.health.ui.util.initState
import com.ibm.health.ui.util.setSelectedCalendarDate
import kotlinx.android.synthetic.main.ega_calendar_fragment.*
import org.threeten.bp.LocalDate

class DocumentDateFragment : BaseFragment(), BottomSheetDelegate,
    DocumentDateView {
    /**
     * Built on first use and then rebound on every start/stop cycle of this fragment.
     */
    private val presenter by lazy {
        DocumentDatePresenter(
            getEgaDeps().document.store(),
            getEgaDeps().schedulerProvider
        )
    }

    override var header: String = ""
        set(value) {
            field = value
            // Writes straight into the header view; the presenter sets it only after binding in
            // onStart, when the view already exists.
            ega_fs_header.heading = value
        }

    /**
     * Holds no backing field: both reads and writes go to the calendar widget, so the widget holds
     * the current date.
     */
    override var selectedDate: LocalDate?
        get() = ega_calendar_view.getSelectedCalendarDate()
        set(value) {
            ega_calendar_view.setSelectedCalendarDate(value)
        }

    companion object {
        fun createInstance(): DocumentDateFragment {
            return DocumentDateFragment()
        }
    }

    override fun navigateBackToSummary() {
        // Pops the date screen, then presents a new summary; if bottomSheet() returns null,
        // neither step runs.
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
        }

        bottomSheet()?.presentOnBottomSheet(
            DocumentSummaryFragment.createInstance()
        )
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The presenter saves the selected date and calls navigateBackToSummary only if the store
        // update succeeds.
        presenter.onDateSelected()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_calendar_fragment, container, false)

    override fun onStart() {
        super.onStart()
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        // Binding starts a store load that fills in the header and the selected date.
        presenter.bind(this)
    }
    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT

        ega_fs_header.subtitle = getString(R.string.ega_document_choose_date_subtitle)
        // Caps the selectable range at Constants.TODAY_DATE.
        ega_calendar_view.initState(maxDate = Constants.TODAY_DATE)
        // Each calendar change is written to the store at once, before the FAB confirms it.
        ega_calendar_view.dateChangedListener = { newDate ->
            presenter.onDateChanged(newDate.localDate)
        }
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

}

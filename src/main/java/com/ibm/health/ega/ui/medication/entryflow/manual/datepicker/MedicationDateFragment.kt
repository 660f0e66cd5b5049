/*
 * Shows a bottom-sheet calendar for picking the date of a manually entered medication, with today
 * as the latest allowed date. Date changes, FAB clicks and sheet dismissal go to the presenter,
 * which writes to the medication store. The presenter in turn sets the title and selected date and
 * triggers navigation through the view members. It is bound in onStart and unbound in onStop, so
 * view updates only arrive while the fragment is started.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.entryflow.manual.summary.ManualMedicationSummaryFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.initState
import com.ibm.health.ui.util.localDate
import com.ibm.health.ui.util.setSelectedCalendarDate
import com.ibm.health.ui.util.selectedCalendarDate
import kotlinx.android.synthetic.main.ega_calendar_fragment.*
import org.threeten.bp.LocalDate

internal class MedicationDateFragment : BaseFragment(),
    MedicationDateView,
    BottomSheetDelegate {

    /**
     * Created lazily, so the store and scheduler dependencies are only fetched once a lifecycle
     * callback or listener first uses it.
     */
    private val presenter: MedicationDatePresenter by lazy { MedicationDatePresenter(egaDeps.medication.store(), egaDeps.schedulerProvider) }

    override fun onBottomSheetDismissed() = presenter.onBottomSheetDismissed()

    override var titleRes: Int = -1
        set(value) {
            field = value
            // Needs the inflated layout for the synthetic header lookup; the presenter assigns it
            // only after bind in onStart, once the view exists.
            ega_fs_header.heading = getString(value)
        }

    /**
     * Backed by the calendar widget rather than a field, so a read returns whatever the user
     * currently has selected.
     */
    override var selectedDate: LocalDate
        get() = ega_calendar_view.selectedCalendarDate
        set(value) {
            ega_calendar_view.setSelectedCalendarDate(value)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_calendar_fragment, container, false)

    override fun onStart() {
        super.onStart()
        // Sheet sizing and bar state are set on each start, before binding, so they apply before
        // the presenter pushes data.
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(this, BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ega_fs_header.subtitle = getString(R.string.ega_medication_choose_date_subtitle)

        ega_calendar_view.initState(maxDate = Constants.TODAY_DATE)
        // Each pick is persisted immediately through the presenter, not held until the FAB is
        // pressed.
        ega_calendar_view.dateChangedListener = { presenter.onDateChanged(it.localDate) }
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Navigation is left to the presenter, which calls back goToNextScreen only while a view
        // is bound.
        presenter.onNext()
        return true
    }

    override fun goToNextScreen() {
        // If a summary screen is already on the sheet it is popped back to; the lambda builds a
        // new one otherwise.
        bottomSheet(this)?.popToOrPresentOnBottomSheet(popToClass = ManualMedicationSummaryFragment::class) {
            ManualMedicationSummaryFragment()
        }
    }
}

/*
 * Shows a calendar inside a bottom sheet for picking the date of a scanned medication entry, and
 * leaves all storage to MedicationScanDatePresenter. Calendar changes, back presses and the FAB
 * each pass a date to the presenter, which writes it into the shared medication store. The
 * presenter is bound in onStart and unbound in onStop. It calls back through selectedDate,
 * showMedicationTitle and goToAllInputScreen.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.date

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ega.ui.medication.entryflow.scan.allinput.MedicationScanAllInputFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.initState
import com.ibm.health.ui.util.selectedCalendarDate
import kotlinx.android.synthetic.main.ega_calendar_fragment.*
import org.threeten.bp.LocalDate

class MedicationScanDateFragment : BaseFragment(), BottomSheetDelegate, MedicationScanDateView {

    /**
     * Created on first access, which happens in onViewCreated, so the dependencies are resolved
     * only once the view exists.
     */
    private val presenterLazy: Lazy<MedicationScanDatePresenter> = lazy {
        MedicationScanDatePresenter(
            getEgaDeps().medication.store(),
            getEgaDeps().schedulerProvider
        )
    }
    private val presenter by presenterLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_calendar_fragment, container, false)
    }

    /**
     * The FAB saves the calendar's current date, and the presenter moves on to the all-input
     * screen only after that save succeeds.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) =
        true.also { presenter.onNext(ega_calendar_view.selectedCalendarDate) }

    override fun onBottomSheetDismissed() = presenter.onBottomSheetDismissed()
    /**
     * A back press overwrites the stored date with today's date rather than keeping the user's
     * pick.
     */
    override fun onBottomSheetBackPressed() = presenter.onDateChanged(Constants.TODAY_DATE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ega_fs_header.heading = getString(R.string.ega_medication_add_title)
        ega_fs_header.subtitle = getString(R.string.ega_medication_choose_date_subtitle)
        presenter.onViewCreated()

        ega_calendar_view.apply {
            // Caps the selection at today, the same value used for the back-press reset and as the
            // confirmation baseline.
            initState(maxDate = Constants.TODAY_DATE)
            // Every calendar change is written to the store at once, not only when the FAB is
            // pressed.
            dateChangedListener = { presenter.onDateChanged(this@MedicationScanDateFragment.selectedDate) }
        }
    }

    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        // Binding here triggers the presenter's afterBind load, which pushes the stored date back
        // into the calendar.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        // Asks for confirmation only when the calendar shows a date other than today.
        return ega_calendar_view.selectedCalendarDate != Constants.TODAY_DATE
    }
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    override fun goToAllInputScreen() {
        bottomSheet()?.popToOrPresentOnBottomSheet(MedicationScanAllInputFragment::class) {
            MedicationScanAllInputFragment()
        }
    }

    override fun showMedicationTitle(title: String) { ega_fs_header.heading = title }

    override var selectedDate: LocalDate
        get() = ega_calendar_view.selectedCalendarDate
        set(value) {
            ega_calendar_view.selectedCalendarDate = value
        }
}

/*
 * Shows a calendar for picking the date of an immunization entry and passes each user action to
 * ImmunizationDatePresenter. The fragment binds the presenter in onStart and unbinds it in onStop.
 * The presenter sends the stored date and vaccine name back through the ImmunizationDateView
 * methods. Calendar changes, header clicks and the sheet's button reach the presenter as calls.
 * Navigation goes through the hosting bottom sheet: it opens the optionals step, pops the back
 * stack, or dismisses the sheet.
 */
package com.ibm.health.ega.ui.immunization.entryflow.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.immunization.entryflow.optionals.ImmunizationOptionalsFragment
import com.ibm.health.ui.HuiCalendar
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.initState
import com.ibm.health.ui.util.localDate
import com.ibm.health.ui.util.toCalendarDay
import org.threeten.bp.LocalDate

class ImmunizationDateFragment : BaseFragment(),
    BottomSheetDelegate,
    ImmunizationDateView {

    companion object {
        /**
         * The modal flag is kept in the arguments bundle so it survives recreation; isModal reads
         * it back and treats a missing value as false.
         */
        fun createInstance(isModal: Boolean = false) =
            ImmunizationDateFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("ARG_IS_MODAL", isModal)
                }
            }
    }

    /**
     * Created on first use, so the same presenter serves every bind and unbind cycle of this
     * fragment instance.
     */
    private val presenter: ImmunizationDatePresenter by lazy {
        ImmunizationDatePresenter(
            egaDeps.immunization.immunizationDataStore(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * The name lives only in the header view, so both accessors need a created view and fail with
     * a null view.
     */
    override var vaccineName: String
        get() = view!!.findViewById<HuiFsHeader>(R.id.ega_fs_header).heading
        set(value) {
            view!!.findViewById<HuiFsHeader>(R.id.ega_fs_header).heading = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.ega_calendar_fragment,
            container, false
        )

    override fun onStart() {
        super.onStart()
        // Binding makes the presenter load the stored entity and push its date and name into the
        // views created in onViewCreated.
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<HuiFsHeader>(R.id.ega_fs_header)
            .subtitle = getString(R.string.ega_immunization_choose_date_subtitle)

        // Lets the sheet size itself to the calendar instead of a fixed height.
        bottomSheet()?.let { bs ->
            bs.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        }

        requireView().findViewById<HuiCalendar>(R.id.ega_calendar_view).initState()
        // Each calendar change copies the selected day into the presenter and saves it at once; a
        // cleared selection gives null, and saving then does nothing.
        requireView().findViewById<HuiCalendar>(R.id.ega_calendar_view).dateChangedListener = {
            presenter.selectedDate = requireView().findViewById<HuiCalendar>(R.id.ega_calendar_view).selectedDate?.localDate
            presenter.onDateChanged()
        }

        // Only the non-modal flow lets the header lead back to the previous step, after the date
        // has been saved.
        if (!isModal) {
            requireView().findViewById<HuiFsHeader>(R.id.ega_fs_header).setOnClickListener {
                presenter.onTypeClicked()
            }
        }
    }

    /**
     * Setting both the selection and the displayed date makes the calendar open on the month of
     * the stored date.
     */
    override fun setSelectedDate(localDate: LocalDate) {
        view!!.findViewById<HuiCalendar>(R.id.ega_calendar_view).selectedDate = localDate.toCalendarDay()
        view!!.findViewById<HuiCalendar>(R.id.ega_calendar_view).currentDate = localDate.toCalendarDay()
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    /**
     * The vaccine name is ignored; confirming only closes the sheet.
     */
    override fun showConfirmation(vaccineName: String) {
        bottomSheet()?.dismissBottomSheet()
    }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun navigateToOptionals(isInCreateMode: Boolean) {
        bottomSheet()?.popToOrPresentOnBottomSheet(ImmunizationOptionalsFragment::class) {
            ImmunizationOptionalsFragment.createInstance(isInCreateMode)
        }
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * The presenter saves first and navigates only after the store update succeeds.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    override val isModal: Boolean
        get() = arguments?.getBoolean("ARG_IS_MODAL", false) ?: false

    /**
     * Back press leaves without a prompt, while cancelling the sheet asks for confirmation first.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = false

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true
}

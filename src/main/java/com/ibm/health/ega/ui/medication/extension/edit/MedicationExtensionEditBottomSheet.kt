/*
 * A bottom sheet for editing a medication intake plan: its interval, start and end dates, a fixed
 * intake length and free-text instructions. Input from the option picker, the text field and child
 * picker sheets (through the listener callbacks) goes into an ExtensionsEditState delegate seeded
 * from the navigation arguments. autoRun blocks watch the delegate's reactive values and redraw
 * the fields and the action button. A tap in the Next state calls the delegate's onConfirmed, and
 * the ExtensionEditEvents callbacks push the next sheet with the same entry id and title.
 */
package com.ibm.health.ega.ui.medication.extension.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.PeriodUnit
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.entryflow.manual.summary.ManualMedicationSummaryFragment
import com.ibm.health.ega.ui.medication.extension.dosages.ExtensionDosagesBottomSheetNav
import com.ibm.health.ega.ui.medication.extension.model.getDisplayString
import com.ibm.health.ega.ui.medication.extension.single.ExtensionSingleTakeBottomSheetNav
import com.ibm.health.ega.ui.medication.extension.ui.HuiTwoRangePickerBottomSheet
import com.ibm.health.ega.ui.medication.extension.ui.IntervalSelectionBottomSheet
import com.ibm.health.ega.ui.medication.extension.ui.IntervalSelectionBottomSheetNav
import com.ibm.health.ui.HuiDatePickerBottomSheet
import com.ibm.health.ui.HuiDatePickerBottomSheetNav
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.fab.FabState
import com.ibm.health.ui.listeners.HuiFsOptionPickerSelectionListener
import kotlinx.android.synthetic.main.ega_medication_extension_edit_bottomsheet_layout.*
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class MedicationExtensionEditBottomSheet :
    HuiBottomSheetFragment(), HuiBottomSheetDelegate, ExtensionEditEvents,
    IntervalSelectionBottomSheet.IntervalSelectionListener,
    HuiTwoRangePickerBottomSheet.TwoRangePickerListener,
    HuiDatePickerBottomSheet.DatePickerListener {

    /**
     * Read lazily on first use, so it must not be touched before the fragment's arguments are
     * available; the delegate reads its initial displayHint, period and dosages from here.
     */
    private val navArgs by lazy { getArgs<MedicationExtensionEditBottomSheetNav>() }

    private val delegate by reactiveState {
        ExtensionsEditState(
            scope,
            navArgs.displayHint,
            navArgs.period,
            navArgs.dosages
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.ega_medication_extension_edit_bottomsheet_layout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureTitle(navArgs.title)
        setState(0)

        // Starts as Cancel; the canProceed autoRun switches it to Next once the delegate allows
        // it.
        actionButtonState = FabState.Cancel
        observeLayoutChanges()

        // The order here is binding: the selection listener maps position 0 to five days, 1 to
        // seven days and 2 to StartingNow.
        intake_days_option_picker.items = 
            listOf(
                ManualMedicationSummaryFragment.Item(getString(R.string.ega_active_medication_5days)),
                ManualMedicationSummaryFragment.Item(getString(R.string.ega_active_medication_7days)),
                ManualMedicationSummaryFragment.Item(getString(R.string.ega_sickleave_detail_daterange_undefinedend))
            )
        

        // Runs before hideKeyboard registers the TextWatcher, so this initial hint is not passed
        // to updateInstructions.
        ega_intake_instructions.setText(navArgs.displayHint)
        // Besides its name, this wires the click listeners for the interval and date fields and
        // the instructions TextWatcher.
        hideKeyboard()
    }

    private fun observeLayoutChanges() {
        intake_days_option_picker.setSelectionListener(object : HuiFsOptionPickerSelectionListener {
            override fun onSelectionChanged(position: Int?) {
                // A null position means the selection was cleared, which passes null to the
                // delegate.
                when (position) {
                    0 -> delegate.updateIntakeValue(IntakeDaysOptions.Days(5))
                    1 -> delegate.updateIntakeValue(IntakeDaysOptions.Days(7))
                    2 -> delegate.updateIntakeValue(IntakeDaysOptions.StartingNow)
                    else -> delegate.updateIntakeValue(null)
                }
                // The flexible start date field is enabled only while none of the fixed intake
                // options is selected.
                intake_flexible_start_date_field.isEnabled = position == null
            }
        })

        // Each autoRun block runs again whenever a value it read through get changes.
        autoRun {
            showInterval(get(delegate.selectedRepeat))
        }

        // A null start date leaves the field's current text in place, whereas a null end date
        // clears its field.
        autoRun {
            get(delegate.startDate)?.let {
                showStartDate(it)
            }
        }

        autoRun {
            showEndDate(get(delegate.endDate))
        }

        // The button text is only set on the Next branch; Cancel keeps whatever label it has.
        autoRun {
            // Logic for showing the advance button
            if (get(delegate.canProceed)) {
                actionButtonState = FabState.Next
                configureActionButtonText(R.string.ega_continue)
            } else {
                actionButtonState = FabState.Cancel
            }
        }
    }

    private fun hideKeyboard() {
        intake_interval_nav_field.setOnClickListener {
            // The current repeat is passed along so the interval picker can show it; the result
            // comes back through onIntervalSelected.
            findNavigator().push(
                IntervalSelectionBottomSheetNav(delegate.selectedRepeat.value)
            )
        }
        intake_start_date_edit.setOnClickListener {
            // The enum name serves as the request id, and onDateSelected hands it back to the
            // delegate to tell start and end apart.
            findNavigator().push(
                HuiDatePickerBottomSheetNav(
                    title = getString(R.string.ega_medication_add_active_medication_intake_start),
                    requestId = RequestCodes.StartDate.name,
                    predefinedDate = LocalDate.now()
                )
            )
        }
        intake_end_date_edit.setOnClickListener {
            findNavigator().push(
                HuiDatePickerBottomSheetNav(
                    title = getString(R.string.ega_active_medication_flexible_intake_ending),
                    requestId = RequestCodes.EndDate.name,
                    predefinedDate = delegate.startDate.value?.toLocalDate() ?: LocalDate.now()
                )
            )
        }

        ega_intake_instructions.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Called after every edit with the field's full text, so the delegate always holds
                // the latest instructions.
                delegate.updateInstructions(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onActionButtonClicked(): Boolean {
        // Both branches return false; the only difference is that the Next state triggers
        // onConfirmed.
        return if (actionButtonState == FabState.Cancel) {
            false
        } else {
            delegate.onConfirmed()
            false
        }
    }

    override fun onIntakeWhenNecessary(period: Period, dosages: List<Dosage>) {
        findNavigator().push(ExtensionSingleTakeBottomSheetNav(navArgs.entryId, navArgs.title, period, dosages))
    }

    override fun onRegularIntake(period: Period, dosages: List<Dosage>) {
        findNavigator().push(ExtensionDosagesBottomSheetNav(navArgs.entryId, navArgs.title, period, dosages))
    }

    override fun onIntervalSelected(selection: Repeat) {
        delegate.updateInterval(selection)
    }

    /**
     * The first range becomes the period count and a second range of 1 selects weeks, any other
     * value days; for example (3, _, 1, _) gives every 3 weeks. The string values are ignored.
     */
    override fun onValuesSelected(firstRange: Int, firstValue: String?, secondRange: Int, secondValue: String?) {
        val repeat = Repeat(
            period = firstRange.toDouble(),
            periodUnit = if (secondRange == 1) PeriodUnit.WEEK else PeriodUnit.DAY
        )
        delegate.updateInterval(repeat)
    }

    override fun onDateSelected(selectedDate: LocalDate?, requestId: String?) {
        // A selection missing either the date or the request id is dropped without updating the
        // delegate.
        if (selectedDate != null && requestId != null) delegate.newDateSelected(selectedDate, requestId)
    }

    override fun selectIntakeOption(pos: Int) {
        intake_days_option_picker.selectedPosition = pos
    }

    private fun showInterval(repeat: Repeat?) {
        // Falls back to the placeholder label when no repeat is selected.
        intake_interval_nav_field.setText(repeat?.getDisplayString()
            ?: getString(R.string.ega_active_medication_taking_interval))
    }

    private fun showEndDate(dateTime: ZonedDateTime?) {
        // A null end date becomes an empty editable, clearing the field.
        intake_end_date_edit.text =
            Editable.Factory.getInstance().newEditable(dateTime?.let {
                dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
            } ?: "")
    }

    private fun showStartDate(dateTime: ZonedDateTime) {
        // Only the date is shown, in the medium localized style; the time and zone are dropped.
        val startDate = dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        intake_start_date_edit.text =
            Editable.Factory.getInstance().newEditable(startDate)
    }

    /**
     * The names of these constants are what the date picker sends back as request ids.
     */
    enum class RequestCodes {
        StartDate,
        EndDate
    }

    /**
     * Days carries a fixed count of intake days, while StartingNow carries no length.
     */
    sealed class IntakeDaysOptions {
        class Days(val days: Long) : IntakeDaysOptions()
        object StartingNow : IntakeDaysOptions()
    }
}

/*
 * Holds the editable schedule of a medication extension as reactive value flows: start date, end
 * date, intake-day option, repeat interval and instructions, seeded from the constructor's period,
 * dosages and display hint. The UI writes through newDateSelected and the update methods, and
 * canProceed recomputes from those flows. On confirmation the end date is resolved from the intake
 * option, a Period is built, and the dosages get the chosen repeat and instructions before an
 * event is sent. The init block preselects an intake option from the initial period and tells the
 * listener its index.
 */
package com.ibm.health.ega.ui.medication.extension.edit

import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.derived
import com.ensody.reactivestate.get
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.health.ega.ui.medication.extension.edit.MedicationExtensionEditBottomSheet.IntakeDaysOptions
import com.ibm.health.ega.ui.medication.extension.edit.MedicationExtensionEditBottomSheet.IntakeDaysOptions.Days
import com.ibm.health.ega.ui.medication.extension.edit.MedicationExtensionEditBottomSheet.IntakeDaysOptions.StartingNow
import com.ibm.health.ega.ui.medication.extension.edit.MedicationExtensionEditBottomSheet.RequestCodes
import com.ibm.health.ega.ui.medication.extension.model.addMissingDaytimes
import com.ibm.health.ega.ui.medication.extension.model.firstRepeat
import com.ibm.health.ui.util.takeIfNotBlank
import com.ibm.health.ui.util.toZoneDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

internal class ExtensionsEditState(
    scope: CoroutineScope,
    var displayHint: String?,
    var period: Period?,
    var dosages: List<Dosage>
) : BaseReactiveState<ExtensionEditEvents>(scope) {
    val selectedRepeat: MutableValueFlow<Repeat?> = MutableValueFlow(dosages.firstRepeat())
    val startDate = MutableValueFlow(period?.start)
    val endDate = MutableValueFlow(period?.end)
    private val instructions: MutableValueFlow<String?> = MutableValueFlow(displayHint)
    val intakeDays: MutableValueFlow<IntakeDaysOptions?> = MutableValueFlow(null)
    /**
     * True only with a start date plus either an explicit end date or an intake option.
     */
    val canProceed: StateFlow<Boolean> = derived {
        get(startDate) != null && (get(endDate) != null || get(intakeDays) != null)
    }

    /**
     * An intake option wins over the stored end date: Days(5) with a start on the 1st gives the
     * 6th, StartingNow gives an open end (null), and no option falls back to endDate. Days with no
     * start date also yields null.
     */
    private fun resolveEndDate(): ZonedDateTime? {
        return when (val days = intakeDays.value) {
            is Days -> {
                startDate.value?.plusDays(days.days)
            }
            StartingNow -> {
                null
            }
            else -> {
                endDate.value
            }
        }
    }

    private fun buildPeriod(): Period {
        return Period(startDate.value, resolveEndDate())
    }

    fun newDateSelected(selectedDate: LocalDate, requestId: String) {
        when (requestId) {
            RequestCodes.StartDate.name -> {
                startDate.value = selectedDate.toZoneDateTime()
                intakeDays.value?.let {
                    intakeDays.value = it
                }
                // With no intake option, an explicit end date earlier than the new start is
                // cleared so the period cannot end before it begins; an end on the same day is
                // kept.
                if (intakeDays.value == null) {
                    endDate.value?.let {
                        if (it.toLocalDate().isBefore(selectedDate)) {
                            endDate.value = null
                        }
                    }
                }
            }
            RequestCodes.EndDate.name -> {
                // The end date is stored as given, without comparing it to the start date.
                endDate.value = selectedDate.toZoneDateTime()
            }
        }
    }

    fun onConfirmed() {
        eventNotifier {
            // A null repeat sends an empty Repeat as when-necessary intake; a repeat with a period
            // counts as regular intake, and one without a period also goes to when-necessary.
            when (val repeat = selectedRepeat.value) {
                null -> onIntakeWhenNecessary(buildPeriod(), dosagesWithRepeat(Repeat()))
                else -> if (repeat.period != null) {
                    onRegularIntake(buildPeriod(), dosagesWithRepeat(repeat))
                } else {
                    onIntakeWhenNecessary(buildPeriod(), dosagesWithRepeat(repeat))
                }
            }
        }
    }

    fun updateEndDate(dateTime: ZonedDateTime?) {
        endDate.value = dateTime
    }

    fun updateInstructions(newValue: String?) {
        instructions.value = newValue
    }

    fun updateIntakeValue(intakeDayValue: IntakeDaysOptions?) {
        intakeDays.value = intakeDayValue
        // Choosing an option clears the explicit end date so both never apply at once; passing
        // null leaves the end date untouched.
        if (intakeDayValue != null) {
            endDate.value = null
        }
    }

    fun updateInterval(selection: Repeat?) {
        selectedRepeat.value = selection
    }

    private fun dosagesWithRepeat(repeat: Repeat): List<Dosage> =
        dosages.addMissingDaytimes().map {
            it.copy(
                timing = it.timing?.copy(repeat) ?: Timing(repeat),
                patientInstruction = instructions.value.takeIfNotBlank()
            )
        }

    // Preselects the intake option that matches the initial period.
    init {
        startDate.value?.let {
            val index = when {
                // toDays drops partial days, so a span of 5 days and 23 hours still counts as 5.
                endDate.value != null -> {
                    // Counts the days between start and end, as resolveEndDate adds them, so a
                    // start on the 1st and an end on the 6th gives 5 days. Any count other than
                    // 5 or 7 keeps the explicit end date and preselects nothing.
                    when (Duration.between(it, endDate.value).toDays()) {
                        5L -> {
                            updateIntakeValue(Days(5))
                            0
                        }
                        7L -> {
                            updateIntakeValue(Days(7))
                            1
                        }
                        else -> {
                            null
                        }
                    }
                }
                else -> {
                    // A start with no end date means open-ended intake, shown as option 2.
                    updateIntakeValue(StartingNow)
                    2
                }
            }
            // A null index sends no event, so nothing is preselected.
            index?.let {
                eventNotifier { selectIntakeOption(it) }
            }
        }
    }
}

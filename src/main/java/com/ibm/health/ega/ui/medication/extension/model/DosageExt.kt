/*
 * Helpers that map medication dosage data to what the edit screens show and back. They cover the
 * predefined interval and reminder choices keyed by string resources, the selectable quantity
 * units, and the mapping between MedicationDaytime and the HL7 TimingEvent coding kept in a
 * dosage's timing. Labels are resolved through huiDeps.resourceProvider, so the text-producing
 * functions depend on it being available. An interval that matches no predefined Repeat is shown
 * as a number followed by a day or week unit.
 */
package com.ibm.health.ega.ui.medication.extension.model

import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.PeriodUnit
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ui.config.huiDeps
import java.text.DecimalFormat

// Display string resource of each predefined intake interval mapped to its repeat value
internal val predefinedRepeatValues: Map<Int, Repeat> = mapOf(
    R.string.ega_medication_add_active_medication_intake_interval_when_needed to Repeat(),
    R.string.ega_medication_add_active_medication_intake_daily to Repeat(
        period = 1.0,
        periodUnit = PeriodUnit.DAY
    ),
    R.string.ega_medication_add_active_medication_intake_every_two_days to Repeat(
        period = 2.0,
        periodUnit = PeriodUnit.DAY
    ),
    R.string.ega_medication_add_active_medication_intake_weekly to Repeat(
        period = 1.0,
        periodUnit = PeriodUnit.WEEK
    ),
    R.string.ega_medication_add_active_medication_intake_every_two_weeks to Repeat(
        period = 2.0,
        periodUnit = PeriodUnit.WEEK
    ),
    R.string.ega_medication_add_active_medication_intake_monthly to Repeat(
        period = 1.0,
        periodUnit = PeriodUnit.MONTH
    )
)

// Display string resource of each predefined reminder offset mapped to its minutes
internal val predefinedReminderTimes: Map<Int, Int> = mapOf(
    R.string.ega_active_medication_reminder_15minutes to 15,
    R.string.ega_active_medication_reminder_30minutes to 30,
    R.string.ega_active_medication_reminder_45minutes to 45
)

/**
 * A fixed subset of QuantityUnit values, kept in the order written here.
 */
internal val selectableQuantityUnits: List<QuantityUnit> = listOf(
    QuantityUnit.MEASURING_SCOOP,
    QuantityUnit.MEASURING_BEAKER,
    QuantityUnit.PIECE,
    QuantityUnit.PKG,
    QuantityUnit.BOTTLE,
    QuantityUnit.BAG,
    QuantityUnit.HUB,
    QuantityUnit.DROP,
    QuantityUnit.TEA_SPOON,
    QuantityUnit.TABLE_SPOON,
    QuantityUnit.E,
    QuantityUnit.CUP,
    QuantityUnit.APPLICATOR_FILL,
    QuantityUnit.EYEBATH,
    QuantityUnit.SACHET,
    QuantityUnit.PIPETTE,
    QuantityUnit.SYRINGE,
    QuantityUnit.SINGLE_DOSE,
    QuantityUnit.GLASS,
    QuantityUnit.LIQUEUR_GLASS,
    QuantityUnit.MEASURING_CAP,
    QuantityUnit.MEASURING_CUP,
    QuantityUnit.MIO_E,
    QuantityUnit.MIO_IE,
    QuantityUnit.PIPETTE_GRADUATION,
    QuantityUnit.PUFF,
    QuantityUnit.IE,
    QuantityUnit.CM,
    QuantityUnit.L,
    QuantityUnit.ML,
    QuantityUnit.G,
    QuantityUnit.KG,
    QuantityUnit.MG,
)

/**
 * Takes the repeat of the first dosage that has both a timing and a repeat, skipping dosages
 * without one. It returns null for an empty list or when no dosage has a repeat.
 */
internal fun List<Dosage>.firstRepeat(): Repeat? = mapNotNull { it.timing?.repeat }.firstOrNull()

// Adds a dosage (based on the first one, without its second field) for every daytime not yet covered
internal fun List<Dosage>.addMissingDaytimes(): List<Dosage> {
    // Only used for membership checks, so duplicate daytimes among the existing dosages do no
    // harm.
    val existingDaytimes = map { MedicationDaytime.from(it) }
    // For example, dosages classified as MORNING and EVENING leave every other daytime missing,
    // and one dosage is appended for each of them in values() order.
    val missingDaytimes = MedicationDaytime.values().filter { it !in existingDaytimes }
    // The existing dosages stay first and unchanged; new dosages are only appended after them.
    return this + missingDaytimes.map {
        (firstOrNull() ?: Dosage()).run {
            // Copies the first dosage (or a blank Dosage for an empty list) with this daytime as
            // the timing code. It passes null as the second positional copy argument.
            copy((timing ?: Timing()).copy(code = it.asCodableConceptItem()), null)
        }
    }
}

@StringRes
internal fun Repeat.getDisplayStringRes() =
    predefinedRepeatValues.toList().firstOrNull {
        // Only period and periodUnit are compared, so other Repeat fields are ignored. The first
        // matching entry in map order wins, and null means the repeat has no predefined label.
        it.second.period == period && it.second.periodUnit == periodUnit
    }?.first

internal fun Repeat.getDisplayString(): String? {
    val predefinedIntervalString =
        getDisplayStringRes()?.let { huiDeps.resourceProvider.getString(it) }
    // The custom text is built only for DAY and WEEK units. Any other unpredefined unit, such as
    // MONTH with period 3, yields null through return@run.
    return predefinedIntervalString ?: run {
        // With period 3.0 and DAY this gives "3" plus the day label, and 1.5 WEEK gives "1.5" plus
        // the week label. The "0.###" pattern drops trailing zeros and keeps at most three
        // decimals.
        val customIntervalUnit = when (periodUnit) {
            PeriodUnit.DAY -> huiDeps.resourceProvider.getString(R.string.ega_active_medication_custom_interval_day)
            PeriodUnit.WEEK -> huiDeps.resourceProvider.getString(R.string.ega_active_medication_custom_interval_week)
            else -> return@run null
        }
        "${DecimalFormat("0.###").format(period)} $customIntervalUnit"
    }
}

/**
 * Builds one Coding with the TimingEvent system and the daytime code as both code and display, and
 * uses the localized label as text. For MISC both the code and the text are empty.
 */
internal fun MedicationDaytime.asCodableConceptItem() =
    CodeableConceptItem(
        listOf(
            Coding(
                "http://hl7.org/fhir/v3/TimingEvent/",
                code(),
                display = code()
            )
        ),
        text()
    )

/**
 * A minimal dosage whose timing holds nothing but this daytime's code.
 */
internal fun MedicationDaytime.toDosage() =
    Dosage(timing = Timing(code = asCodableConceptItem()))

// HL7 TimingEvent code of the daytime; MISC has none, and an empty code reads back as MISC
internal fun MedicationDaytime.code() = when (this) {
    MedicationDaytime.MORNING -> "CM"
    MedicationDaytime.NOON -> "CD"
    MedicationDaytime.EVENING -> "CV"
    MedicationDaytime.NIGHT -> "HS"
    MedicationDaytime.MISC -> ""
}

@StringRes
internal fun MedicationDaytime.textRes(): Int? = when (this) {
    MedicationDaytime.MORNING -> R.string.ega_medication_plan_morning_label
    MedicationDaytime.NOON -> R.string.ega_medication_plan_noon_label
    MedicationDaytime.EVENING -> R.string.ega_medication_plan_evening_label
    MedicationDaytime.NIGHT -> R.string.ega_medication_plan_night_label
    MedicationDaytime.MISC -> null
}

/**
 * Returns an empty string for MISC, because it has no label resource.
 */
internal fun MedicationDaytime.text(): String = textRes()?.let { huiDeps.resourceProvider.getString(it) }.orEmpty()

/**
 * Produces the label followed by the time and the time suffix in parentheses, resolving the time
 * from timings for this daytime.
 */
internal fun MedicationDaytime.textWithTime(timings: MedicationTimings) =
    "${text()} (${timings.getTime(this)} ${huiDeps.resourceProvider.getString(R.string.ega_time_suffix)})"

/**
 * Returns the dose value of the first dosage classified as this daytime. It is null if no dosage
 * matches or if the match has no dose quantity.
 */
internal fun List<Dosage>.quantityValueFor(dayTime: MedicationDaytime) =
    firstOrNull { MedicationDaytime.from(it) == dayTime }?.doseQuantity?.value

package com.ibm.health.ega.ui.medication.extension.dosages

import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.derived
import com.ensody.reactivestate.dispatchers
import com.ensody.reactivestate.get
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ega.ui.medication.extension.model.addMissingDaytimes
import com.ibm.health.ega.ui.medication.extension.model.quantityValueFor
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ega.ui.medication.usecase.ActiveMedicationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst

/** Reactive state for extension dosage. */
class ExtensionDosagesState(
  scope: CoroutineScope,
  private val watchStatusUseCase: MedicationReminderWatchStatusUseCase =
    getEgaDeps().useCases.medicationReminderWatchStatusUseCase(),
  private val watchTimingUseCase: MedicationReminderWatchTimingUseCase =
    getEgaDeps().useCases.medicationReminderWatchTimingUseCase(),
  private val activeMedicationUseCase: ActiveMedicationUseCase =
    getEgaDeps().useCases.activeMedicationUseCase(),
  private val setStatusUseCase: MedicationReminderSetStatusUseCase =
    getEgaDeps().useCases.medicationReminderSetStatusUseCase(),
  dosages: List<Dosage>
) : BaseReactiveState<BaseEvents>(scope) {

  /** Mutable list of [Dosage]s. */
  var dosages: List<Dosage> = dosages

  /**
   * Current selected [QuantityUnit]. Defaults to the first [QuantityUnit] in [dosages] unless
   * updated via [updateIntakeUnit].
   */
  var intakeUnit: MutableValueFlow<QuantityUnit?> =
    MutableValueFlow(this.dosages.mapNotNull { it.doseQuantity?.unit }.firstOrNull())

  /** Current morning's [Quantity.value]. */
  var morningsDosage: MutableValueFlow<Double?> =
    MutableValueFlow(this.dosages.quantityValueFor(MedicationDaytime.MORNING))

  /** Current noon's [Quantity.value]. */
  var noonsDosage: MutableValueFlow<Double?> =
    MutableValueFlow(this.dosages.quantityValueFor(MedicationDaytime.NOON))

  /** Current evening's [Quantity.value]. */
  var eveningsDosage: MutableValueFlow<Double?> =
    MutableValueFlow(this.dosages.quantityValueFor(MedicationDaytime.EVENING))

  /** Current night's [Quantity.value]. */
  var nightsDosage: MutableValueFlow<Double?> =
    MutableValueFlow(this.dosages.quantityValueFor(MedicationDaytime.NIGHT))

  /**
   * The time to remind the user to take the medication, taken from the first repeat count in
   * [dosages] and used for all entries.
   */
  var notificationTimeInMinutes: Int? =
    this.dosages.mapNotNull { it.timing?.repeat?.count }.firstOrNull()

  /** The [MedicationTimings] being used for this plan. */
  var timings: MutableValueFlow<MedicationTimings?> = MutableValueFlow(null)

  /** Whether or not the current selections allow the user to proceed. */
  val canProceed: StateFlow<Boolean> = derived {
    get(intakeUnit) != null &&
      (get(morningsDosage) != null ||
        get(noonsDosage) != null ||
        get(eveningsDosage) != null ||
        get(nightsDosage) != null)
  }

  init {
    // timings stays null until the first emission arrives; later emissions are not picked up.
    launch { timings.value = watchTimingUseCase.execute(true).awaitFirst() }
  }

  /** Builds the dosages for every daytime from the current selections and reminder time. */
  internal fun buildDosages(): List<Dosage> =
    dosages.addMissingDaytimes().map { dosage ->
      val dosageValue =
        when (MedicationDaytime.from(dosage)) {
          MedicationDaytime.MORNING -> morningsDosage.value
          MedicationDaytime.NOON -> noonsDosage.value
          MedicationDaytime.EVENING -> eveningsDosage.value
          MedicationDaytime.NIGHT -> nightsDosage.value
          // MISC always gets 0.0, ignoring every selection; the trailing elvis turns any
          // unselected daytime into 0.0 too. With only morning set to 1.0, the result is morning
          // 1.0 and noon, evening, night and MISC all 0.0.
          MedicationDaytime.MISC -> 0.0
        } ?: 0.0
      val timingValue: Timing =
        dosage.timing?.let {
          // Only the repeat count is replaced, and other timing and repeat fields are kept. Every
          // entry gets the same count, which is null when notificationTimeInMinutes is null.
          it.copy(repeat = dosage.timing?.repeat?.copy(count = notificationTimeInMinutes) ?: Repeat(count = notificationTimeInMinutes))
        } ?: Timing(repeat = Repeat(count = notificationTimeInMinutes))

      // The unit comes from intakeUnit for every entry and overrides the dosage's own unit. It is
      // null unless a unit was selected or found in the initial dosages.
      val dosageQuantity: Quantity =
        dosage.doseQuantity?.let { it.copy(value = dosageValue, unit = intakeUnit.value) }
          ?: Quantity(value = dosageValue, unit = intakeUnit.value)
      dosage.copy(timing = timingValue, doseQuantity = dosageQuantity)
    }

  fun activateReminder(callback: () -> Unit) {
    launch {
      // The callback runs only after the status write completes. If the write throws, the callback
      // is skipped.
      withContext(dispatchers.io) { setStatusUseCase.execute(true).await() }
      callback()
    }
  }

  /**
   * Updates [intakeUnit] to [unit].
   *
   * @param [unit] The selected [QuantityUnit] to save to [intakeUnit].
   */
  fun updateIntakeUnit(unit: QuantityUnit?) {
    // A null unit is accepted and makes canProceed false.
    intakeUnit.value = unit
  }

  /**
   * Adds the medication with the built dosages to the composition and reports whether the
   * reminder is active.
   *
   * @param [medicationId] The medication's ID to add to the composition.
   * @param [period] The period of the medication.
   * @param [onResult] Receives whether the reminder is active.
   */
  fun addToComposition(
    medicationId: String,
    period: Period,
    onResult: (isActive: Boolean) -> Unit
  ) {
    // onResult runs after the IO block returns, back on this state's scope.
    launch {
      onResult(
        withContext(dispatchers.io) {
          activeMedicationUseCase.addToComposition(
            medicationId,
            period,
            buildDosages()
          )

          // This is read only after addToComposition returns, so the reported status follows the
          // add. Only the first emission is taken.
          watchStatusUseCase.execute(true).awaitFirst().active
        }
      )
    }
  }

  /**
   * Null clears the morning selection; buildDosages then writes 0.0, and canProceed turns false
   * once all four daytimes are null.
   */
  fun updateMorningDosage(quantity: Double?) {
    morningsDosage.value = quantity
  }

  fun updateNoonsDosage(quantity: Double?) {
    noonsDosage.value = quantity
  }

  fun updateEveningsDosage(quantity: Double?) {
    eveningsDosage.value = quantity
  }

  fun updateNightsDosage(quantity: Double?) {
    nightsDosage.value = quantity
  }

  companion object
}

/*
 * Holds the dose quantity and intake unit being edited for a single intake. Both start from the
 * first dosage in `dosages` that has each value, and `canProceed` is derived from them.
 * `addToComposition` builds one dosage and hands it to the use case on the IO dispatcher. That
 * dosage is the first existing one, or an empty one, with its timing code set to the MISC daytime
 * and its quantity replaced. `buildDosages` reads the flows only when it is called, so updates
 * made before `addToComposition` are the ones that get saved.
 */
package com.ibm.health.ega.ui.medication.extension.single

import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.derived
import com.ensody.reactivestate.dispatchers
import com.ensody.reactivestate.get
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.extension.model.code
import com.ibm.health.ega.ui.medication.extension.model.text
import com.ibm.health.ega.ui.medication.usecase.ActiveMedicationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class ExtensionSingleTakeState(
    scope: CoroutineScope,
    private val useCase: ActiveMedicationUseCase = egaDeps.useCases.activeMedicationUseCase(),
    var dosages: List<Dosage>

) : BaseReactiveState<BaseEvents>(scope) {
    /**
     * Unit and value are searched for independently, so they can come from different dosages. For
     * example, if the first dosage has no quantity and the second has 2 mg, the unit becomes mg.
     */
    val intakeUnit: MutableValueFlow<QuantityUnit?> =
        MutableValueFlow(dosages.mapNotNull { it.doseQuantity?.unit }.firstOrNull())
    val doseQuantity: MutableValueFlow<Double?> =
        MutableValueFlow(dosages.mapNotNull { it.doseQuantity?.value }.firstOrNull())
    /**
     * Recomputed whenever either flow changes, and true only when both a unit and a quantity are
     * set.
     */
    val canProceed: StateFlow<Boolean> = derived {
        get(intakeUnit) != null
                && get(doseQuantity) != null
    }

    /**
     * Always returns a single dosage, so any entries after the first in `dosages` are not passed
     * on. A null quantity is written as 0.0.
     */
    private fun buildDosages(): List<Dosage> {
        val dosage = dosages.firstOrNull() ?: Dosage()
        return listOf(
            createDosage(
                dosage,
                doseQuantity.value ?: 0.0,
                intakeUnit.value
            )
        )
    }

    fun addToComposition(entryId: String, period: Period, onSuccess: () -> Unit) {
        launch {
            withContext(dispatchers.io) {
                useCase.addToComposition(entryId, period, buildDosages())
            }
            // Runs back on the state's scope only after `withContext` returns, so it is skipped if
            // the use case call throws.
            onSuccess()
        }
    }

    fun updateDoseQuantity(quantity: Double?) {
        doseQuantity.value = quantity
    }

    fun updateIntakeUnit(unit: QuantityUnit) {
        intakeUnit.value = unit
    }

    private fun createDosage(dosage: Dosage, value: Double, unit: QuantityUnit?): Dosage {
        // This reads the same first dosage that `buildDosages` passes in, so its other timing
        // fields are kept and only the code is overwritten.
        val timing = dosages.firstOrNull()?.timing ?: Timing()

        // `copy` keeps every other field of the source dosage and replaces only the timing and the
        // dose quantity.
        return dosage.copy(
            timing = timing.copy(
                code = CodeableConceptItem(
                    coding = listOf(
                        Coding(
                            system = "http://hl7.org/fhir/v3/TimingEvent/",
                            code = MedicationDaytime.MISC.code(),
                            display = MedicationDaytime.MISC.code()
                        )
                    ),
                    text = MedicationDaytime.MISC.text()
                )
            ),
            doseQuantity = Quantity(
                value = value,
                unit = unit
            )
        )
    }
}

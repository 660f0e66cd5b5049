/*
 * Describes one active medication entry, from a plan or self-added, and derives from its dosage a
 * daytime slot plus the dosage and hint texts shown to the user.
 */
package com.ibm.health.ega.ui.medication.model

import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.health.ui.util.takeIfNotBlank
import java.io.Serializable
import java.text.DecimalFormat

data class ActiveMedicationItem(val identifier: String?,
                                val isSelfAdded: Boolean,
                                val tinyHeader: String? = null,
                                val title: String? = null,
                                val practitioner: Practitioner? = null,
                                val isPrescriptionOnly: Boolean? = null,
                                val manufacturer: String? = null,
                                val substance: String? = null,
                                val dosageForm: String? = null,
                                val packageSize: String? = null,
                                val packageQuantity: String? = null,
                                val dosage: Dosage? = null,
                                val effectivePeriod: Period? = null,
                                val hint: String? = null,
                                val pzn: String? = null,
                                val altTitle: String?= null,
                                val isJustHint : Boolean? = false,
                                val isMedPlanMisc : Boolean? = null): Serializable {
    /**
     * Without a dosage the item falls into the MISC slot, and the slot decides below whether the
     * dosage text is shown with its unit.
     */
    val medicationDaytime = dosage?.let { MedicationDaytime.from(dosage) } ?: MedicationDaytime.MISC

    //Computed on first access
    val displayDosage: String? by lazy {
        // The quantity fallback gives null for a zero value and otherwise formats it with up to
        // three decimals, so 2.5 with unit mg becomes "2.5 mg" and 1.0 becomes "1 mg".
        dosage?.let {
            // A blank or missing text, or a MISC case that yields null, drops through to the dose
            // quantity fallback.
            it.text?.takeIfNotBlank()?.let { dosageText ->
                when {
                    medicationDaytime != MedicationDaytime.MISC -> "$dosageText ${it.doseQuantity?.unit?.value ?: ""}"
                    // Reached only for MISC items: when isDefaultDosage is false, the capitalized
                    // text is shown without a unit.
                    !it.isDefaultDosage() -> it.text?.capitalize()
                    else -> null
                }
            } ?: it.doseQuantity?.value?.takeIf { value -> value != 0.0 }?.let { doseQuantityValue ->
                "${DecimalFormat("0.###").format(doseQuantityValue)} ${it.doseQuantity?.unit?.value ?: ""}"
            }
        }
    }

    //Falls back to the patient instruction when the hint is blank
    val displayHint: String? =
        hint.takeIfNotBlank() ?: dosage?.patientInstruction.takeIfNotBlank()
}

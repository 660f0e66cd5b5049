package com.ibm.ega.android.medication.models.medication

import com.ibm.ega.android.communication.models.items.MedicationStatement

/**
 * Extracts an optional selfAddedMedication id
 *
 * @return Id of selfAddedMedication if present, else null
 */
fun MedicationStatement.selfAddedMedicationId(): String? {
    // The id is read from reasonCode.text; null if either is absent.
    return reasonCode?.text
}

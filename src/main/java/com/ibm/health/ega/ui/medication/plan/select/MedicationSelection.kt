package com.ibm.health.ega.ui.medication.plan.select

/**
 * The ways to bring in a medication plan: scan its barcode or load it from the patient record.
 */
enum class MedicationSelection {
    SCAN,
    LOAD_EPA
}

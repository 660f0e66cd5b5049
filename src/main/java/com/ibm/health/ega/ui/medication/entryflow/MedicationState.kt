package com.ibm.health.ega.ui.medication.entryflow

/**
 * Whether the entry flow creates a new item or updates a stored one.
 */
enum class MedicationState {
    CREATE,
    UPDATE
}

package com.ibm.health.ega.ui.medication.extension

/**
 * A screen that starts adding a medication to the active medication (the dosage schedule flow).
 */
interface ActiveMedicationEvents {
    fun startAddToActiveMedication(medicationId: String, title: String?, displayHint: String = "")
}

/**
 * A screen (or activity) that is told when the active medication flow has finished, so it reloads.
 */
interface ActiveMedicationCallBacks {
    fun onAddToActiveMedicationComplete()
}

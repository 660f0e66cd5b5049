package com.ibm.ega.medicationplanxml.legacy.models

/**
 * The time of day of a taking, one of the plan's four dosage slots.
 */
enum class MedicationTime {
  MORNING,
  NOON,
  EVENING,
  NIGHT
}

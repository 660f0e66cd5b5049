package com.ibm.ega.medicationplanxml.legacy.models

/**
 * Whether a medication needs a prescription.
 */
enum class PrescriptionRequirement {
  YES,
  NO
}

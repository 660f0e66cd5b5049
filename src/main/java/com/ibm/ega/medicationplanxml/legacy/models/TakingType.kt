package com.ibm.ega.medicationplanxml.legacy.models

/**
 * How often a medication is taken: every day, or on the weekdays of the taking frequency.
 */
enum class TakingType {
  DAILY,
  WEEKLY
}

package com.ibm.ega.medicationplanxml.legacy.models

/**
 * The patient's sex as the plan writes it: M (male), W (female), X (unspecified), D (diverse).
 */
enum class Sex {
  M,
  W,
  X,
  D
}

package com.ibm.ega.medicationplanxml.legacy.models

/**
 * The kind of a row in a medication plan block.
 */
enum class RowType {
  SUBHEADING_CODE,
  SUBHEADING_TEXT,
  MEDICATION,
  FORMULATION,
  FREE_TEXT
}

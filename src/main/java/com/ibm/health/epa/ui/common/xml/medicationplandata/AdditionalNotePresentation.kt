/*
 * Holds a note and its comment, either of which may be null.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata

data class AdditionalNotePresentation(
    val note: String?,
    val comment: String?
)

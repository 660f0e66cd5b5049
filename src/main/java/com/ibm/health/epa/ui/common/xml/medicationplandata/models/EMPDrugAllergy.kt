/*
 * Immutable drug allergy record where only source is never null.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

data class EMPDrugAllergy(
    val source: String,
    val reaction: String?,
    val substance: String?
)

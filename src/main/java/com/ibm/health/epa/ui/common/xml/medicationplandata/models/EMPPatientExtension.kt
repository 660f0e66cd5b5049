/*
 * Holds optional patient details as nullable strings, each defaulting to null, so a caller can set
 * only the values it has.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

/**
 * Seven values have a ShouldBePrintable string beside them; dateOfBirth and creatinineValueDate
 * have none.
 */
data class EMPPatientExtension(
    val allergies: String? = null,
    val allergiesShouldBePrintable: String? = null,
    val pregnant: String? = null,
    val pregnantShouldBePrintable: String? = null,
    val dateOfBirth: String? = null,
    val breastFeeding: String? = null,
    val breastFeedingShouldBePrintable: String? = null,
    val weight: String? = null,
    val weightShouldBePrintable: String? = null,
    val bodyHeight: String? = null,
    val bodyHeightShouldBePrintable: String? = null,
    val creatinineValue: String? = null,
    val creatinineValueShouldBePrintable: String? = null,
    val creatinineValueDate: String? = null,
    val freeText: String? = null,
    val freeTextShouldBePrintable: String? = null
)

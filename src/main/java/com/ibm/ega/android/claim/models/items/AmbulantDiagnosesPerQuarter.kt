package com.ibm.ega.android.claim.models.items

/**
 * Domain model of the number of diagnoses in a quarter of a year.
 */
data class AmbulantDiagnosesPerQuarter(
    val quarter: Int,
    val year: Int,
    val number: Int
) {
    /**
     * Year digits then quarter digits with no separator, fixed at construction.
     */
    val identifier = "$year$quarter" // "20172"

}

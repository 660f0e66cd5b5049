/*
 * Holds the medication plan version this parser supports and the version declared by the data
 * being processed. Compatibility mode is on whenever the two differ.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

class SerializationApiImplAttributes(
    val supportMedicationplanVersion: Long
) {

    var processMedicationplanVersion: Long = supportMedicationplanVersion
        private set

    val isCompatibilityMode: Boolean
        get() = supportMedicationplanVersion != processMedicationplanVersion

    /**
     * A null argument keeps the previous value, so data that declares no version stays out of
     * compatibility mode.
     */
    fun setProcessMedicationplanVersion(processMedicationplanVersion: Long?) {
        if (processMedicationplanVersion != null) {
            this.processMedicationplanVersion = processMedicationplanVersion
        }
    }
}

/*
 * Immutable medication plan record: nine required strings, then optional parts that default to
 * null and two lists that default to empty.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

data class MedicationPlanStructure(
    val version: String,
    val instanceID: String,
    val language: String,
    val languageCode: String,
    val countryCode: String,
    val bmpVersion: String,
    val bmpId: String,
    val bmpName: String,
    val storagePath: String,
    val comment: String? = null,
    val patient: EMPPatient? = null,
    val patientExtensions: EMPPatientExtension? = null,
    val lastChanges: EMPLastChange? = null,
    val drugAllergies: List<EMPDrugAllergy> = emptyList(),
    val blocks: List<EMPBlock> = emptyList()
)

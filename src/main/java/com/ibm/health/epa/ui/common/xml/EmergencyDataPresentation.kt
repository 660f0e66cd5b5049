/*
 * Holds emergency data already turned into display values, as one subtype of XmlDataPresentation.
 */
package com.ibm.health.epa.ui.common.xml

import com.ibm.health.epa.ui.common.xml.emergencydata.AllergyPresentation
import com.ibm.health.epa.ui.common.xml.emergencydata.ContactPersonPresentation
import com.ibm.health.epa.ui.common.xml.emergencydata.DiagnosePresentation
import com.ibm.health.epa.ui.common.xml.emergencydata.InstructionPresentation
import com.ibm.health.epa.ui.common.xml.emergencydata.MedicationPresentation
import com.ibm.health.epa.ui.common.xml.emergencydata.TreatingPersonPresentation

/**
 * Header, doctor, insured and extra-info fields are plain strings. Only contactPerson and
 * instructions may be absent and default to null. Every list has no default and must be passed,
 * even if empty. A default sits between required parameters, so positional calls must still supply
 * contactPerson.
 */
data class EmergencyDataPresentation(
    val documentDate: String,
    val doctorName: String,
    val doctorAddress: String,

    val insured: String,
    val insuredContacts: String,

    val contactPerson: ContactPersonPresentation? = null,

    val treatingPerson: List<TreatingPersonPresentation>,
    val medication: List<MedicationPresentation>,
    val instructions: InstructionPresentation? = null,
    val allergies: List<AllergyPresentation>,
    val diagnoses: List<DiagnosePresentation>,
    val additionalInfo: String
) : XmlDataPresentation()

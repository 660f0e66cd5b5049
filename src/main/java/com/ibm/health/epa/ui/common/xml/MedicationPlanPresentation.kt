/*
 * Holds a medication plan already converted into display values, as one subtype of
 * XmlDataPresentation.
 */
package com.ibm.health.epa.ui.common.xml

import com.ibm.health.epa.ui.common.xml.medicationplandata.BlockPresentation
import com.ibm.health.epa.ui.common.xml.medicationplandata.DrugAllergyPresentation
import com.ibm.health.epa.ui.common.xml.medicationplandata.LastChangePresentation
import com.ibm.health.epa.ui.common.xml.medicationplandata.PatientExtensionPresentation
import com.ibm.health.epa.ui.common.xml.medicationplandata.PatientPresentation

/**
 * blocks is the only field with a default, an empty list. drugAllergies, headerDescription and
 * technicalInfo must always be passed. The nullable fields may be absent. As a data class,
 * equality compares every field, including list contents.
 */
data class MedicationPlanPresentation(
    val headerDescription: String,
    val lastChangePresentation: LastChangePresentation?,
    val medicationPlanComment: String?,
    val patientPresentation: PatientPresentation?,
    val patientExtensionPresentation: PatientExtensionPresentation?,

    val blocks: List<BlockPresentation> = ArrayList(),
    val drugAllergies: List<DrugAllergyPresentation>,

    val technicalInfo: String,
    val printableInfo: String?,
) : XmlDataPresentation()

/*
 * Couples one medication statement with its medication-plan medication, both non-null, so they can
 * be read together.
 */
package com.ibm.ega.medicationplanxml.models.item

import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan

data class MedicationStatementAndMedication(val medicationStatement: MedicationStatement, val medicationForMedicationPlan: MedicationForMedicationPlan)

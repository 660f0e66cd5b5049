/*
 * Holds a composition with its medications, each either a resolved medication or an EgaError, so
 * successes and failures share one list.
 */
package com.ibm.ega.medicationplanxml.models.item

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan

data class MedicationplanCompositionMedications(val composition: Composition, val medications: List<Either<EgaError, MedicationForMedicationPlan>>)

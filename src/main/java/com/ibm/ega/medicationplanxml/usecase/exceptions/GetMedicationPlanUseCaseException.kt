package com.ibm.ega.medicationplanxml.usecase.exceptions

/**
 * A [Throwable] that indicates what exactly went wrong when the retrieval and/or decoding didn't work
 */
sealed class GetMedicationPlanUseCaseException private constructor(
    msg: String,
    throwable: Throwable? = null
) : IllegalStateException(msg, throwable) {
    /**
     * No MedicationPlan was found in the BundleContainer
     */
    class MedplanNotFoundException :
        GetMedicationPlanUseCaseException("No medication plan was found.")

    /**
     * Reference to a resource does not contain a referenced id
     */
    object NullReferenceException :
        GetMedicationPlanUseCaseException("The reference of the MedicationStatement does not contain an id.")

    /**
     * A composition [id] was referenced in the medicationplan but was not found in the bundle
     */
    class CompositionNotFoundException(val id: String) :
        GetMedicationPlanUseCaseException("Composition $id not found.")

    /**
     * A medication [id] was referenced in the medication plan but was not found in the bundle
     */
    class MedicationNotFoundException(val id: String) :
        GetMedicationPlanUseCaseException("MedicationForMedicationPlan $id not found.")
}

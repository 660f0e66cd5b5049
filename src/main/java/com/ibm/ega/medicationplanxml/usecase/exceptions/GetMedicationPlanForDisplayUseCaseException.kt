package com.ibm.ega.medicationplanxml.usecase.exceptions

/**
 * A [Throwable] that indicates what went wrong when the retrieval of MedicationPlanForDisplay didn't work
 */
sealed class GetMedicationPlanForDisplayUseCaseException private constructor(
    msg: String,
    cause: Throwable
) : IllegalStateException(msg, cause) {
    /**
     * One or many Medication objects in Bundle could not be retrieved/found
     */
    class MedicationRetrievalException(cause: Throwable) :
        GetMedicationPlanForDisplayUseCaseException(
            "MedicationForMedicationPlan could not be retrieved.",
            cause
        )
}

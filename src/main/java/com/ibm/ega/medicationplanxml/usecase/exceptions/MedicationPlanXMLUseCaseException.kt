package com.ibm.ega.medicationplanxml.usecase.exceptions

/**
 * A [Throwable] that indicates what exactly went wrong when the download and/or decoding didn't work
 */
sealed class MedicationPlanXMLUseCaseException private constructor(
    msg: String,
    throwable: Throwable? = null
) : IllegalStateException(msg, throwable) {
    /**
     * The amount of downloaded xml pages of a medicationplandocument [missingPages] is not matching the supposed [totalPages]
     */
    class MissingPagesException(val missingPages: List<Int>, val totalPages: Int?) :
        MedicationPlanXMLUseCaseException("There are missing pages.")

    /**
     * The downloaded medication plan document could not be parsed
     */
    object NotCompleteException :
        MedicationPlanXMLUseCaseException("Medication plan could not be parsed.")
}

/*
 * Defines the closed set of IllegalStateException subtypes that medication plan XML parsing can
 * raise, so a caller can match them exhaustively with when. Conditions with a fixed message are
 * singleton objects with no cause. DuplicatePageException puts the page number into its message,
 * and DeserializeException carries an optional underlying throwable.
 */
package com.ibm.ega.medicationplanxml.parser

/**
 * Class that contains all exceptions that can happen while processing a MedicationPlan XML
 */
sealed class MedicationPlanXMLParserException private constructor(
    msg: String,
    throwable: Throwable?
) : IllegalStateException(msg, throwable) {

    /**
     * Because this is an object, every throw reuses one shared instance, so its stack trace is the
     * one recorded when the object was first initialised.
     */
    object UnsupportedVersionException :
        MedicationPlanXMLParserException(
            "The version of the handed over medication plan is not supported.",
            null
        )

    object MissingCurrentPageExcption :
        MedicationPlanXMLParserException(
            "If the pageCount is > 1 then the current page can not be null.",
            null
        )

    object MissingPageCountExcption :
        MedicationPlanXMLParserException(
            "If the currentPage is > 1 then the pageCount can not be null.",
            null
        )

    object MedicationPlanCompleteException :
        MedicationPlanXMLParserException(
            "The parsed medication plan is complete. Reset the parser to begin with a new one.",
            null
        )

    /**
     * A null currentPage leaves the number out of the message instead of printing null.
     */
    class DuplicatePageException(currentPage: Int?) : MedicationPlanXMLParserException(
        "The handed over medication plan page ${currentPage ?: ""}has been parsed before.",
        null
    )

    object MissingPageCountException :
        MedicationPlanXMLParserException(
            "Missing attribute pageCount in medication plan.",
            null
        )

    object MissingIdException :
        MedicationPlanXMLParserException(
            "The handed over medication plan page does not contain an id.",
            null
        )

    /**
     * The cause defaults to null and is passed on as the exception's cause.
     */
    class DeserializeException(throwable: Throwable? = null) :
        MedicationPlanXMLParserException(
            "Couldn't parse the payload of the medication plan data-matrix",
            throwable
        )

    object DifferentPlansException :
        MedicationPlanXMLParserException(
            "The handed over XML is about a different medication plan. Reset the parser or scan a correct plan.",
            null
        )
}

package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Default Exception meaning that the [imported medicationplan][MedicationPlan] contains disabled [importOptions][ImportOption]
 * @see SerializationException
 * @property rejectedImportOptions [imported medicationplan][MedicationPlan] contains disabled [importOptions][ImportOption]
 */
class ImportOptionsException : SerializationException {

    /**
     * Default constructor with [message] and [options] ([imported medicationplan][MedicationPlan] contains disabled [importOptions][ImportOption])
     * @param message default message
     * @param options the rejected [importOptions][ImportOption]
     */
    constructor(message: String, options: List<String>) : super(message) {
        // addAll copies the elements, so later changes to the caller's list never show here.
        rejectedOptions.addAll(options)
    }

    /**
     * Default constructor with [message], [cause] and [options] ([imported medicationplan][MedicationPlan] contains disabled [importOptions][ImportOption])
     * @param message default message
     * @param cause default cause
     * @param options the rejected [importOptions][ImportOption]
     */
    constructor(message: String, cause: Throwable, options: List<String>) : super(message, cause) {
        rejectedOptions.addAll(options)
    }

    /**
     * Property initializers run before the bodies of secondary constructors, so this list already
     * exists when addAll runs, even though it is declared below them.
     */
    private val rejectedOptions: ArrayList<String> = ArrayList()

    /** present after [creation][ImportOptionsException] */
    val rejectedImportOptions: List<String>
        get() = rejectedOptions
}

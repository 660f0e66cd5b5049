package de.fendevia.serviceapp.enums

/**
 * Enum for which process the reported data belongs to
 */
enum class ReportDataProcess {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    REPORT,
    PAYMENT
}

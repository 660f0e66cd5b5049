package de.fendevia.serviceapp.modules.service.sendDocument

/**
 * Paper format a document type is scanned in; UNKNOWN_FORMAT leaves it to the scan.
 */
enum class DocumentFormat {
    A4,
    A5,
    UNKNOWN_FORMAT
}

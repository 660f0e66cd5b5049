package de.fendevia.serviceapp.enums

/**
 * Enum for the document viewer to determine which mode should be shown
 */
enum class DocumentViewerMode {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    FOR_DOCUMENT,
    FOR_EVIDENCE
}

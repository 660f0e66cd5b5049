package com.ibm.health.ui.consent

/**
 * What happens to an exported document: shared with another app, opened in a viewer, or saved to
 * a file the user picks.
 */
enum class DocumentExportType {
    SHARE,
    OPEN,
    EXPORT,
}

package de.fendevia.serviceapp.tools

/**
 * Mime types of the files the app shares.
 */
enum class MimeType(val value: String) {
    PDF("application/pdf"),
    TXT("text/plain")
}

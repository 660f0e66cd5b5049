/*
 * Immutable preview entry; only the title may be null.
 */
package de.fendevia.serviceapp.data.model

import java.util.Date

data class PreviewMessage(
    val documentId: String,
    val title: String?,
    val dateReceived: Date
)

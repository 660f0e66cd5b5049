/*
 * Describes one care-provider log record, including how many documents were retrieved; the created
 * timestamp is kept as a raw String.
 */
package com.ibm.ega.android.datatransfer.models

data class CareProviderLogEntry(
        val id: String,
        val revision: String,
        val deleted: Boolean,
        val type: String,
        val userId: String,
        val providerId: String,
        val hospitalChain: String,
        val created: String,
        val numberOfRetrievedDocuments: Int
)

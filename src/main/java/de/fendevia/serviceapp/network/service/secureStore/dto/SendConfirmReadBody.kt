/*
 * Request body sending kvnr, a document ID and a detached signature, each nullable.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class SendConfirmReadBody(
    val kvnr: String?,
    val documentId: String?,
    val detachedSignature: String?
)

/*
 * Holds a nullable kvnr and documentId as a request body.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class ReadMessageBody(
    val kvnr: String?,
    val documentId: String?
)

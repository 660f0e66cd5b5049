/*
 * Pairs two nullable strings, paketnummer and vorgang, as one immutable value.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class SentDocumentHistoryBody(
    val paketnummer: String?,
    val vorgang: String?
)

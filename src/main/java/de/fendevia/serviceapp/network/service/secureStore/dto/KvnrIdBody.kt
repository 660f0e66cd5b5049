/*
 * Request body pairing a kvnr with a numeric id; both may be null.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class KvnrIdBody(
    val kvnr: String?,
    val id: Long?,
)

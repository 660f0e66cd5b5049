/*
 * Request body carrying only a kvnr, which may be null.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class KvnrBody(
    val kvnr: String?,
)

/*
 * Request body pairing a kvnr with a name; either may be null.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class KvnrNameBody(
    val kvnr: String?,
    val name: String?,
)

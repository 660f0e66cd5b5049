/*
 * Body with two nullable string fields, kvnr and consents, either of which may be null.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class EgaConsensusBody(
    val kvnr: String?,
    val consents: String?,
)

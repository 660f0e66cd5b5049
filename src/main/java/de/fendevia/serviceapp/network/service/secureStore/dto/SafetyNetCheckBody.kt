/*
 * Request body with a single nullable attestation token.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class SafetyNetCheckBody(
    val attestationToken: String?
)

/*
 * Response wrapping a single nullable nonce string.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class SafetyNetNonceResult(
    val nonce: String?
)
